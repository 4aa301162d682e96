package unnamed;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Base of the tool's dialogs (log-on, start-up, reset, lists and warnings). Escape cancels the
 * dialog through onCancel, which hides it; subclasses add their own clean-up.
 */
public class LoginDialog extends JDialog
{
	public LoginDialog(Frame owner, String title, boolean modal)
	{
		super(owner, title, modal);
		// The key is bound WHEN_IN_FOCUSED_WINDOW, so Escape works from whichever component has
		// focus.
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
		getRootPane().getActionMap().put("cancel", new AbstractAction()
		{
			public final void actionPerformed(ActionEvent e)
			{
				onCancel();
			}
		});
	}

	public void onCancel()
	{
		// Subclasses override this for their clean-up. Escape and any other cancel go through it.
		setVisible(false);
	}
}
