package unnamed;

/**
 * The terminal's version file carries no version number, so its software does not support
 * auto-version; the message is shown to the user as it is.
 */
public class UnsupportedVersionException extends UpdateException
{
	public UnsupportedVersionException(String message)
	{
		// The message is passed unchanged to UpdateException.
		super(message);
	}
}
