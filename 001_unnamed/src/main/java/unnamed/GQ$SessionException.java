package unnamed;

/**
 * Thrown by a TimerSession when the user leaves it without choosing how long a control stays on.
 */
public class GQ$SessionException extends Exception
{
	public GQ$SessionException(String message)
	{
		super(message);
	}
}
