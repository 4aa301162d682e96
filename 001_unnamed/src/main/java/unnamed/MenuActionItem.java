package unnamed;

import javax.swing.Action;
import javax.swing.JMenuItem;

/**
 * A menu item that shows and runs an action, with the action's accelerator.
 */
public final class MenuActionItem extends JMenuItem
{
	public MenuActionItem(Action action)
	{
		// Text, icon, enabled state and accelerator all come from the action.
		super(action);
	}
}
