package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The table of remote terminals: for each plug-in slot interface, the IP address and context of
 * the terminal at the far end of its link, one RemoteEntry a row.
 */
public abstract class RemoteEntryTable extends BaseModel implements ItemSource, StateProvider, ChangeListener3
{
	private static final IPv4Address DEFAULT_ADDRESS = new IPv4Address("0.0.0.0", false);

	private final List rows = new ArrayList();
	private final Container2 factory = new RemoteEntryFactory(this);

	public RemoteEntryTable(Context context)
	{
		super(context);
	}

	/**
	 * The address of a row that names no remote terminal.
	 */
	public static IPv4Address getDefaultAddress()
	{
		return DEFAULT_ADDRESS;
	}

	public final Container2 getPanel()
	{
		return factory;
	}

	/**
	 * The rows, filled by the handler that reads the table.
	 */
	public final List getItems()
	{
		// The live list, not a copy; findAddress copies it under its lock, so code that fills it
		// needs the same lock.
		return rows;
	}

	/**
	 * The address of the remote terminal on the interface, or null when no row names one; the
	 * table must hold valid data.
	 */
	public final IPv4Address findAddress(ContextId key) throws ParseException2
	{
		ensureValid();
		Object[] copy;
		synchronized (rows)
		{
			// The rows are copied under the lock and searched outside it.
			copy = rows.toArray();
		}
		for (int i = 0; i < copy.length; i++)
		{
			RemoteEntry entry = (RemoteEntry)copy[i];
			// Ignorable rows are skipped, and the first matching row wins.
			if (!entry.isIgnorable() && entry.interfaceIndex.equals(key))
				return entry.getIpAddress();
		}
		return null;
	}

	/**
	 * A field of a row changed.
	 */
	public final void onChange(ChangeEvent2 event)
	{
		// Any field change of a row reloads the data.
		reloadData(true);
	}
}
