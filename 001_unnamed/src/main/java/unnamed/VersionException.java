package unnamed;

/**
 * The terminal's version file names no software foundation that this program supports; the
 * message is shown to the user as it is.
 */
public class VersionException extends UpdateException
{
	/**
	 * The message reaches UpdateException unchanged, so it must already be worded for the user.
	 */
	public VersionException(String message)
	{
		super(message);
	}
}
