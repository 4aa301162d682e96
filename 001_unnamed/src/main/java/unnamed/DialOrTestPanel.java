package unnamed;

/**
 * The loopbacks set on the tributaries (or bus tributaries) of a tributary card: for each, none, a
 * loopback towards the line or one towards the radio. While any loopback is set, the adapter polls
 * which are in effect. Its processor reads the settings on each load and writes them when the
 * model is applied; there are as many tributaries as the terminal reports settings for (count
 * until the first read).
 */
public final class DialOrTestPanel extends AbstractModel implements CircuitInterface
{
	public static final int NONE = 0;
	public static final int LINE = 1;
	public static final int RADIO = 2;
	public static final String[] NAMES = { "None", "Line facing", "Radio facing" };

	private final boolean bus;
	private final DiagnosticsAdapter adapter;
	/**
	 * setSettings replaces this array whole, so its length follows the terminal after the first
	 * read. It is guarded by this.
	 */
	private int[] loopbacks;

	public DialOrTestPanel(Owner owner, boolean bus, DiagnosticsAdapter adapter, int count)
	{
		super(owner);
		if (adapter == null)
		{
			throw new NullPointerException();
		}
		if (count < 0)
		{
			throw new IllegalArgumentException("Negative tributary count " + count);
		}
		this.bus = bus;
		this.adapter = adapter;
		this.loopbacks = new int[count];
		autoReload = false;
		register(adapter);
	}

	public void apply()
	{
		// Once the settings are applied, polling runs while any loopback is set and stops
		// otherwise.
		super.apply();
		followAdapter();
	}

	public void unload()
	{
		// Polling is stopped before the model unloads.
		adapter.stopPolling();
		super.unload();
	}

	/**
	 * The terminal has taken the settings: which loopbacks are in effect is read anew.
	 */
	final void settingsWritten()
	{
		// The adapter is stopped first, so that polling starts over while a loopback is still set.
		adapter.stopPolling();
		followAdapter();
	}

	private void followAdapter()
	{
		if (isAnySet())
		{
			adapter.startPolling();
		}
		else
		{
			adapter.stopPolling();
		}
	}

	public final boolean isBus()
	{
		return bus;
	}

	public final synchronized int getCount()
	{
		return loopbacks.length;
	}

	public final synchronized int getLoopback(int tributary)
	{
		return loopbacks[tributary];
	}

	public final void setLoopback(int tributary, int loopback)
	{
		// The range is checked before the lock is taken. A tributary out of range throws
		// ArrayIndexOutOfBoundsException from the array.
		if (loopback < NONE || loopback > RADIO)
		{
			throw new IllegalArgumentException("Unknown loopback " + loopback);
		}
		synchronized (this)
		{
			// An unchanged value returns without a reload.
			if (loopbacks[tributary] == loopback)
			{
				return;
			}
			loopbacks[tributary] = loopback;
		}
		// The reload runs outside the lock.
		reloadData(true);
	}

	/**
	 * Clears every loopback.
	 */
	public final void clearAll()
	{
		boolean changed = false;
		synchronized (this)
		{
			for (int i = 0; i < loopbacks.length; i++)
			{
				// changed stays false when every loopback was already NONE, and then there is no
				// reload.
				changed |= loopbacks[i] != NONE;
				loopbacks[i] = NONE;
			}
		}
		if (changed)
		{
			reloadData(true);
		}
	}

	public final synchronized boolean isAnySet()
	{
		for (int i = 0; i < loopbacks.length; i++)
		{
			if (loopbacks[i] != NONE)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Whether the tributary's loopback is in effect on the terminal.
	 */
	public final boolean isInEffect(int tributary)
	{
		return adapter.isActive(tributary);
	}

	final synchronized byte[] getSettings()
	{
		byte[] bytes = new byte[loopbacks.length];
		for (int i = 0; i < bytes.length; i++)
		{
			// The values fit in a byte because setLoopback and setSettings keep them within 0..2.
			bytes[i] = (byte) loopbacks[i];
		}
		return bytes;
	}

	final void setSettings(byte[] bytes)
	{
		synchronized (this)
		{
			loopbacks = new int[bytes.length];
			for (int i = 0; i < loopbacks.length; i++)
			{
				int value = bytes[i];
				// Bytes are signed, so a byte outside 0..2 reads as NONE, and that includes 200,
				// which arrives as -56.
				loopbacks[i] = value >= NONE && value <= RADIO ? value : NONE;
			}
		}
		// The reload and the polling change happen outside the lock.
		reloadData(false);
		followAdapter();
	}
}
