package unnamed;

/**
 * Runs a task on a thread of its own and waits for it at most the given time; timedOut tells
 * that the task had not finished by then (it is left to finish or fail on its own).
 */
public final class TimedTask
{
	private final Thread thread;
	private final int timeoutMs;
	public boolean timedOut;

	public TimedTask(String name, Runnable task, int timeoutMs)
	{
		this.thread = new Thread(task, name);
		// A daemon thread, so a task still running after the timeout does not keep the JVM alive.
		this.thread.setDaemon(true);
		this.timeoutMs = timeoutMs;
	}

	public final void execute()
	{
		thread.start();
		try
		{
			// A timeout of 0 makes join wait without limit.
			thread.join(timeoutMs);
		}
		catch (InterruptedException e)
		{
			// The interrupt is restored; timedOut then tells whether the task is still running.
			Thread.currentThread().interrupt();
		}
		timedOut = thread.isAlive();
	}
}
