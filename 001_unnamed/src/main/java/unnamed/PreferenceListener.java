package unnamed;

/**
 * Listener registered with {@link PortalPrefs}; receives a preference key.
 */
public interface PreferenceListener
{
	/**
	 * Called with the selected key. Implementations compare it against the keys they care about.
	 */
	public void onSelected(PreferenceKey tag);
}
