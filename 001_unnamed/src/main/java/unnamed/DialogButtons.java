package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * The row of buttons at the foot of a dialog, left to right in the order they are added, 6 px
 * apart; a spacer pushes the buttons after it to the right edge. The OK or default button is the
 * dialog's Enter button, and Cancel also runs on Escape.
 */
public final class DialogButtons
{
	public final JPanel buttonPanel = new JPanel();

	private final JDialog dialog;
	/**
	 * This is true when the last thing added was a button, so the next button gets a 6 px strut. A
	 * spacer resets it, so no strut sits beside the glue.
	 */
	private boolean afterButton = false;

	public DialogButtons(JDialog dialog)
	{
		this.dialog = dialog;
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
	}

	public final JButton addButton(JButton button)
	{
		if (afterButton)
			buttonPanel.add(Box.createHorizontalStrut(6));
		buttonPanel.add(button);
		afterButton = true;
		return button;
	}

	public final JButton addButton(String text, ActionListener listener)
	{
		JButton button = new JButton(text);
		button.addActionListener(listener);
		return addButton(button);
	}

	public final void addSpacer()
	{
		buttonPanel.add(Box.createHorizontalGlue());
		afterButton = false;
	}

	/**
	 * Adds a button that Enter presses when isDefault is set.
	 */
	public final JButton addDefaultButton(String text, ActionListener listener, boolean isDefault)
	{
		JButton button = addButton(text, listener);
		if (isDefault)
			dialog.getRootPane().setDefaultButton(button);
		return button;
	}

	public final JButton addOkButton(ActionListener listener)
	{
		return addDefaultButton("OK", listener, true);
	}

	public final JButton addCancelButton(final ActionListener listener)
	{
		final JButton button = addButton("Cancel", listener);
		dialog.getRootPane().registerKeyboardAction(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				// Escape clicks the button rather than calling the listener, so a disabled Cancel
				// ignores Escape.
				button.doClick();
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		return button;
	}
}
