package unnamed;

import java.awt.event.ActionEvent;

/**
 * An action event that carries an ActionKey: the action's ID (also its command) and the module
 * it is for.
 */
public class KeyedActionEvent extends ActionEvent
{
	public final ActionKey key;

	public KeyedActionEvent(Object source, int id, ActionKey key)
	{
		// key must not be null: its viewName is read here as the action command.
		super(source, id, key.viewName);
		this.key = key;
	}
}
