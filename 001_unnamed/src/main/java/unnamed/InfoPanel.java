package unnamed;

import java.awt.Font;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTextArea;

/**
 * Panel to hold a piece of information, icon and paragraph of text.
 */
public final class InfoPanel extends ToggleablePanel {

  // --------------------------------------------------------------------------
  // Fields
  // --------------------------------------------------------------------------

  /** The label for the icon. */
  private final JLabel iconLabel = new JLabel();

  /** The text area for the message. */
  private final JTextArea messageArea = new JTextArea();

  // --------------------------------------------------------------------------
  // Construction
  // --------------------------------------------------------------------------

  /**
   * Constructs an instance of <code>InfoPanel</code> with the message next to
   * the icon.
   */
  public InfoPanel() {
    // Defaults to the message next to the icon.
    this(false);
  }

  /**
   * Constructs an instance of <code>InfoPanel</code>.
   *
   * @param messageUnderIcon indicates if the message is under or next to the icon.
   */
  public InfoPanel(boolean messageUnderIcon) {

    // Under the icon the message takes column 0, row 1; beside it, column 1, row 0.
    int messageX;
    int messageY;
    if (messageUnderIcon) {
      messageX = 0;
      messageY = 1;
    } else {
      messageX = 1;
      messageY = 0;
    }

    // Set the layout for this panel.
    final GridBagLayoutLowMem layout = new GridBagLayoutLowMem();
    setLayout(layout);

    final GridConstraints labelConstraints =

    new GridConstraints(0,
                        0,
                        1,
                        1,
                        0.0,
                        0.0,
                        18,
                        0,
                        new Insets(0,
                                           0,
                                           0,
                                           0),
                        0,
                        0);
    add(iconLabel, labelConstraints);

    // Now create the constraints for the description area.
    final GridConstraints descriptionConstraints =new GridConstraints(
                                  messageX,
                                  messageY,
                                  1,
                                  1,
                                  1.0,
                                  0.0,
                                  17,
                                  2,
                                  new Insets(0,
                                             0,
                                             0,
                                             0),
                                  0,
                                  0);

    // Add in the constraints to the descriptionArea.
    add(messageArea, descriptionConstraints);

    // Finish customising the name area of the panel.
    messageArea.setLineWrap(true);
    // Wraps at word boundaries instead of mid word.
    messageArea.setWrapStyleWord(true);
    messageArea.setEditable(false);
    // Not opaque, so the panel background shows through the text area.
    messageArea.setOpaque(false);
    messageArea.setFont(UiTheme.getDefaultFont());

    // Remove from the body focus cycle.
    messageArea.setFocusable(false);
  }
  
  // --------------------------------------------------------------------------
  // Panel methods
  // --------------------------------------------------------------------------

  /**
   * Set the message to be displayed in the area.
   * @param message the message to be set.
   */
  public final void setMessage(final String message) {
    messageArea.setText(message);
  }

  /**
   * Set the Icon used for this panel.
   * @param icon the icon to be used.
   */
  public final void setIcon(final Icon icon) {
    // A null icon gets no border; otherwise a 6 pixel gap on the right separates the icon from the
    // message.
    iconLabel.setIcon(icon);
    
    // Make there be an empty space around the icon to avoid collisions with the edges.
    iconLabel.setBorder(icon == null ? BorderFactory.createEmptyBorder(0,0,0,0) : BorderFactory.createEmptyBorder(0,0,0,6));
  }
  
  // --------------------------------------------------------------------------
  // Overridden Panel methods
  // --------------------------------------------------------------------------

  /**
   * Sets the font for this component.
   * @param font the desired font for this component
   */
  public final void setFont ( final Font font ){
    // The superclass constructor can call setFont before field initializers run, when messageArea
    // is still null; the font then goes to the panel itself.
    if ( messageArea == null )
        super.setFont( font );
    else
        messageArea.setFont( font );
  }

  /**
   * Set if this component should be focusable.
   * @param focusable True if the component the focusable.
   */
  public final void setFocusable ( final boolean focusable ){
    // Only the message area's focusability changes; the panel itself keeps its own.
    messageArea.setFocusable ( focusable );
  }
}
