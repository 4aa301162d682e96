package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the requests of a plug-in session of a terminal's slots (its source) and pairs the
 * answers with them. A submitted request is written into its transaction in the terminal
 * context; while the pipeline is started, a request of the query command submitted under a slot
 * key is remembered until the answer for that slot is delivered. Stopping forgets them.
 */
public final class RequestPipeline
{
	private final IdentifiedRecord queryCommand;
	/**
	 * Query jobs by slot key. A later query for the same slot replaces the earlier one.
	 */
	private final Map waiting = new HashMap();
	private boolean running = false;

	public RequestPipeline(Source source, IdentifiedRecord queryCommand)
	{
		Preconditions.checkNotNull(source, queryCommand);
		this.queryCommand = queryCommand;
	}

	public final synchronized void start()
	{
		// Cleared on start as well, so nothing from an earlier run stays waiting.
		waiting.clear();
		running = true;
	}

	public final synchronized void stop()
	{
		running = false;
		waiting.clear();
	}

	public final void submit(RequestJob job)
	{
		submit(job, null);
	}

	public final void submit(RequestJob job, ContextId slot)
	{
		synchronized (this)
		{
			// The command is compared by identity. Only jobs of the very query command record are
			// remembered, and only while the pipeline is started.
			if (running && slot != null && job.command == queryCommand)
				waiting.put(slot, job);
		}
		// Written outside the lock, so writing never holds up deliver or stop.
		job.write(PortContext.ENABLED);
	}

	/**
	 * The answer for a slot: the query waiting for it, if any, is done.
	 */
	public final synchronized void deliver(ContextId slot, Object[] response)
	{
		Preconditions.checkNotNull(slot, response);
		// An answer for a slot that has nothing waiting is ignored.
		waiting.remove(slot);
	}
}
