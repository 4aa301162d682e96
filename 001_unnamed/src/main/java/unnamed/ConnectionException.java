package unnamed;

/**
 * Thrown when no working connection to the terminal can be made. It carries a short title and the
 * message shown to the user.
 */
public class ConnectionException extends Exception
{
	public final String title;
	public final String message;

	public ConnectionException()
	{
		// Default title and message, for a terminal that cannot be reached at all.
		this("Connection failed", "Cannot connect to the terminal.\nCheck that the terminal is on and that the network connection to it is working.");
	}

	public ConnectionException(String message)
	{
		this("Connection failed", message);
	}

	public ConnectionException(String title, String message)
	{
		// The message also becomes the exception's own message, so getMessage gives the same text.
		super(message);
		this.title = title;
		this.message = message;
	}
}
