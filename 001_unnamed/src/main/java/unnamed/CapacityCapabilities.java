package unnamed;

/**
 * The Ethernet capacities the terminal's radio link can give its Ethernet channels, in Mbit/s,
 * lowest first, as its codec reads them from the terminal on each load.
 */
public final class CapacityCapabilities extends BaseModel
{
	/**
	 * Always sorted ascending, which binarySearch and getMaximum rely on.
	 */
	private int[] capacities = new int[0];
	private TransactionalTask codec;

	public CapacityCapabilities(Context context)
	{
		super(context);
	}

	public final synchronized void setCodec(TransactionalTask codec)
	{
		this.codec = codec;
	}

	public void load()
	{
		TransactionalTask task;
		synchronized (this)
		{
			task = codec;
		}
		if (task != null)
		{
			task.rollback();
		}
		super.load();
	}

	public final synchronized int[] getCapacities()
	{
		// A copy, so callers cannot change the model.
		return (int[]) capacities.clone();
	}

	public final void setCapacities(int[] capacities)
	{
		// Sorts a copy, so the caller's array is left unchanged; duplicates are kept.
		int[] sorted = (int[]) capacities.clone();
		java.util.Arrays.sort(sorted);
		synchronized (this)
		{
			// An equal set fires nothing.
			if (java.util.Arrays.equals(sorted, this.capacities))
			{
				return;
			}
			this.capacities = sorted;
		}
		fireChanged();
	}

	public final synchronized boolean isSupported(int capacity)
	{
		return java.util.Arrays.binarySearch(capacities, capacity) >= 0;
	}

	public final synchronized int getMaximum()
	{
		// An empty set gives 0.
		return capacities.length == 0 ? 0 : capacities[capacities.length - 1];
	}
}
