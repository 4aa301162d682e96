package unnamed;

/**
 * Thrown when a value cannot be decoded from, or encoded for, what the terminal sends.
 */
public class CodecException extends Exception
{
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
