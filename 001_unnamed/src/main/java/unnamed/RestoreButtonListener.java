package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the clicks of the restore confirmation dialog's buttons to the dialog.
 */
final class RestoreButtonListener implements ActionListener
{
	private final RestoreConfirmDialog dialog;

	/**
	 * The second argument is not used.
	 */
	RestoreButtonListener(RestoreConfirmDialog dialog, Object unused)
	{
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e)
	{
		RestoreConfirmDialog.onButtonAction(dialog, e.getSource());
	}
}
