package unnamed;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the handlers that read a module model from the terminal and write its edits back.
 * rollback runs a read: the entries read fills into a request of get-entries and the answers
 * reach take; commit runs a write of the entries that write fills. The messages and errors that
 * end a run are kept apart from the values. As a ConfigSource it answers the load and refresh
 * requests of the StatefulModels added to it with the outcome of a read, and tells their model
 * listeners the outcome of a write (action 0 or 2, with its messages). A read it starts itself
 * (after a write, or to revert) fires a change of its models once it has ended, as the values it
 * took were not fired while it ran.
 */
public abstract class ModuleTask extends TransactionalTask implements ConfigSource
{
	private final List models = new ArrayList();
	private boolean writing;
	/**
	 * The kind of the last request. A read started by written uses 2, which turns a read with
	 * messages into UPDATED rather than LOADED.
	 */
	private int requestKind = 1;
	private int state;
	private String[] lastMessages = new String[0];

	public ModuleTask(String name, ConfigNode node, ConfigLink link)
	{
		super(name, node, link);
	}

	// ---- ConfigSource

	public final synchronized void addModel(StatefulModel model)
	{
		// A model added twice is kept once, so it is told the outcome once.
		if (!models.contains(model))
			models.add(model);
	}

	public final synchronized void removeModel(StatefulModel model)
	{
		models.remove(model);
	}

	public final void request(int kind)
	{
		synchronized (this)
		{
			requestKind = kind;
			// 1 while a run is going; onTransactionEnd sets it back to 0.
			state = 1;
		}
		rollback();
	}

	public final synchronized int getState()
	{
		return state;
	}

	// ---- read

	public final void buildCommitRequest(Transaction request)
	{
		// This builds the read. writing is false so that the last answer's values are taken too. A
		// request left empty ends the run without sending.
		writing = false;
		setMode(readMode());
		read(request);
		if (request.size() == 0)
			finish();
	}

	/**
	 * 0 for a single answer, 2 for a table walked row by row.
	 */
	public int readMode()
	{
		return 0;
	}

	/**
	 * Adds the get-entries of the read, keyed with getPreviewKey.
	 */
	public abstract void read(Transaction request);

	/**
	 * Takes the values of one answer (one row in mode 2), in the order read asked for them.
	 */
	public abstract void take(Object[] values);

	// ---- write

	public final void buildReadRequest(Transaction request)
	{
		// This builds the write. writing is true so that the final answer of a write is not taken
		// as values.
		writing = true;
		write(request);
		if (request.size() == 0)
			finish();
	}

	public final void buildWriteRequest(Transaction request)
	{
		if (!writeNext(request) || request.size() == 0)
			finish();
	}

	/**
	 * Adds the set-entries of the write, keyed with getKey. The default writes nothing.
	 */
	public void write(Transaction request)
	{
	}

	/**
	 * Adds the next batch of a write that takes several requests; false when there is none.
	 */
	public boolean writeNext(Transaction request)
	{
		return false;
	}

	// ---- answers and outcome

	public final void onStart(Object[] values)
	{
		// An answer whose first value is a String is kept as the run's messages, not taken as
		// values.
		if (isText(values))
			keep(values);
		else
			take(values);
	}

	public final void onFinish(Object[] values)
	{
		if (isText(values))
			keep(values);
		else if (!writing)
			take(values);
	}

	public final void onNoChanges()
	{
		// Clears the messages, so a read that changed nothing ends EMPTY.
		keep(new Object[0]);
	}

	public final void onNotResponding(String[] messages)
	{
		keep(messages);
	}

	public void onTransactionEnd(boolean transactional, boolean succeeded)
	{
		List copy;
		int kind;
		String[] messages;
		synchronized (this)
		{
			// Snapshot under the lock; the models are told outside it, so they may add or remove
			// themselves meanwhile.
			state = 0;
			copy = new ArrayList(models);
			kind = requestKind;
			messages = lastMessages;
		}
		if (transactional)
		{
			for (int i = 0; i < copy.size(); i++)
				StatefulModel.dispatchEventOf((StatefulModel)copy.get(i), succeeded ? 0 : 2, messages);
			written(succeeded, messages);
			return;
		}
		readDone(succeeded, messages);
		// A read that failed is FAILED. One that succeeded with, say, 3 messages is UPDATED after
		// request(2) and LOADED otherwise; with no messages it is EMPTY.
		ResultStatus status = !succeeded ? ResultStatus.FAILED : messages.length > 0 ? (kind == 2 ? ResultStatus.UPDATED : ResultStatus.LOADED) : ResultStatus.EMPTY;
		for (int i = 0; i < copy.size(); i++)
		{
			StatefulModel model = (StatefulModel)copy.get(i);
			// A model with a response handler gets the result. Any other model only gets a change,
			// and only on success.
			if (StatefulModel.getResponseHandler(model) != null)
				model.handleResult(new ConfigResult(status, messages));
			else if (succeeded)
				model.fireChange(null, null);
		}
	}

	/**
	 * A read ended; messages are the failures or the changes it logged.
	 */
	public void readDone(boolean succeeded, String[] messages)
	{
	}

	/**
	 * A write ended. By default a successful write is read back, once the write's run has
	 * finished.
	 */
	public void written(boolean succeeded, String[] messages)
	{
		if (succeeded)
		{
			// Deferred so that the read-back starts only after this write's run has ended.
			EventQueue.invokeLater(new Runnable()
			{
				public void run()
				{
					request(2);
				}
			});
		}
	}

	public final synchronized String[] getMessages()
	{
		return lastMessages;
	}

	private synchronized void keep(Object[] values)
	{
		String[] lines = new String[values.length];
		for (int i = 0; i < values.length; i++)
			lines[i] = String.valueOf(values[i]);
		lastMessages = lines;
	}

	private static boolean isText(Object[] values)
	{
		return values.length > 0 && values[0] instanceof String;
	}
}
