package unnamed;

/**
 * Thrown when a data object read from the terminal cannot be decoded, for example an integer of
 * an unsupported size; the connection reports it as corrupt information.
 */
public class ProtocolException extends InvalidLengthException
{
	/**
	 * Only a message is kept; no cause is attached.
	 */
	public ProtocolException(String message)
	{
		super(message);
	}
}
