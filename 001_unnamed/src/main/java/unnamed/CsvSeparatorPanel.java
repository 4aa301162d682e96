/*
 * Lets the user pick the CSV export separator from comma, semicolon, tab or a single custom
 * character, and reports each change to the registered ChangeListener5 objects. The four radio
 * buttons share one ButtonGroup and one action listener, which enables the custom field only while
 * its button is selected. The selection is loaded from the CsvSeparator preference at construction
 * and again whenever the preference listener fires. getSeparator turns the selected button back
 * into the separator string.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

public final class CsvSeparatorPanel extends ToggleablePanel {

  private final JLabel separatorLabel = UiTheme.createLabelWithText(this, "Separator:");
  private final JRadioButton commaButton = new JRadioButton("Comma (,)");
  private final JRadioButton semicolonButton = new JRadioButton("Semi-colon (;)");
  private final JRadioButton customButton = new JRadioButton("User defined");
  private final JRadioButton tabButton = new JRadioButton("Tab");
  private final CustomSeparatorField customText = new CustomSeparatorField();
  private final InfoPanel descriptionArea = new InfoPanel();
  private JLabel settingNote;
  /**
   * A raw HashSet: a listener added twice is notified once, and the order of notification is not
   * defined.
   */
  private Set listeners;

  public CsvSeparatorPanel() {
    this(true);
  }

  public CsvSeparatorPanel(boolean showSettingNote) {
    listeners = new HashSet();
    settingNote = new JLabel("You may change this setting in the Edit>Preferences page.");
    settingNote.setVisible(showSettingNote);
    buildUi();
  }

  public void addChangeListener(ChangeListener5 changeListener) {
    listeners.add(changeListener);
  }

  private void notifyListeners() {
    // Each listener receives its own new ChangeEvent3 with this panel as the source.
    for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ((ChangeListener5) iterator.next()).stateChanged(new ChangeEvent3(this)));
  }

  private void buildUi() {
    setLayout(new GridBagLayoutLowMem());
    separatorLabel.setFont(UiTheme.getThemeFont());
    descriptionArea.setFont(UiTheme.getThemeFont());
    settingNote.setFont(UiTheme.getThemeFont());
    commaButton.setFont(UiTheme.getThemeFont());
    semicolonButton.setFont(UiTheme.getThemeFont());
    tabButton.setFont(UiTheme.getThemeFont());
    customButton.setFont(UiTheme.getThemeFont());
    commaButton.setName("comma");
    semicolonButton.setName("semicolon");
    tabButton.setName("tab");
    customButton.setName("custom");
    customText.setName("customText");
    commaButton.setMnemonic('c');
    semicolonButton.setMnemonic('s');
    tabButton.setMnemonic('t');
    customButton.setMnemonic('u');
    customText.constrained = true;
    customText.setColumns(3);
    // A maximum length of 1 keeps the custom separator to one character, which getSeparator
    // returns as is for the custom button.
    customText.setMaxLength(1);
    separatorLabel.setLabelFor(customText);
    separatorLabel.setDisplayedMnemonic('S');
    descriptionArea.setMessage((new StringBuffer()).append("Please enter the character to be used as a separator when ").append(Branding.getApplicationShortName()).append(" exports to Comma Separated Value (CSV) files.").toString());
    descriptionArea.setPreferredSize(new Dimension(350, 40));
    ButtonGroup separatorGroup = new ButtonGroup();
    separatorGroup.add(commaButton);
    separatorGroup.add(semicolonButton);
    separatorGroup.add(tabButton);
    separatorGroup.add(customButton);
    ActionListener separatorSelected = new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        setComponentEnabled(customText, customButton.isSelected());
        // Choosing the custom button while the field is empty fills in "-", so that choice does
        // not produce an empty separator.
        if (customButton.isSelected() && customText.getText().length() == 0)
          customText.setText("-");
        notifyListeners();
      }

    };
    commaButton.addActionListener(separatorSelected);
    semicolonButton.addActionListener(separatorSelected);
    customButton.addActionListener(separatorSelected);
    tabButton.addActionListener(separatorSelected);
    customText.addChangeListener(new ChangeListener5() {

      public void stateChanged(ChangeEvent3 event) {
        if (customText.getText().length() > 0) {
          // A double quote is swapped for "-" because quotes enclose fields in CSV; clearing the
          // field to empty is not reported to listeners.
          if (customText.getText().equals("\""))
            customText.setText("-");
          notifyListeners();
        }
      }

    });
    // The description and the note span three columns in rows 0 and 1 and the label sits in row 2.
    // The buttons stack in rows 3 to 6 of column 0 with an 18-pixel left inset, and the custom
    // field sits beside the custom button in column 1.
    add(descriptionArea, GridBagUtil.createSpanInsets(0, 0, 3, 1, new Insets(0, 0, 6, 0)));
    add(settingNote, GridBagUtil.createFullCell(0, 1, 3, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 12, 0)));
    add(separatorLabel, GridBagUtil.createCellWithInsets(0, 2, new Insets(0, 0, 6, 0)));
    add(commaButton, GridBagUtil.createCellWithInsets(0, 3, new Insets(0, 18, 0, 0)));
    add(semicolonButton, GridBagUtil.createCellWithInsets(0, 4, new Insets(0, 18, 0, 0)));
    add(tabButton, GridBagUtil.createCellWithInsets(0, 5, new Insets(0, 18, 0, 0)));
    add(customButton, GridBagUtil.createCellWithInsets(0, 6, new Insets(0, 18, 0, 6)));
    add(customText, GridBagUtil.createInsetCell(1, 6, new Insets(0, 0, 0, 0)));
    add(new FillerPanel(), GridBagUtil.createDefaultCell(10, 10));
    syncFromPreferences();
    // onSelected ignores the key it is given, so any preference selection re-reads the separator
    // into the panel.
    PortalPrefs.addListener(new PreferenceListener() {

      public void onSelected(PreferenceKey key) {
        syncFromPreferences();
      }

    });
  }

  private void syncFromPreferences() {
    String separator = PortalPrefs.getValue(PreferenceKey.CsvSeparator);
    JRadioButton selectedButton;
    // Cleared first so an earlier custom value does not linger after a standard separator is
    // chosen.
    customText.setText("");
    // A null or empty preference falls back to comma; for example ";" selects semicolon, while "|"
    // selects custom and puts "|" in the field.
    if (separator == null || separator.length() == 0 || separator.equals(","))
      selectedButton = commaButton;
    else
    if (separator.equals(";"))
      selectedButton = semicolonButton;
    else
    if (separator.equals("\t"))
      selectedButton = tabButton;
    else {
      selectedButton = customButton;
      customText.setText(separator);
    }
    selectedButton.setSelected(true);
    setComponentEnabled(customText, selectedButton == customButton);
  }

  public String getSeparator() {
    // Stays null only if no button is selected; every branch of syncFromPreferences selects one,
    // and it runs during construction.
    String separator = null;
    if (commaButton.isSelected())
      separator = ",";
    else
    if (semicolonButton.isSelected())
      separator = ";";
    else
    if (tabButton.isSelected())
      separator = "\t";
    else
    if (customButton.isSelected())
      separator = customText.getText();
    return separator;
  }
}
