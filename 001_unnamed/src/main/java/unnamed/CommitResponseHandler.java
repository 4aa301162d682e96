package unnamed;

/**
 * Takes the reply to the request a TransactionalTask prepares before committing without a
 * transaction: the task gets the values read through onStart and goes on with its commit
 * request. A failed reply is recorded and ends the task.
 */
public final class CommitResponseHandler implements EventListener2
{
	private final TransactionalTask task;
	private final EventListener2 next;

	/**
	 * next, when not null, is told of each reply after the task.
	 */
	public CommitResponseHandler(TransactionalTask task, EventListener2 next)
	{
		this.task = task;
		this.next = next;
	}

	public final void onResponse(EventInfo event)
	{
		// Once the task has finished, later replies are ignored here, but next is still told of
		// every reply.
		if (!TransactionalTask.isFinished(task))
			handle(event);
		if (next != null)
			next.onResponse(event);
	}

	private void handle(EventInfo event)
	{
		// Any non-zero status is a failure; corruption is signalled before the task is finished.
		if (event.status != 0)
		{
			TransactionalTask.signalCorruption(task);
			task.finish();
			return;
		}
		Transaction response = event.getTransaction();
		// A status listed in the task's selected indexes counts as success, as does 0.
		if (response.isActive() && !(response.size() > 0 && response.allStatusesIn(TransactionalTask.getSelectedIndexes(task))))
		{
			TransactionalTask.deliverInput(task, response);
			task.finish();
			return;
		}
		// onStart may finish the task itself, so this is checked again before the commit request
		// goes on.
		task.onStart(response.toEntryArray());
		if (!TransactionalTask.isFinished(task))
			TransactionalTask.continueTransaction(task, true);
	}
}
