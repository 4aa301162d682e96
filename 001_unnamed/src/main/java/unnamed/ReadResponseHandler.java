package unnamed;

/**
 * Takes each reply of a TransactionalTask's transactional run, the one that writes (commit): the
 * task is asked for its next write request, until it finishes. The replies echo what was written
 * and are not handed to onFinish, which takes the values a read brings. A failed reply is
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
		// Once the task has finished, replies go only to next.
		if (!TransactionalTask.isFinished(task))
			handle(event);
		if (next != null)
			next.onResponse(event);
	}

	private void handle(EventInfo event)
	{
		// A non-zero status marks the task corrupt and ends it.
		if (event.status != 0)
		{
			TransactionalTask.signalCorruption(task);
			task.finish();
			return;
		}
		Transaction response = event.getTransaction();
		// An active reply passes only when it is not empty and all its statuses are among the
		// selected ones; otherwise it goes to the task as input and the task ends.
		if (response.isActive() && !(response.size() > 0 && response.allStatusesIn(TransactionalTask.getSelectedIndexes(task))))
		{
			TransactionalTask.deliverInput(task, response);
			task.finish();
			return;
		}
		// The reply passed, so the task sends its next write.
		TransactionalTask.continueTransaction(task, false);
	}
}
