package unnamed;

/**
 * A page part for a plugin module: it shows the module named by the current action key, lets the
 * user pick another one and tells its listeners the key of the module picked.
 */
public interface PluginView extends PageComponent
{
	void onModelChanged(EventSource source, ChangeEvent4 event);

	/**
	 * The view then shows the module that this key names.
	 */
	void setActionKey(ActionKey key);

	void addListener(PluginViewListener listener);

	void removeListener(PluginViewListener listener);
}
