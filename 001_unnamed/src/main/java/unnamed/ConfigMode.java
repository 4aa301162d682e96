package unnamed;

/**
 * How the plug-ins of a terminal are configured: detected automatically from the cards fitted,
 * or set by hand.
 */
public final class ConfigMode
{
	public static final ConfigMode AUTO_DETECT = new ConfigMode("Auto detect", true);
	public static final ConfigMode MANUAL = new ConfigMode("Manual", false);

	private final String name;
	private final boolean autoDetect;

	private ConfigMode(String name, boolean autoDetect)
	{
		this.name = name;
		this.autoDetect = autoDetect;
	}

	public final boolean isAutoDetect()
	{
		return autoDetect;
	}

	public final String toString()
	{
		return name;
	}
}
