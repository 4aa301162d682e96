package unnamed;

/**
 * Takes each reply of a TransactionalTask's transactional run: the task gets the values through
 * onFinish and is asked for its next write request, until it finishes. A failed reply is
 * recorded and ends the task.
 */
public final class ReadResponseHandler implements EventListener2
{
	private final TransactionalTask task;
	private final EventListener2 next;

	/**
	 * next, when not null, is told of each reply after the task.
	 */
	public ReadResponseHandler(TransactionalTask task, EventListener2 next)
	{
		this.task = task;
		this.next = next;
	}

	public final void onResponse(EventInfo event)
	{
		if (!TransactionalTask.isFinished(task))
			handle(event);
		if (next != null)
			next.onResponse(event);
	}

	private void handle(EventInfo event)
	{
		if (event.status != 0)
		{
			TransactionalTask.signalCorruption(task);
			task.finish();
			return;
		}
		Transaction response = event.getTransaction();
		if (response.isActive() && !(response.size() > 0 && response.allStatusesIn(TransactionalTask.getSelectedIndexes(task))))
		{
			TransactionalTask.deliverInput(task, response);
			task.finish();
			return;
		}
		task.onFinish(response.toEntryArray());
		if (!TransactionalTask.isFinished(task))
			TransactionalTask.continueTransaction(task, false);
	}
}
