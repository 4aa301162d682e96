package unnamed;

import javax.swing.Action;
import javax.swing.Icon;

/**
 * The tool bar button of the send (commit) action. mode says what it shows: 1 the action's icon,
 * 2 the action's short name (its name when it has none), 3 both. It is applied when the button
 * is added to its tool bar.
 */
public final class CommitButton extends SecurityToggleButton
{
	/**
	 * Bit 1 shows the icon and bit 2 the text. Set it before the button joins its tool bar,
	 * because it is applied only in addNotify.
	 */
	public int mode = 3;

	public CommitButton(Action action)
	{
		super(action);
	}

	public final void addNotify()
	{
		super.addNotify();
		applyMode();
	}

	private void applyMode()
	{
		Action action = getAction();
		if (action == null)
			return;
		Object shortName = action.getValue("ShortName");
		// A short name that is missing, empty or not a String falls back to the action's name.
		Object name = shortName instanceof String && ((String) shortName).length() > 0 ? shortName : action.getValue(Action.NAME);
		setText((mode & 2) != 0 && name != null ? name.toString() : null);
		setIcon((mode & 1) != 0 ? (Icon) action.getValue(Action.SMALL_ICON) : null);
	}
}
