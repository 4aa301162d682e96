package unnamed;

import javax.swing.Action;

/**
 * The labels of the pages: a page is named after the action that shows it, and its label is
 * that action's name in the ActionRegistry (for example "ConfEditInformation" gives
 * "Information").
 */
public final class LabelCatalog
{
	private LabelCatalog()
	{
	}

	/**
	 * Makes sure the actions, and so the labels, exist.
	 */
	public static void ensureLoaded()
	{
		// Called only for its side effect: getting the registry makes the actions exist.
		ActionRegistry.getInstance();
	}

	/**
	 * The label of the page, or null for a page that no action shows.
	 */
	public static String lookup(String pageName)
	{
		Action action = ActionRegistry.getInstance().getAction(pageName);
		if (action == null)
			return null;
		// An action without a name also gives null, as for a page that no action shows.
		Object name = action.getValue(Action.NAME);
		return name == null ? null : name.toString();
	}
}
