package unnamed;

/**
 * The capacity of the radio link given to Ethernet traffic, in Mbit/s, shared by the Ethernet
 * channels. Its codec reads it on each load and writes it when the model is applied; isValid tells
 * whether the terminal supports the capacity.
 */
public final class EthernetCapacity extends BaseModel implements CircuitInterface
{
	private final CapacityCapabilities capabilities;
	private int capacity;
	private TransactionalTask codec;

	public EthernetCapacity(CapacityCapabilities capabilities, Context context)
	{
		super(context);
		if (capabilities == null)
		{
			throw new NullPointerException();
		}
		this.capabilities = capabilities;
		register(capabilities);
	}

	public final synchronized void setCodec(TransactionalTask codec)
	{
		this.codec = codec;
		// The codec is given this model as its reader.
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
			// With a codec, loading is the codec's rollback and the base load is skipped.
			task.rollback();
			return;
		}
		super.load();
	}

	public void apply()
	{
		TransactionalTask task = getCodec();
		if (task != null)
		{
			// The codec commits before the base apply runs.
			task.commit();
		}
		super.apply();
	}

	public final CapacityCapabilities getCapabilities()
	{
		return capabilities;
	}

	public final synchronized int getCapacity()
	{
		return capacity;
	}

	public final void setCapacity(int capacity)
	{
		synchronized (this)
		{
			// The same value returns early, so no change event fires.
			if (this.capacity == capacity)
			{
				return;
			}
			this.capacity = capacity;
		}
		// Fired after the lock is released.
		fireChanged();
	}

	public final boolean isValid()
	{
		int value = getCapacity();
		// 0 is always valid; any other value must be supported.
		return value == 0 || capabilities.isSupported(value);
	}
}
