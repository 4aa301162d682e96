package unnamed;

/**
 * Takes the replies to a TransactionalTask's commit or revert request. The values of a commit
 * reply go to onFinish; once the last reply is in (mode 2 keeps a request open for a stream of
 * replies) the task is told the read is over (onCancel: a walk hands its rows on) and finishes.
 * A failed commit is recorded and, except in mode 2, reverted.
 */
public final class WriteResponseHandler implements EventListener2
{
	private final TransactionalTask task;
	private final EventListener2 next;

	/**
	 * next, when not null, is told of each reply after the task.
	 */
	public WriteResponseHandler(TransactionalTask task, EventListener2 next)
	{
		this.task = task;
		this.next = next;
	}

	public final void onResponse(EventInfo event)
	{
		// A finished task ignores further replies, but next is still told of every one.
		if (!TransactionalTask.isFinished(task))
			handle(event);
		if (next != null)
			next.onResponse(event);
	}

	private void handle(EventInfo event)
	{
		// A failed reply marks corruption and finishes the task at once, with no revert.
		if (event.status != 0)
		{
			TransactionalTask.signalCorruption(task);
			task.finish();
			return;
		}
		Transaction response = event.getTransaction();
		boolean reverting = !task.committing;
		// An active reply not made up only of the selected statuses is handed to the task as
		// input. A commit then goes on, except in mode 2; a revert or mode 2 finishes.
		if (response.isActive() && !(response.size() > 0 && response.allStatusesIn(TransactionalTask.getSelectedIndexes(task))))
		{
			TransactionalTask.deliverInput(task, response);
			if (!reverting && TransactionalTask.getMode(task) != 2)
				TransactionalTask.continueTransaction(task, false);
			else
				task.finish();
			return;
		}
		if (!reverting)
			task.onFinish(response.toEntryArray());
		// onFinish may already have finished the task.
		if (TransactionalTask.isFinished(task))
			return;
		// In mode 2 the task stays open until the frame's last reply.
		if (TransactionalTask.getMode(task) == 2 && !((Frame2) event.getSource()).isComplete())
			return;
		if (!reverting)
			task.onCancel();
		task.finish();
	}
}
