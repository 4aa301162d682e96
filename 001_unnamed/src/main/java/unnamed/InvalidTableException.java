package unnamed;

/**
 * A priority table whose length does not match its layout.
 */
public class InvalidTableException extends RuntimeException
{
	public InvalidTableException()
	{
		// Unchecked, so callers need not declare it. The message is always the same.
		super("The priority table does not match its layout");
	}
}
