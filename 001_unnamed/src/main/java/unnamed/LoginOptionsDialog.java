/*
 * Builds a modal dialog of three labels and a Close button, registers itself with the security and
 * log-on models, and refreshes all three labels from their current state on every event either
 * sends. Closing through the button, Escape or the window's close box ends in dispose, which
 * unregisters from both models before releasing the window.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The log-on options: what the terminal reports of its security (whether it was in force when
 * read and its setting for the next start) and how far the log-on has got. It follows both
 * models while it is shown; Close or Escape hides it.
 */
public final class LoginOptionsDialog extends LoginDialog implements EventHandler, ActionListener
{
	private final SecuritySettings security;
	private final DeviceProfile login;
	private final JLabel securityLabel = new JLabel();
	private final JLabel settingLabel = new JLabel();
	private final JLabel statusLabel = new JLabel();
	private final JButton closeButton = new JButton("Close");

	public LoginOptionsDialog(Frame owner, SecuritySettings security, DeviceProfile login)
	{
		super(owner, "Login Options", true);
		this.security = security;
		this.login = login;
		setName("LoginOptionsDialog");
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		JPanel info = new JPanel(new GridLayout(3, 1, 0, 6));
		info.add(securityLabel);
		info.add(settingLabel);
		info.add(statusLabel);
		info.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		closeButton.setName("closeButton");
		closeButton.addActionListener(this);
		buttons.add(closeButton);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(info, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(closeButton);
		// Registering before the first update means any change after this point refreshes the
		// labels; dispose removes both listeners again.
		security.addListener(this);
		login.addListener(this);
		update();
		pack();
	}

	private void update()
	{
		if (!security.isLoaded())
		{
			securityLabel.setText("Security: not yet read from the terminal");
			settingLabel.setText(" ");
		}
		else
		{
			securityLabel.setText(security.isEnabled() ? "Security: in force on this terminal" : "Security: not in force on this terminal");
			settingLabel.setText(security.isActive() ? "At the next start: security on" : "At the next start: security off");
		}
		// Shown whether or not security has been read, since the status comes from the log-on
		// model.
		statusLabel.setText("Login: " + statusText(login.getStatus()));
	}

	/**
	 * Any status other than 1 to 4, including 0, reads as not started.
	 */
	private static String statusText(int status)
	{
		switch (status)
		{
		case 1:
			return "sent, waiting for the terminal";
		case 2:
			return "logged in";
		case 3:
			return "refused";
		case 4:
			return "no answer from the terminal";
		default:
			return "not started";
		}
	}

	/**
	 * Events from either model cause a full refresh; the event itself is not inspected.
	 */
	public final void onEvent(ChangeEvent4 event)
	{
		update();
	}

	public final void actionPerformed(ActionEvent e)
	{
		// Close shares Escape's path, so both dispose the dialog rather than only hiding it.
		onCancel();
	}

	public void onCancel()
	{
		super.onCancel();
		// Hiding alone would leave the dialog registered with both models; dispose unregisters it.
		dispose();
	}

	public void dispose()
	{
		security.removeListener(this);
		login.removeListener(this);
		super.dispose();
	}
}
