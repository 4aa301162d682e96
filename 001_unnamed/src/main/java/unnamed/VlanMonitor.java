package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The VLAN membership of the Ethernet channels as the terminal reports it, one VlanRow per channel
 * ("C1", "C2"). Its codec reads the rows on each load, only while the terminal is connected, and
 * every change of a row is reported to the listeners.
 */
public final class VlanMonitor extends BaseModel implements ItemSource
{
	private final DeviceSource terminal;
	/**
	 * Synchronized because rows are reached from several threads. find holds the list's lock so
	 * that size and get see the same list.
	 */
	private final List rows = Collections.synchronizedList(new ArrayList());
	private final Container2 rowFactory;
	private TransactionalTask codec;

	public VlanMonitor(Context context, DeviceSource terminal)
	{
		super(context);
		if (terminal == null)
		{
			throw new NullPointerException();
		}
		this.terminal = terminal;
		register(terminal);
		rowFactory = new VlanRowFactory(new ChangeListener3()
		{
			// A change of any row is passed on as a change of the whole monitor.
			public final void onChange(ChangeEvent2 event)
			{
				fireChanged();
			}
		});
	}

	public final synchronized void setCodec(TransactionalTask codec)
	{
		this.codec = codec;
	}

	public void load()
	{
		TransactionalTask task;
		// The codec is read under the lock, but rollback runs outside it, so a long call does not
		// block setCodec.
		synchronized (this)
		{
			task = codec;
		}
		// With no codec or no connection nothing is read, but the base load still runs.
		if (task != null && terminal.isConnected())
		{
			task.rollback();
		}
		super.load();
	}

	public final Container2 getPanel()
	{
		return rowFactory;
	}

	public final List getItems()
	{
		return rows;
	}

	/**
	 * The row of the channel with the given name, such as "C1"; null when there is none.
	 */
	public final VlanRow find(String name)
	{
		synchronized (rows)
		{
			for (int i = 0; i < rows.size(); i++)
			{
				VlanRow row = (VlanRow) rows.get(i);
				if (row.label.equals(name))
				{
					return row;
				}
			}
		}
		return null;
	}
}
