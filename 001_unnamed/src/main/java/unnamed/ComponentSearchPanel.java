/*
 * A Swing filter panel that pairs a name search field, a choice between starts-with and contains,
 * and a component selector. Its matches method decides whether a named item passes the current
 * filter. Controls are registered with a ComponentBinder, so enabling the panel enables them all.
 * Search text reaches the caller's ActionListener as the action command of an event fired by
 * fireSearch, which helper classes reach through fireSearchFor. updateCountLabel reports how many
 * items the caller's list kept.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class ComponentSearchPanel extends JPanel {
  private JLabel nameLabel = new JLabel();
  private CustomSeparatorField searchField = new CustomSeparatorField();
  private JRadioButton startsWithButton = new JRadioButton();
  private JRadioButton containsButton = new JRadioButton();
  private JComboBox componentCombo = new JComboBox();
  private final JLabel countLabel = new JLabel();
  private final JLabel componentLabel = new JLabel();

  /**
   * Receives each search request; it comes from the constructor and is not null-checked.
   */
  private ActionListener listener;

//----- components enabled together with the panel -------------------//
  private ComponentBinder enabler = new ComponentBinder();
  
  public ComponentSearchPanel( ActionListener listener ) {
    enabler.register(this.nameLabel);
    enabler.register(this.searchField);
    enabler.register(this.containsButton);
    enabler.register(this.startsWithButton);
    enabler.register(this.componentCombo);
    enabler.register(this.componentLabel);
    enabler.register(this.countLabel);
    
    this.listener = listener;
    
    nameLabel.setText( "Search by Name:");
    nameLabel.setDisplayedMnemonic( 'N');
    nameLabel.setLabelFor( searchField);

    // Search text is capped at 32 characters.
    searchField.setMaxLength( 32);
    searchField.setTextHandler( new ComponentSearchPanel$SearchTextHandler(this, null));
    searchField.immediate = true;
    searchField.addKeyListener( new ComponentSearchPanel$SearchKeyHandler(this, null));

    startsWithButton.setText( "starts with");
    startsWithButton.setMnemonic( 's');
    containsButton.setText( "contains");
    containsButton.setMnemonic( 'o');
    // Starts-with is the default mode, and the button group below keeps the two modes exclusive.
    startsWithButton.setSelected( true);

    componentLabel.setText( "For Component:");
    componentLabel.setLabelFor( componentCombo);
    componentLabel.setDisplayedMnemonic( 'm');

    ComponentSearchPanel$FilterActionHandler ale = new ComponentSearchPanel$FilterActionHandler(this, null);
    startsWithButton.addActionListener(ale);
    containsButton.addActionListener(ale);
    componentCombo.addActionListener(ale);
    componentCombo.setFont(UiTheme.getThemeFont());
    countLabel.setFont(UiTheme.getThemeFont());

    // Group the radio buttons.
    ButtonGroup buttons = new ButtonGroup();
    buttons.add( containsButton);
    buttons.add( startsWithButton);
    
    containsButton.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
    startsWithButton.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));

    setLayout( new GridBagLayoutLowMem());
    
    add(nameLabel, new GridConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
        new Insets(0, 0, 0, 12), 0, 0));
    add(searchField, new GridConstraints(1, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
        new Insets(0, 0, 0, 12), 0, 0));
    add(startsWithButton, new GridConstraints(2, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
        new Insets(0, 0, 0, 6), 0, 0));
    add(containsButton, new GridConstraints(3, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
        new Insets(0, 0, 0, 6), 0, 0));
    add(componentLabel, new GridConstraints(0, 1, 4, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
        new Insets(6, 0, 0, 12), 0, 0));
    add(componentCombo, new GridConstraints(1, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
        new Insets(6, 0, 0, 0), 0, 0));
    add(countLabel, new GridConstraints(0, 2, 4, 1, 0.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
        new Insets(12, 0, 0, 0), 0, 0));
    
  }

  /**
   * Sorts the caller's array in place, then puts an "Any component" entry at index 0, which
   * matches treats as no component filter.
   */
  public final void setComponentNames( String[] names ) {
    Arrays.sort( names, new ComponentSearchPanel$NameComparator(this, null));
    DefaultComboBoxModel cm = new DefaultComboBoxModel();
    cm.addElement( "Any component");
    for( int i = 0; i < names.length; i++)
      cm.addElement( names[ i]);
    this.componentCombo.setModel( cm);
  }
  
  /**
   * The search text is lowercased and trimmed like the name. A selected component other than index
   * 0 must appear in componentNames. In starts-with mode "Port 12" passes for "port". In contains
   * mode every space-separated word must occur somewhere, so "tx 3" passes for "TX port 3". Empty
   * search text passes in both modes.
   */
  public final boolean matches( String name, String[] componentNames ) {
    assert name != null;

    String n = normalize( name);
    String fpt = normalize( searchField.getText());

    boolean all = name.length() < 1;

    if ( componentCombo.getSelectedIndex() != 0 ) {
      if ( !Arrays.asList( componentNames ).contains( componentCombo.getSelectedItem() ) ) {
        return false;
      }
    }

    if( isStartsWithMode())
    {
      if( !all && !n.startsWith( fpt))
        return false;
      return true;
    }

    // else contains mode
    if( !all && !containsAllTokens( fpt, n))
      return false;
    return true;
  }

  private void fireSearch( String fpt ) {
    listener.actionPerformed( new ActionEvent(this,
      ActionEvent.ACTION_PERFORMED, fpt));
  }

  /**
   * Stops at the first token that is not found; with no tokens the result is true.
   */
  private static boolean containsAllTokens( String fpt, String nc ) {
    StringTokenizer st = new StringTokenizer( fpt, " ");
    // For all string tokens...
    boolean match = true;
    while( match && st.hasMoreTokens())
      match = nc.indexOf( st.nextToken()) != -1;
    return match;
  }

  /**
   * Lowercasing uses the default locale.
   */
  private static String normalize( String s ) {
    return s.toLowerCase().trim();
  }

  private boolean isStartsWithMode() {
    return startsWithButton.isSelected();
  }

  /**
   * A count below the total means filtering is on. For example, 3 of 10 shows the filter icon and
   * "Filtered list showing 3 of 10"; equal counts show the icon variant and the total alone.
   */
  public final void updateCountLabel( int filteredCount, int totalCount ) {
    boolean fil = filteredCount < totalCount;

    // Add search info.
    if( fil) {
      countLabel.setIcon( Icons.FILTER.getIconFor(this));
      countLabel.setText( new StringBuffer().append(
          "Filtered list showing ").append( filteredCount)
          .append( " of ").append( totalCount )
          .append( " tributary circuits.").toString());
    }
    else {
      countLabel.setIcon( Icons.FILTER.getIconVariantFor(this, true));
      countLabel.setText( new StringBuffer().append(
          "List showing all ").append( totalCount)
          .append( " tributary circuits.").toString());
    }
  }


  /**
   * Also toggles every control registered with the binder, which Swing does not do when only the
   * container is disabled.
   */
  public void setEnabled( boolean enabled ) {
    super.setEnabled( enabled );
    this.enabler.setAllEnabled( enabled );
  }

  public static void fireSearchFor( ComponentSearchPanel panel, String text ) {
    panel.fireSearch( text);
  }

}
