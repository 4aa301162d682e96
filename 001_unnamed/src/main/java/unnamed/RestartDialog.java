/*
 * Shows a modal dialog that says the application must be restarted and offers restart, close or
 * ignore as three grouped radio buttons, with restart preselected. Only the OK button dismisses
 * it, storing the selected option in choice; the window close control does nothing. The caller
 * shows the dialog, which blocks until OK is pressed, and then reads isRestartChosen and
 * isCloseChosen, where both false means ignore. The warning label is enabled only while ignore is
 * selected.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/**
 * Asks the user whether to restart, close or ignore.
 *
 */
public final class RestartDialog extends JDialog implements ActionListener {

  private final JPanel buttonPanel = new JPanel();
  private final JLabel restartLabel = new JLabel();
  private final JLabel warningLabel = new JLabel();
  private final JTextArea descriptionText = new JTextArea();
  private final JButton okButton = new JButton();
  private final JRadioButton closeRadio = new JRadioButton();
  private final JRadioButton restartRadio = new JRadioButton();
  private final JRadioButton ignoreRadio = new JRadioButton();
  /**
   * Holds one of the literals restart, close or ignore. The accessors compare by identity, which
   * matches only because nothing but these same literals is ever assigned. It starts as restart,
   * matching the preselected radio button.
   */
  private String choice = "restart";

  /**
   * Creates new instance of the dialog.
   * @param parent window owner.
   * @param description for the reason for restarting.
   */
  public RestartDialog(Frame parent, String description) {
    super(parent,
      "Restart " + Branding.getApplicationShortName(), true);
    // Closing the window neither hides the dialog nor changes choice, so the user must confirm
    // with OK.
    setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

    descriptionText.setText(description);

    layoutComponents();

    pack();
  }

  /**
   * Initializes component layout and placement.
   */
  private void layoutComponents() {
    setResizable(false);
    // Pressing Enter triggers OK, which applies whichever radio button is selected.
    getRootPane().setDefaultButton(okButton);

    restartLabel.setText(
      Branding.getApplicationShortName() + " must be restarted");
    restartLabel.setIcon(Icons.ERROR.getIcon(this));

    warningLabel.setText(Branding.getApplicationShortName() +
                         " may behave unreliably if not restarted.");
    warningLabel.setIcon(Icons.WARNING.getIcon(this));

    descriptionText.setOpaque(false);
    descriptionText.setFocusable(false);
    descriptionText.setEditable(false);
    descriptionText.setLineWrap(true);
    descriptionText.setWrapStyleWord(true);
    descriptionText.setName("closeDescriptionText");

    ButtonGroup optionGroup = new ButtonGroup();

    optionGroup.add(closeRadio);
    optionGroup.add(restartRadio);
    optionGroup.add(ignoreRadio);

    restartRadio.setSelected(true);

    closeRadio.setText(
      "Close " + Branding.getApplicationShortName());
    closeRadio.setMnemonic('C');
    closeRadio.addActionListener(this);
    closeRadio.setName("closeRadio");

    restartRadio.setText(
      "Restart " + Branding.getApplicationShortName() +
      " (recommended)");
    restartRadio.setMnemonic('R');
    restartRadio.addActionListener(this);
    restartRadio.setName("restartRadio");

    ignoreRadio.setText("Ignore");
    ignoreRadio.setMnemonic('I');
    ignoreRadio.addActionListener(this);
    ignoreRadio.setName("ignoreRadio");

    okButton.setText("OK");
    okButton.addActionListener(this);
    okButton.setName("okButton");

    buttonPanel.setLayout(new GridBagLayoutManager());
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));

    buttonPanel.add(restartLabel,
      new Constraints(
        0, 0, 3, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 6, 0), 0, 0));
    buttonPanel.add(descriptionText,
      new Constraints(
        0, 1, 3, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 12, 0), 0, 0));
    buttonPanel.add(restartRadio,
      new Constraints(
        0, 2, 3, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    buttonPanel.add(closeRadio,
      new Constraints(
        0, 3, 3, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    buttonPanel.add(ignoreRadio,
      new Constraints(
        0, 4, 3, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    // The filler in row 5 takes all extra height. Its 450 pixel horizontal padding widens the
    // grid, and the description text, which spans all three columns, wraps to that width.
    buttonPanel.add(new FillerPanel(),
      new Constraints(
        0, 5, 3, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
        new Insets(0, 0, 18, 0), 450, 0));

    buttonPanel.add(warningLabel,
      new Constraints(
        0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    // Row 6 puts the warning at the left and the OK button at the right, with this filler taking
    // all the extra width between them.
    buttonPanel.add(new FillerPanel(),
      new Constraints(
        1, 6, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    buttonPanel.add(okButton,
      new Constraints(
        2, 6, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(buttonPanel, BorderLayout.CENTER);

    // The warning is only enabled while ignore is selected.
    warningLabel.setEnabled(false);
  }

  /**
   * Handles button actions.
   * @param event from button
   */
  public final void actionPerformed(ActionEvent event) {
    // A radio click only updates the warning state; choice is stored only when OK is pressed.
    if (event.getSource() == okButton) {
      applyChoice();
    } else if ((event.getSource() == closeRadio) ||
               (event.getSource() == ignoreRadio) ||
               (event.getSource() == restartRadio)) {
      updateWarningEnabled();
    }
  }

  /**
   * Overrides to perform open operations.
   */
  public final void show() {
    // Repacks the dialog and centres it over the owner window every time it is shown, before the
    // modal call blocks.
    pack();
    setLocationRelativeTo(getOwner());
    super.show();
  }

  /**
   * @return true if close has been chosen.
   */
  public final boolean isCloseChosen() {
    return choice == "close";
  }

  /**
   * @return true if restart has been chosen.
   */
  public final boolean isRestartChosen() {
    return choice == "restart";
  }

  /**
   * Synchronizes state of disabled text content in the warning field
   * when ignore option has been chosen.
   */
  private void updateWarningEnabled() {
    // Repacking after the change lets the layout follow the label's new state.
    warningLabel.setEnabled(ignoreRadio.isSelected());
    pack();
  }

  /**
   * Saves the user selection and hides the dialog.
   */
  private void applyChoice() {
    // Checks restart first, then close; otherwise the selection in this group can only be ignore.
    // Hiding the dialog ends the blocking modal show.
    if (restartRadio.isSelected()) {
      choice = "restart";
    } else if (closeRadio.isSelected()) {
      choice = "close";
    } else {
      choice = "ignore";
    }
    hide();
  }
}
