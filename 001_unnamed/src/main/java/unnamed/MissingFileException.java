package unnamed;

/**
 * A file that the program needs to start is missing from its install folder. The message, when
 * there is one, is shown to the user as it is.
 */
public class MissingFileException extends Exception
{
	/**
	 * Leaves the message null, so the exception carries no text of its own to show.
	 */
	public MissingFileException()
	{
		super();
	}

	public MissingFileException(String message)
	{
		super(message);
	}
}
