package unnamed;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A push button that stands in more than one panel, as the Start and Stop buttons of both tabs of
 * the software panel do. The caller sets up button; the first panel holds button itself and each
 * later one a copy that shares its model, so a click on any of them reaches the listeners of
 * button, and enabling button enables them all.
 */
public final class ActionButton2
{
	public final JButton button = new JButton();

	/**
	 * True once button itself sits in a panel; every later panel gets a copy.
	 */
	private boolean placed;

	public final JPanel getPanel()
	{
		final JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		panel.setOpaque(false);
		if (placed)
		{
			panel.add(copyOfButton());
		}
		else
		{
			placed = true;
			panel.add(button);
		}
		return panel;
	}

	private JButton copyOfButton()
	{
		final JButton copy = new JButton();
		// The shared model makes clicks and enabling on any copy act on button.
		copy.setModel(button.getModel());
		// Text, icon, tooltip, name, focus and mnemonic are copied once; later changes to button
		// do not reach earlier copies.
		copy.setText(button.getText());
		copy.setIcon(button.getIcon());
		copy.setToolTipText(button.getToolTipText());
		copy.setName(button.getName());
		copy.setFocusable(button.isFocusable());
		copy.setMnemonic(button.getMnemonic());
		return copy;
	}
}
