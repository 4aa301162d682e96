package unnamed;

/**
 * Thrown when a value cannot be decoded from, or encoded for, what the terminal sends. It is
 * unchecked: a table that decodes a group of values catches only the load failures it reports.
 */
public class CodecException extends RuntimeException
{
	/**
	 * The message given here is the text getInfo shows.
	 */
	public CodecException(String message)
	{
		super(message);
	}

	/**
	 * The failure as a message for the user.
	 */
	public Message getInfo()
	{
		return new Message(true, getMessage());
	}
}
