package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the records of one radio model from the terminal (rollback: one query, then the follow-up
 * queries its reply calls for, sent together) and writes its edited records back in one set
 * (commit). Subclasses name the records and decode the replies into their model; a failed run is
 * reported as the model's failure.
 */
public abstract class RadioRecordTask extends TransactionalTask
{
	private final BaseModel model;
	private final List followUps = new ArrayList();
	private boolean reading;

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

	public final void prepare(Transaction request)
	{
		reading = true;
		followUps.clear();
		List reads = new ArrayList();
		addReads(reads, getPreviewKey());
		for (int i = 0; i < reads.size(); i++)
			request.addEntry((ProtocolObject) reads.get(i));
	}

	/**
	 * The follow-up reads, one batch of addNextReads after another; with none the read ends.
	 */
	public final void buildCommitRequest(Transaction request)
	{
		if (followUps.isEmpty())
		{
			finish();
			return;
		}
		for (int i = 0; i < followUps.size(); i++)
		{
			List reads = (List) followUps.get(i);
			for (int j = 0; j < reads.size(); j++)
				request.addEntry((ProtocolObject) reads.get(j));
		}
	}

	public final void buildReadRequest(Transaction request)
	{
		reading = false;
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
	 * The reply to the follow-up reads, handed over one batch at a time. The echo of a write and
	 * the text that ends a run that logged changes are not decoded.
	 */
	public final void onFinish(Object[] values)
	{
		if (!reading || !isReply(values))
			return;
		int at = 0;
		for (int i = 0; i < followUps.size() && at < values.length; i++)
		{
			ProtocolObject[] batch = new ProtocolObject[Math.min(((List) followUps.get(i)).size(), values.length - at)];
			System.arraycopy(values, at, batch, 0, batch.length);
			at += batch.length;
			received(batch);
		}
	}

	/**
	 * The reply to the first reads: taken, then the follow-up reads it calls for are gathered.
	 * Text is the errors of a failed run.
	 */
	public final void onStart(Object[] values)
	{
		if (!isReply(values))
		{
			failed(linesOf(values));
			return;
		}
		ProtocolObject[] objects = new ProtocolObject[values.length];
		System.arraycopy(values, 0, objects, 0, values.length);
		received(objects);
		List reads = new ArrayList();
		addNextReads(reads, getPreviewKey());
		while (!reads.isEmpty())
		{
			followUps.add(reads);
			reads = new ArrayList();
			addNextReads(reads, getPreviewKey());
		}
		if (followUps.isEmpty())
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
	 * row of a list that the first reply named; called until it adds nothing, and each batch's
	 * replies reach received on their own.
	 */
	public void addNextReads(List requests, PortContext context)
	{
	}

	/**
	 * A read that ended well leaves the model loaded; a write leaves the edits as its values.
	 */
	public final void onTransactionEnd(boolean transactional, boolean succeeded)
	{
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
