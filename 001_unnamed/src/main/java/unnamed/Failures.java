package unnamed;

/**
 * Reports a case that the code does not expect to reach, with the stack trace of where it was
 * reached, and lets the caller go on with its fallback answer.
 */
public final class Failures
{
	private Failures()
	{
	}

	public static void unexpected()
	{
		// Only prints the trace; the caller goes on with its own fallback.
		ExceptionPrinter.printException(new IllegalStateException("Unexpected case reached"));
	}
}
