package unnamed;

/**
 * Thrown when a name is longer than the terminal allows; nothing has been changed.
 */
public class TooLongException extends RuntimeException
{
	public TooLongException()
	{
		// The message is fixed and does not state the limit.
		super("The name is too long");
	}
}
