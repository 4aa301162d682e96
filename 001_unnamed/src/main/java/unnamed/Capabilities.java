package unnamed;

/**
 * What a tributary card supports: the line interface types (a mask with bit 1 for E1 and bit 2
 * for T1) and, where the terminal reports them, the smallest and largest tributary capacity. It
 * follows the card's line interface, so a view can tell whether the current one is supported.
 */
public final class Capabilities extends AbstractModel
{
	private final InterfaceParams interfaceParams;
	private int interfaceTypes;
	private int minCapacity;
	private int maxCapacity;
	private TransactionalTask processor;

	public Capabilities(InterfaceParams interfaceParams, Owner owner)
	{
		super(owner);
		if (interfaceParams == null)
		{
			throw new NullPointerException();
		}
		this.interfaceParams = interfaceParams;
		autoReload = false;
		register(interfaceParams);
	}

	public final synchronized void setProcessor(TransactionalTask processor)
	{
		this.processor = processor;
	}

	/**
	 * Reads the processor under the lock, but rolls it back outside the lock, before the base
	 * load.
	 */
	public void load()
	{
		TransactionalTask task;
		synchronized (this)
		{
			task = processor;
		}
		if (task != null)
		{
			task.rollback();
		}
		super.load();
	}

	final void setInterfaceTypes(int mask)
	{
		synchronized (this)
		{
			interfaceTypes = mask;
		}
		// Fired outside the lock, so listeners can call the synchronized getters.
		fireChanged();
	}

	final void setCapacityRange(int min, int max)
	{
		synchronized (this)
		{
			minCapacity = min;
			maxCapacity = max;
		}
		fireChanged();
	}

	public final synchronized boolean isSupported(int interfaceType)
	{
		// Type n tests bit n - 1: E1 (1) tests 1 and T1 (2) tests 2, so a mask of 3 supports both.
		return (interfaceTypes & (1 << (interfaceType - 1))) != 0;
	}

	public final boolean isCurrentSupported()
	{
		return isSupported(interfaceParams.getInterfaceType());
	}

	public final synchronized int getMinCapacity()
	{
		return minCapacity;
	}

	public final synchronized int getMaxCapacity()
	{
		return maxCapacity;
	}
}
