package unnamed;

import java.awt.event.ActionEvent;

/**
 * Asks the listeners of a plug-in view to act on a module: the key names the view and the module,
 * and the view name is the action command.
 */
public class ModuleActionEvent extends ActionEvent
{
	public final ActionKey key;

	public ModuleActionEvent(Object source, int id, ActionKey key)
	{
		// The key must be non-null: its viewName becomes the action command before the field is
		// set.
		super(source, id, key.viewName);
		this.key = key;
	}
}
