/*
 * Builds and shows a modal confirmation before a backup is restored to a terminal. The constructor
 * stacks an information label, an optional software-version warning and an optional
 * configuration-change warning in one column, then a button row, and packs and centres the dialog.
 * showAndGetResult blocks until OK or Cancel calls closeWith, which stores the answer and disposes
 * the dialog. Both buttons share one listener; onButtonPressed tells them apart by source.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class RestoreConfirmDialog
{
    private final JDialog dialog;
    private final JButton cancelButton = new JButton("Cancel");
    private final JButton okButton = new JButton("OK");
    /**
     * Stays false unless OK is pressed, so closing the window any other way reads as a cancel.
     */
    private boolean confirmed = false;
    private final ActionListener buttonListener = new RestoreButtonListener(this, null);

    public RestoreConfirmDialog(Dialog dialog, BdfDescriptor terminalVersion, BdfDescriptor backupVersion,
            DefinitionList configA, DefinitionList configB)
    {
        okButton.addActionListener(buttonListener);
        cancelButton.addActionListener(buttonListener);

        JPanel panel = new JPanel(new GridBagLayoutLowMem());
        UiTheme.setPadding(panel);
        // Next free grid row; each label added below takes the next row.
        int row = 0;

        JLabel restoreMsg = createMessageLabel("Restoring from a backup will replace the entire configuration"
                + " of the terminal and will cause the terminal to perform a software" + " reset.", false);
        panel.add(restoreMsg, GridBagUtil.createSpanFill(0, row++, 1, 1, new Insets(0, 0, 12, 0)));
        boolean hasWarnings = false;

        // Arguments go backup first, terminal second, the reverse of the constructor's order.
        String versionWarning = buildVersionWarning(backupVersion, terminalVersion);
        if (versionWarning != null)
        {
            hasWarnings = true;
            JLabel versionLabel = createMessageLabel(versionWarning, true);
            panel.add(versionLabel, GridBagUtil.createSpanFill(0, row++, 1, 1, new Insets(0, 0, 12, 0)));
        }

        // A null description adds no label and no warning.
        String changelogText = configA.describeChanges(configB);
        if (changelogText != null)
        {
            hasWarnings = true;

            JLabel configLabel = createMessageLabel(changelogText, true);
            panel.add(configLabel, GridBagUtil.createSpanFill(0, row++, 1, 1, new Insets(0, 0, 12, 0)));
        }

        JPanel buttonRow = new JPanel(new GridBagLayoutLowMem());
        // The filler with horizontal weight 1.0 takes the spare width, pushing OK and Cancel to
        // the right.
        buttonRow.add(new FillerPanel(), GridBagUtil.createFullCell(0, 0, 1, 1, 1.0d, 0.0d, 18, 0,
                new Insets(0, 0, 0, 6)));
        buttonRow.add(okButton, GridBagUtil.createCellWithInsets(1, 0, new Insets(0, 0, 0, 6)));
        buttonRow.add(cancelButton, GridBagUtil.createCellWithInsets(2, 0, new Insets(0, 0, 0, 0)));

        panel.add(new FillerPanel(), GridBagUtil.createDefaultCell(1, row++));
        // The button row spans two columns, the label column plus the filler added at column 1.
        panel.add(buttonRow, GridBagUtil.createSpanFill(0, row, 2, 1, new Insets(6, 0, 0, 0)));

        // Modal, so show() in showAndGetResult blocks until closeWith hides the dialog.
        this.dialog = new JDialog(dialog, "Confirm Restore", true);
        UiTheme.disableDecoration(this.dialog, hasWarnings ? 8 : 7);
        // With warnings shown, Cancel is the safer default
        this.dialog.getRootPane().setDefaultButton(hasWarnings ? cancelButton : okButton);

        this.dialog.getContentPane().setLayout(new BorderLayout());
        this.dialog.getContentPane().add(panel, "Center");
        this.dialog.pack();

        DialogUtils.positionOnScreen(this.dialog);
        DialogUtils.center(this.dialog);
    }

    public final boolean showAndGetResult()
    {
        dialog.show();
        return confirmed;
    }

    private JLabel createMessageLabel(String message, boolean warning)
    {
        JLabel label = new JLabel();
        label.setIconTextGap(6);
        // 1 is SwingConstants.TOP: the icon and text stay at the top of a multi-line message.
        label.setVerticalAlignment(1);
        label.setVerticalTextPosition(1);
        label.setFont(UiTheme.getThemeFont());
        // The HTML table fixes the text width at 460 so long messages wrap instead of widening the
        // dialog.
        label.setText("<html><table width=460><tr><td>" + message + "</td></tr></table>");
        label.setIcon((warning ? Icons.warningIcon : Icons.infoIcon).getIcon(this));
        return label;
    }

    private void onButtonPressed(Object source)
    {
        if (source == okButton)
        {
            closeWith(true);
        }
        else
        {
            if (source != cancelButton)
            {
                // Events from any other source are ignored.
                return;
            }
            closeWith(false);
        }
    }

    private void closeWith(boolean result)
    {
        confirmed = result;
        dialog.hide();
        dialog.dispose();
    }

    private static String buildVersionWarning(BdfDescriptor backupVersion, BdfDescriptor terminalVersion)
    {
        // The checks run in this order and the first match wins: if both versions are unknown,
        // only the terminal message is shown.
        if (terminalVersion.equals(BdfDescriptor.UNKNOWN))
        {
            StringBuffer msg = new StringBuffer();
            msg
                    .append("<b>Warning: The terminal software version is unknown.</b><br><br>Backup"
                            + " software version: ").append(backupVersion).append("<br><br>"
                            + "Restoring to an earlier version of software is not supported.");

            return msg.toString();
        }
        if (backupVersion.equals(BdfDescriptor.UNKNOWN))
        {
            StringBuffer msg = new StringBuffer();
            msg.append(
                    "<b>Warning: The backup does not contain a software version.</b><br><br>Terminal"
                            + " software version: ").append(terminalVersion).append("<br><br>Restoring"
                    + " to an earlier version of software is not supported.");

            return msg.toString();
        }
        // A backup newer than the terminal warns; an equal or older backup returns null and adds
        // no warning label.
        if (backupVersion.compareTo(terminalVersion) > 0)
        {
            StringBuffer msg = new StringBuffer();
            msg.append(
                    "<b>Warning: The backup is from a later version of software.</b>"
                            + "<br><br>Backup software version: ").append(backupVersion).append("<br>"
                            + "Terminal software version:  ").append(terminalVersion).append(
                    "<br><br>Restoring to an earlier version of software is not supported. "
                            + "It is recommended that you upgrade the terminal before restoring from this backup.");

            return msg.toString();
        }
        return null;
    }

    /**
     * Forwards to the private onButtonPressed.
     */
    public static void onButtonAction(RestoreConfirmDialog confirmDialog, Object source)
    {
        confirmDialog.onButtonPressed(source);
    }
}
