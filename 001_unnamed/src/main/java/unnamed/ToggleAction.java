package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * An action of the program's menus and tool bar, known by its ID. Performing it hands a
 * KeyedActionEvent with its key (the ID as command) to the shared dispatcher. Besides name,
 * short name ("ShortName"), tooltip and mnemonic it has an accelerator and icon, a selected
 * state for check items and a highlighted state ("Highlighted") for buttons that show one.
 */
public class ToggleAction extends AbstractAction
{
	private final EventDispatcher2 dispatcher;
	private final ActionKey key;

	public ToggleAction(EventDispatcher2 dispatcher, String id, String name, String shortName, String shortDescription, int mnemonic)
	{
		this(dispatcher, new ActionKey(id), name, shortName, shortDescription, mnemonic);
	}

	public ToggleAction(EventDispatcher2 dispatcher, ActionKey key, String name, String shortName, String shortDescription, int mnemonic)
	{
		super(name);
		Preconditions.checkNotNull(dispatcher, key);
		this.dispatcher = dispatcher;
		this.key = key;
		// ShortName is a custom property key, not a standard Action key.
		putValue("ShortName", shortName);
		putValue(Action.SHORT_DESCRIPTION, shortDescription);
		// Zero means no mnemonic, so no MNEMONIC_KEY is set.
		if (mnemonic != 0)
			putValue(Action.MNEMONIC_KEY, new Integer(mnemonic));
	}

	public final String getId()
	{
		return key.viewName;
	}

	public final void setAccelerator(int keyCode, int modifiers)
	{
		// The accelerator fires on key press, not on release.
		putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(keyCode, modifiers, false));
	}

	public final void setIcon(Icon icon)
	{
		putValue(Action.SMALL_ICON, icon);
	}

	public final void setDescription(String description)
	{
		putValue(Action.SHORT_DESCRIPTION, description);
	}

	public final void setSelected(boolean selected)
	{
		// SELECTED_KEY gives the checked state to check items and toggle buttons bound to this
		// action.
		putValue(Action.SELECTED_KEY, Boolean.valueOf(selected));
	}

	public final void setHighlighted(boolean highlighted)
	{
		// Highlighted is a custom key, seen only by buttons that read it.
		putValue("Highlighted", Boolean.valueOf(highlighted));
	}

	/**
	 * Every performance, from any source, goes to the dispatcher as an event carrying this
	 * action's key.
	 */
	public void actionPerformed(ActionEvent e)
	{
		dispatcher.dispatch(new KeyedActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, key));
	}
}
