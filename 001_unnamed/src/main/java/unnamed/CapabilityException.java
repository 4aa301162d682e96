package unnamed;

/**
 * A capability read from the terminal that cannot be used.
 */
public class CapabilityException extends LoadException
{
	/**
	 * The message and detail go unchanged to LoadException.
	 */
	public CapabilityException(String message, Object detail)
	{
		super(message, detail);
	}
}
