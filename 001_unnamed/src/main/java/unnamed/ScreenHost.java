package unnamed;

/**
 * The owner of a component screen. It may set a screen to show in place of the screen's own page
 * (for example while its component cannot be configured); that screen is used only when it has a
 * component to show.
 */
public class ScreenHost
{
	private ScreenView overrideScreen;

	/**
	 * Null goes back to the screen's own page.
	 */
	public final synchronized void setOverrideScreen(ScreenView screen)
	{
		overrideScreen = screen;
	}

	/**
	 * Null when the host is null or has no override screen.
	 */
	public static ScreenView getOverrideScreen(ScreenHost host)
	{
		if (host == null)
		{
			return null;
		}
		// Same monitor as the synchronized setter, so a screen set on another thread is seen here.
		synchronized (host)
		{
			return host.overrideScreen;
		}
	}

	public static boolean canUseScreen(ScreenHost host, ScreenView screen)
	{
		// A screen with no component is never used, even when set.
		return (screen != null) && (screen.getComponent() != null);
	}
}
