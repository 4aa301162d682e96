package unnamed;

import java.util.Arrays;

/**
 * A priority mapping of the Ethernet switch: the priority level given to each DiffServ code point
 * (laid out by VlanTableLayout, read and written by VlanTableCodec) or to each 802.1p user
 * priority (laid out by PortModeSet, read and written by PortConfigCommand). Its codec reads it on
 * each load and writes it when the model is applied.
 */
public final class PriorityMapping extends BaseModel implements VlanTableModel, CircuitInterface
{
	private PriorityLevel[] levels = new PriorityLevel[0];
	/**
	 * Stays -1 until a layout or mode has sized the mapping; until then setPorts accepts any
	 * length.
	 */
	private int size = -1;
	private String layoutName = "";
	private TransactionalTask codec;

	public PriorityMapping(Context context)
	{
		super(context);
	}

	public final synchronized void setCodec(TransactionalTask codec)
	{
		this.codec = codec;
		// The codec is pointed back at this model so its reads land here; a null codec throws
		// NullPointerException.
		codec.reader = this;
	}

	private synchronized TransactionalTask getCodec()
	{
		return codec;
	}

	public void load()
	{
		TransactionalTask task = getCodec();
		if (task != null)
		{
			task.rollback();
			// With a codec, its read replaces the base load; the base load runs only when there is
			// no codec.
			return;
		}
		super.load();
	}

	public void apply()
	{
		TransactionalTask task = getCodec();
		if (task != null)
		{
			// Unlike load, apply also runs the base apply after the codec commits.
			task.commit();
		}
		super.apply();
	}

	public final void setTable(VlanTableLayout layout)
	{
		resize(layout.name, layout.portCount);
	}

	public final void setMode(PortModeSet mode)
	{
		resize(mode.name, mode.portCount);
	}

	/**
	 * Entries beyond the new size are dropped and new ones start at the lowest level.
	 */
	private synchronized void resize(String name, int count)
	{
		// The name is updated even when the size stays the same.
		layoutName = name;
		if (count == size)
		{
			return;
		}
		PriorityLevel[] resized = new PriorityLevel[count];
		for (int i = 0; i < count; i++)
		{
			// Growing from 2 to 4 entries keeps entries 0 and 1 and adds two PRIORITY_0 entries.
			resized[i] = i < levels.length ? levels[i] : PriorityLevel.PRIORITY_0;
		}
		levels = resized;
		size = count;
	}

	public final synchronized String getLayoutName()
	{
		return layoutName;
	}

	public final synchronized int getCount()
	{
		return levels.length;
	}

	public final synchronized PriorityLevel[] getPorts()
	{
		return (PriorityLevel[]) levels.clone();
	}

	public final void setPorts(PriorityLevel[] levels)
	{
		synchronized (this)
		{
			if (size >= 0 && levels.length != size)
			{
				throw new InvalidTableException();
			}
			// An equal array is not stored and fires no change.
			if (Arrays.equals(this.levels, levels))
			{
				return;
			}
			this.levels = (PriorityLevel[]) levels.clone();
		}
		fireChanged();
	}

	/**
	 * The 802.1p form of the mapping (PortConfigCommand's), laid out by PortModeSet until a read
	 * lays it out.
	 */
	public final PriorityLevel[] getPriorities()
	{
		synchronized (this)
		{
			// An unsized mapping is first laid out with the default mode, so the returned length
			// follows that mode.
			if (size < 0)
			{
				setMode(PortModeSet.DEFAULT);
			}
		}
		return getPorts();
	}

	public final void setPriorities(PriorityLevel[] levels) throws ConfigException
	{
		try
		{
			setPorts(levels);
		}
		catch (InvalidTableException e)
		{
			// Turns the size failure into the ConfigException that callers of this form handle.
			throw new ConfigException("Expected " + getCount() + " priorities, got " + levels.length);
		}
	}

	public final synchronized PriorityLevel getPriority(int entry)
	{
		// An entry outside 0 to getCount() minus one throws ArrayIndexOutOfBoundsException.
		return levels[entry];
	}

	public final void setPriority(int entry, PriorityLevel level)
	{
		synchronized (this)
		{
			if (levels[entry].equals(level))
			{
				return;
			}
			levels[entry] = level;
		}
		// A single entry change reloads the data, where setPorts fires a change event instead.
		reloadData(true);
	}
}
