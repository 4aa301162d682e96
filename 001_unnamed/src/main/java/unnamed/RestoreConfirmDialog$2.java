package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the clicks of the restore confirmation dialog's buttons to the dialog.
 */
final class RestoreConfirmDialog$2 implements ActionListener
{
	private final RestoreConfirmDialog dialog;

	RestoreConfirmDialog$2(RestoreConfirmDialog dialog, Object unused)
	{
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e)
	{
		RestoreConfirmDialog.onButtonAction(dialog, e.getSource());
	}
}
