package unnamed;

/**
 * Work run when something the caller waits for has happened: call runs it; close is called once
 * the work being waited for has ended, and runs it too.
 */
public abstract class Callback
{
	public abstract void call();

	/**
	 * By default, ending the wait runs the same work as call.
	 */
	public void close()
	{
		call();
	}
}
