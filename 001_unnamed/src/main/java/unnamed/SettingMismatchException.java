package unnamed;

/**
 * Thrown when a peer setting cannot be made to match the local one; it names the setting.
 */
public class SettingMismatchException extends Exception
{
	public final String settingName;

	public SettingMismatchException(String settingName, Throwable cause)
	{
		super("Cannot match " + settingName, cause);
		// Kept apart from the message so callers can show which setting failed.
		this.settingName = settingName;
	}
}
