package unnamed;

/**
 * Logs an exception that was caught so that the work around it could go on: its stack trace goes
 * to the standard error stream.
 */
public final class ExceptionPrinter
{
	private ExceptionPrinter()
	{
	}

	public static void printException(Throwable e)
	{
		// Holding the stream's lock keeps the header and the stack trace together when threads
		// report at the same time.
		synchronized (System.err)
		{
			System.err.println("Caught exception in " + Thread.currentThread().getName() + ":");
			e.printStackTrace(System.err);
		}
	}
}
