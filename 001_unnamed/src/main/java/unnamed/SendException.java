package unnamed;

/**
 * Thrown when a request cannot be sent to the terminal, for example when no session id is free.
 */
public class SendException extends Exception
{
	public SendException(String message)
	{
		// The message says why sending failed; there is no cause.
		super(message);
	}
}
