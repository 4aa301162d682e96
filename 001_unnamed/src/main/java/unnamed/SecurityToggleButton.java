package unnamed;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * The push button of the tool's panels and toolbar: it toggles or triggers an operation, and is
 * enabled and disabled by the panel's ComponentBinder as the security settings and connection
 * state allow.
 */
public class SecurityToggleButton extends JButton
{
	public SecurityToggleButton()
	{
		// Without an action, text, icon and enabled state are set on the button itself.
		super();
	}

	/**
	 * A button bound to the action: it takes the action's text, icon, tooltip and enabled state.
	 */
	public SecurityToggleButton(Action action)
	{
		super(action);
	}
}
