package unnamed;

/**
 * Thrown by a TimerSession when the user leaves it without choosing how long a control stays on.
 */
public class DiagnosticTimerController$SessionException extends Exception
{
	/**
	 * The message tells how the session ended without a duration.
	 */
	public DiagnosticTimerController$SessionException(String message)
	{
		super(message);
	}
}
