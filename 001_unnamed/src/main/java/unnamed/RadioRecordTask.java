package unnamed;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the records of one radio model from the terminal (rollback: one query, then one run for
 * each batch of follow-up queries its reply calls for) and writes its edited records back in one
 * set (commit). Subclasses name the records and decode the replies into their model; a failed run is
 * reported as the model's failure.
 */
public abstract class RadioRecordTask extends TransactionalTask
{
	private final BaseModel model;
	/**
	 * Each element is one batch, a List of reads; prepare takes them front first, one batch per
	 * run.
	 */
	private final List followUps = new ArrayList();
	/**
	 * True while follow-up batches are being read, so onStart does not gather batches again from a
	 * follow-up reply.
	 */
	private boolean following;

	public RadioRecordTask(String name, ConfigNode node, ConfigLink link, BaseModel model)
	{
		super(name, node, link);
		Preconditions.checkNotNull(model);
		this.model = model;
	}

	/**
	 * Adds the records to read, in the terminal context of the task.
	 */
	public abstract void addReads(List requests, PortContext context);

	/**
	 * Adds the edited records to write; nothing when nothing was edited.
	 */
	public void addWrites(List requests, PortContext context)
	{
	}

	/**
	 * Takes the records the terminal answered with, in request order.
	 */
	public abstract void received(ProtocolObject[] values);

	/**
	 * The edits were written: the model keeps them as its read values.
	 */
	public void written()
	{
	}

	/**
	 * True when there is something to write.
	 */
	public final boolean hasWrites()
	{
		List writes = new ArrayList();
		addWrites(writes, getKey());
		return !writes.isEmpty();
	}

	/**
	 * The first reads, or the next batch of follow-up reads (a request holds one instance).
	 */
	public final void prepare(Transaction request)
	{
		List reads;
		// Without a pending batch, a fresh read starts: leftover batches are dropped and the first
		// reads are built again in the preview context.
		if (following && !followUps.isEmpty())
			reads = (List) followUps.remove(0);
		else
		{
			following = false;
			followUps.clear();
			reads = new ArrayList();
			addReads(reads, getPreviewKey());
		}
		for (int i = 0; i < reads.size(); i++)
			request.addEntry((ProtocolObject) reads.get(i));
	}

	/**
	 * Fills the request with the edited records, in the same context hasWrites checks them in.
	 */
	public final void buildReadRequest(Transaction request)
	{
		List writes = new ArrayList();
		addWrites(writes, getKey());
		for (int i = 0; i < writes.size(); i++)
			request.addEntry((ProtocolObject) writes.get(i));
	}

	public final boolean canCommit()
	{
		return hasWrites();
	}

	/**
	 * The reply to a run's reads, which ends the run; after the first reads the follow-up reads
	 * they call for are gathered. Text is the errors of a failed run.
	 */
	public final void onStart(Object[] values)
	{
		// An empty reply, or one whose first element is not a ProtocolObject, is taken as the
		// run's error messages; an empty one fails with no lines.
		if (!isReply(values))
		{
			failed(linesOf(values));
			return;
		}
		// Every element must be a ProtocolObject, or arraycopy throws ArrayStoreException.
		ProtocolObject[] objects = new ProtocolObject[values.length];
		System.arraycopy(values, 0, objects, 0, values.length);
		received(objects);
		if (!following)
		{
			List reads = new ArrayList();
			// Batches are gathered only after the first reply. addNextReads must at last add
			// nothing, or this loop never ends.
			addNextReads(reads, getPreviewKey());
			while (!reads.isEmpty())
			{
				followUps.add(reads);
				reads = new ArrayList();
				addNextReads(reads, getPreviewKey());
			}
		}
		finish();
	}

	private static boolean isReply(Object[] values)
	{
		return values.length > 0 && values[0] instanceof ProtocolObject;
	}

	/**
	 * The messages of a failed run as text.
	 */
	public static String[] linesOf(Object[] errors)
	{
		String[] lines = new String[errors.length];
		for (int i = 0; i < errors.length; i++)
			lines[i] = String.valueOf(errors[i]);
		return lines;
	}

	public final void onNotResponding(String[] messages)
	{
		failed(messages);
	}

	/**
	 * The run failed: the model shows the messages and drops its data.
	 */
	public void failed(String[] messages)
	{
		model.reportErrors(messages);
	}

	/**
	 * A read ended, well or not.
	 */
	public void readEnded()
	{
		if (model instanceof RadioModel)
			((RadioModel) model).readEnded();
	}

	/**
	 * Adds the next batch of records to read once the first replies have been taken, such as one
	 * row of a list that the first reply named; called until it adds nothing. Each batch is read
	 * in a run of its own, and its replies reach received on their own.
	 */
	public void addNextReads(List requests, PortContext context)
	{
	}

	/**
	 * A read that ended well goes on with its next batch of follow-up reads, or leaves the model
	 * loaded; a write leaves the edits as its values.
	 */
	public final void onTransactionEnd(boolean transactional, boolean succeeded)
	{
		// Only a read that ended well goes on to the next batch; a failed read or a write drops
		// the batches left.
		if (!transactional && succeeded && !followUps.isEmpty())
		{
			following = true;
			readNextBatch();
			return;
		}
		following = false;
		followUps.clear();
		// readEnded is told once per read, after its last batch or its failure, and never after a
		// write.
		if (!transactional)
			readEnded();
		if (!succeeded)
			return;
		if (transactional)
			written();
		else if (model instanceof RadioModel)
			((RadioModel) model).recordsReceived();
		else
			model.loadFinished();
	}

	/**
	 * Starts the run of the next batch once the current run has finished.
	 */
	private void readNextBatch()
	{
		// Posts itself again on the event queue until this run is finished, then rollback starts
		// the next run, whose prepare takes the next batch because following is true.
		EventQueue.invokeLater(new Runnable()
		{
			public void run()
			{
				if (isFinished(RadioRecordTask.this))
					rollback();
				else
					EventQueue.invokeLater(this);
			}
		});
	}

	/**
	 * The reply is a value of the record.
	 */
	public static boolean isRecord(ProtocolObject value, IdentifiedRecord record)
	{
		return value.getId() == record.code;
	}

	/**
	 * The instance index of a reply.
	 */
	public static int instanceOf(ProtocolObject value)
	{
		// No instance id, or an empty one, is instance 0; otherwise the last index of the id.
		return value.instanceId == null || value.instanceId.size() == 0 ? 0 : value.instanceId.getLastIndex();
	}

	/**
	 * An integer read of a record at an instance.
	 */
	public static IntegerDataObject intRecord(PortContext context, IdentifiedRecord record, int instance)
	{
		return new IntegerDataObject(context, record, new Address(instance));
	}

	/**
	 * An integer write of a record at an instance.
	 */
	public static IntegerDataObject intValue(PortContext context, IdentifiedRecord record, int instance, int value)
	{
		IntegerDataObject object = intRecord(context, record, instance);
		object.value = value;
		return object;
	}

	/**
	 * The integer of a reply, or the fallback when the reply holds another kind of value.
	 */
	public static int intOf(ProtocolObject value, int fallback)
	{
		return value instanceof IntegerDataObject ? ((IntegerDataObject) value).value : fallback;
	}

	/**
	 * The bytes of a reply; none when the reply holds another kind of value.
	 */
	public static byte[] bytesOf(ProtocolObject value)
	{
		return value instanceof OctetStringValue ? ((OctetStringValue) value).data : new byte[0];
	}
}
