package unnamed;

/**
 * Polls which loopbacks of a tributary card are in effect (one byte per tributary, nonzero while
 * its loopback is active) for the card's tributaries or for its bus tributaries
 * (CapabilityCode.TRIBUTARY_LOOPBACK_STATE or BUS_TRIBUTARY_LOOPBACK_STATE). With auto start the
 * polling runs whenever the model is loaded; without it, only between startPolling and
 * stopPolling.
 */
public final class DiagnosticsAdapter extends BaseModel implements StateListener2
{
	private final boolean bus;
	private final ConfigLink link;
	private final SessionManager2 session;
	private boolean autoStart = true;
	private boolean polling;
	/**
	 * Empty while not polling, so isActive answers false for every tributary.
	 */
	private boolean[] active = new boolean[0];

	public DiagnosticsAdapter(Owner owner, boolean bus, Context3 terminal, Config config)
	{
		super((Context) owner);
		this.bus = bus;
		this.link = config;
		session = new SessionManager2(this, (Context) owner, terminal, config);
	}

	public final synchronized void setAutoStart(boolean autoStart)
	{
		this.autoStart = autoStart;
	}

	public final boolean isBus()
	{
		return bus;
	}

	public void refreshAt(int millis)
	{
		session.setRetryDelay(millis);
	}

	public void load()
	{
		boolean start;
		synchronized (this)
		{
			// Read under the lock; startPolling runs outside it.
			start = autoStart;
		}
		if (start)
		{
			startPolling();
		}
		super.load();
	}

	public void unload()
	{
		stopPolling();
		super.unload();
	}

	public final void startPolling()
	{
		synchronized (this)
		{
			// A second start does not begin a second session.
			if (polling)
			{
				return;
			}
			polling = true;
		}
		session.begin();
	}

	public final void stopPolling()
	{
		synchronized (this)
		{
			if (!polling)
			{
				return;
			}
			polling = false;
			// Cleared so isActive is false as soon as polling stops; listeners are told below.
			active = new boolean[0];
		}
		// The session is cancelled and listeners told outside the lock.
		session.cancel();
		fireChanged();
	}

	public final synchronized boolean isPolling()
	{
		return polling;
	}

	public final void prepare(Transaction transaction)
	{
		PortContext target = PortContext.of(link.getSession().getId(), true);
		transaction.addEntry(new OctetStringValue(target, bus ? CapabilityCode.BUS_TRIBUTARY_LOOPBACK_STATE
				: CapabilityCode.TRIBUTARY_LOOPBACK_STATE, 0));
	}

	public final void onPending()
	{
	}

	public final void onData(Object[] entries)
	{
		// Only the first entry is read: one byte per tributary.
		byte[] data = ((OctetStringValue) entries[0]).data;
		boolean changed = false;
		synchronized (this)
		{
			// A new length starts all false and counts as a change even when every byte is zero.
			if (data.length != active.length)
			{
				active = new boolean[data.length];
				changed = true;
			}
			for (int i = 0; i < data.length; i++)
			{
				if (active[i] != (data[i] != 0))
				{
					active[i] = data[i] != 0;
					changed = true;
				}
			}
		}
		// Marked refreshed on every reply; listeners fire only on a change.
		markRefreshed();
		if (changed)
		{
			fireChanged();
		}
	}

	/**
	 * Whether the loopback of the tributary is in effect; false while not polling.
	 */
	public final synchronized boolean isActive(int tributary)
	{
		// A tributary past the last reported one is false; a negative one throws
		// ArrayIndexOutOfBoundsException.
		return tributary < active.length && active[tributary];
	}
}
