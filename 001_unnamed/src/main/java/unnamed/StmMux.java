package unnamed;

/**
 * The STM-1 multiplexer of a tributary card: whether it is in use and how it maps the tributaries
 * (TU-12, 63 E1s, or TU-11, 84 T1s). Its processor reads the settings on each load and writes
 * them when the model is applied.
 */
public final class StmMux extends AbstractModel implements CircuitInterface
{
	public static final int TU12 = 0;
	public static final int TU11 = 1;

	private boolean enabled;
	/**
	 * Starts as TU-12, so getCapacity gives 63 until a mapping is read or set.
	 */
	private int mapping = TU12;

	public StmMux(Owner owner)
	{
		super(owner);
	}

	public final synchronized boolean isMuxEnabled()
	{
		return enabled;
	}

	public final synchronized int getMapping()
	{
		return mapping;
	}

	/**
	 * The number of tributaries the mapping carries: 63 for TU-12, 84 for TU-11.
	 */
	public final synchronized int getCapacity()
	{
		return mapping == TU11 ? 84 : 63;
	}

	public final void setMux(boolean enabled, int mapping)
	{
		// Checked before locking, so an unknown code never reaches the fields.
		if (mapping != TU12 && mapping != TU11)
		{
			throw new IllegalArgumentException("Unknown STM mapping " + mapping);
		}
		synchronized (this)
		{
			// Unchanged settings return without reloading.
			if (this.enabled == enabled && this.mapping == mapping)
			{
				return;
			}
			this.enabled = enabled;
			this.mapping = mapping;
		}
		// The reload runs outside the lock.
		reloadData(true);
	}

	final void setRead(boolean enabled, int mapping)
	{
		synchronized (this)
		{
			this.enabled = enabled;
			// Any code read other than TU11 is taken as TU12, so read values always pass the check
			// setMux makes.
			this.mapping = mapping == TU11 ? TU11 : TU12;
		}
		reloadData(false);
	}

	public final synchronized String getDescription()
	{
		return enabled ? "STM-1 " + (mapping == TU11 ? "TU-11" : "TU-12") : "STM-1 not in use";
	}
}
