package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The preferences the craft tool keeps on the terminal, one row of bytes per WalkEntry, read by
 * the handler whenever the model loads and written back when it is applied; among them when the
 * history was last reset.
 */
public class NodePreferences extends BaseModel implements WalkEntryStore
{
	private final Map rows = new HashMap();
	private TransactionalTask handler;

	public NodePreferences(Context context)
	{
		super(context);
	}

	public final synchronized void setHandler(TransactionalTask handler)
	{
		this.handler = handler;
	}

	private synchronized TransactionalTask getHandler()
	{
		return handler;
	}

	public void load()
	{
		// Open work of the handler is rolled back before a reload and committed before an apply.
		TransactionalTask task = getHandler();
		if (task != null)
			task.rollback();
		super.load();
	}

	public void apply()
	{
		TransactionalTask task = getHandler();
		if (task != null)
			task.commit();
		super.apply();
	}

	public final synchronized byte[] read(WalkEntry entry)
	{
		byte[] data = (byte[])rows.get(entry);
		// Returns a copy, or an empty array for an entry never written, so callers can never
		// change a stored row.
		return data == null ? new byte[0] : (byte[])data.clone();
	}

	public final void write(WalkEntry entry, byte[] data)
	{
		synchronized (this)
		{
			// Null is stored as an empty row. The data is copied so that later changes by the
			// caller do not reach the store.
			rows.put(entry, data == null ? new byte[0] : (byte[])data.clone());
		}
		// Listeners are told outside the lock.
		fireUpdated();
	}

	/**
	 * When the history was last reset, or null when it never was.
	 */
	public final ZonedDate getHistoryReset()
	{
		byte[] data = read(WalkEntry.HISTORY_RESET);
		if (data.length == 0)
			return null;
		try
		{
			return SnmpCodec.decodeDateAndTime(data);
		}
		catch (IllegalArgumentException e)
		{
			// Bytes that do not decode count as never reset.
			return null;
		}
	}

	public final void setHistoryReset(ZonedDate time)
	{
		synchronized (this)
		{
			rows.put(WalkEntry.HISTORY_RESET, SnmpCodec.encodeDateAndTime(time));
		}
		// This reloads the data, where write only fires an update.
		reloadData(true);
	}
}
