package unnamed;

/**
 * Told by a plugin view of the action key of the module now selected in it.
 */
public interface PluginViewListener
{
	/**
	 * Called each time the selection in the view changes.
	 */
	void onKeyChanged(ActionKey key);
}
