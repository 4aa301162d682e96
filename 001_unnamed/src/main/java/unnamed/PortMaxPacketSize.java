package unnamed;

/**
 * The largest packet each Ethernet port (1 to 4) passes, in bytes, and the terminal's upper limit
 * for it. Its codec reads them on each load and writes the port sizes when the model is applied.
 */
public final class PortMaxPacketSize extends BaseModel
{
	public static final int PORT_COUNT = 4;

	private final int[] sizes = new int[PORT_COUNT];
	private int limit;
	private TransactionalTask codec;

	public PortMaxPacketSize(Context context)
	{
		super(context);
	}

	public final synchronized void setCodec(TransactionalTask codec)
	{
		this.codec = codec;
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
			// The codec's rollback runs before the base load; without a codec only the base load
			// happens.
			task.rollback();
		}
		super.load();
	}

	public void apply()
	{
		TransactionalTask task = getCodec();
		if (task != null)
		{
			task.commit();
		}
		super.apply();
	}

	public final synchronized int getLimit()
	{
		return limit;
	}

	public final void setLimit(int limit)
	{
		synchronized (this)
		{
			if (this.limit == limit)
			{
				return;
			}
			this.limit = limit;
		}
		// Fired outside the lock, and only when the value changed.
		fireChanged();
	}

	/**
	 * The size of the port, 0 to 3 for ports 1 to 4.
	 */
	public final synchronized int getSize(int port)
	{
		// A port outside 0 to 3 throws ArrayIndexOutOfBoundsException.
		return sizes[port];
	}

	public final void setSize(int port, int size)
	{
		synchronized (this)
		{
			// A limit of 0 or less means no check; with a limit of 1500, 1600 throws and the size
			// stays as it was.
			if (limit > 0 && size > limit)
			{
				throw new IllegalArgumentException("Packet size " + size + " is over the limit of " + limit + " bytes");
			}
			if (sizes[port] == size)
			{
				return;
			}
			sizes[port] = size;
		}
		fireChanged();
	}

	/**
	 * The smallest size over all ports: the largest packet every port passes.
	 */
	public final synchronized int getCommonSize()
	{
		// With four ports the start value never survives.
		int common = Integer.MAX_VALUE;
		for (int i = 0; i < sizes.length; i++)
		{
			common = Math.min(common, sizes[i]);
		}
		return common;
	}
}
