package unnamed;

/**
 * Thrown when a name is longer than its field allows.
 */
public class NameTooLongException extends IllegalArgumentException
{
	public NameTooLongException()
	{
		// It is an IllegalArgumentException, so a handler for that type also catches this one.
		super("Name too long");
	}
}
