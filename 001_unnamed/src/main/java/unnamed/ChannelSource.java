package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The VLAN membership of the Ethernet channels, one VlanRow per channel named "C1", "C2" and so
 * on. Its codec reads the rows from the terminal on each load, one row per reply, and writes them
 * back when the model is applied; every change of a row's values is reported to the listeners.
 */
public class ChannelSource extends BaseModel implements ItemSource, CircuitInterface
{
	private final CapabilitySet capabilities;
	/**
	 * Synchronized because the codec fills it while views read it; iterating must lock the list,
	 * as getChannel does.
	 */
	private final List rows = Collections.synchronizedList(new ArrayList());
	private final Container2 rowFactory;
	private TransactionalTask codec;

	public ChannelSource(Context context, CapabilitySet capabilities)
	{
		super(context);
		Preconditions.checkNotNull(capabilities);
		this.capabilities = capabilities;
		register(this.capabilities);
		rowFactory = new VlanRowFactory(new ChangeListener3()
		{
			public final void onChange(ChangeEvent2 event)
			{
				// Any row change is handed to reloadData with the event's value.
				reloadData(event.value);
			}
		});
	}

	public final synchronized void setCodec(TransactionalTask codec)
	{
		this.codec = codec;
		// The codec reads into this model and fills rows through getItems.
		codec.reader = this;
	}

	/**
	 * Asks the codec to read the rows from the terminal; the model is loaded when the read ends.
	 */
	public void load()
	{
		TransactionalTask task = getCodec();
		// With a codec, loading waits for the codec's read; super.load runs only without one.
		if (task != null)
			task.rollback();
		else
			super.load();
	}

	/**
	 * Has the codec write the rows to the terminal.
	 */
	public void apply()
	{
		TransactionalTask task = getCodec();
		if (task != null)
			task.commit();
		// super.apply runs whether or not a codec exists.
		super.apply();
	}

	private synchronized TransactionalTask getCodec()
	{
		return codec;
	}

	public final Container2 getPanel()
	{
		return rowFactory;
	}

	/**
	 * The live list of rows that the codec fills.
	 */
	public final List getItems()
	{
		return rows;
	}

	public final int getChannelCount()
	{
		return rows.size();
	}

	public final int getCount()
	{
		// One row per channel, so the count is the row count.
		return getChannelCount();
	}

	/**
	 * The row of the channel with the given name, such as "C1"; null when there is none.
	 */
	public final VlanRow getChannel(String name)
	{
		synchronized (rows)
		{
			for (int i = 0; i < rows.size(); i++)
			{
				VlanRow row = (VlanRow) rows.get(i);
				// Exact, case-sensitive match; the first matching row wins.
				if (row.label.equals(name))
					return row;
			}
		}
		return null;
	}

	public final VlanRow find(String name)
	{
		return getChannel(name);
	}
}
