package unnamed;

/**
 * Polls the RSTP identifiers of the Ethernet bridge and of the root bridge
 * (CapabilityCode.RSTP_BRIDGE_ID and RSTP_ROOT_ID, eight bytes each) at the poll interval while
 * the service runs and RWPR is enabled, following RWPR as it is read. The root bridge's identifier
 * is the selected path, so panels that follow the selection see each change of root.
 */
public final class RstpBridgeIdPoller extends SelectionModel implements StateListener2
{
	private final ConfigLink link;
	private final RwprState rwpr;
	private final SessionManager2 session;
	private RootPath bridgeId;
	private boolean polling;

	public RstpBridgeIdPoller(Context context, Context3 terminal, Config config, RwprState rwpr)
	{
		super(context);
		if (rwpr == null)
		{
			throw new NullPointerException();
		}
		this.link = config;
		this.rwpr = rwpr;
		session = new SessionManager2(this, context, terminal, config);
		// Follows RWPR only after the service has been requested; before that an RWPR change does
		// nothing.
		rwpr.addListener(new EventHandler()
		{
			public void onEvent(ChangeEvent4 event)
			{
				if (requested)
				{
					onStart();
				}
			}
		});
	}

	public final void setPollInterval(int millis)
	{
		if (millis <= 0)
		{
			throw new IllegalArgumentException("Poll interval must be positive: " + millis);
		}
		session.setRetryDelay(millis);
	}

	/**
	 * The service runs once it is in use and available (ServiceBase marks that in stop).
	 */
	public void stop()
	{
		super.stop();
		// ServiceBase marks the service running in stop, so onStart runs after super.stop to see
		// that.
		onStart();
	}

	public void onStart()
	{
		// RWPR off stops polling, whichever path got here.
		if (!rwpr.isActive())
		{
			onStop();
			return;
		}
		synchronized (this)
		{
			// The flag makes repeated starts begin the session only once.
			if (polling)
			{
				return;
			}
			polling = true;
		}
		// Outside the lock, so the session can call back without contending for it.
		session.begin();
	}

	public void onStop()
	{
		synchronized (this)
		{
			if (!polling)
			{
				return;
			}
			polling = false;
		}
		// Same pattern as onStart: cancel runs once, outside the lock.
		session.cancel();
	}

	public final void prepare(Transaction transaction)
	{
		PortContext target = PortContext.of(link.getSession().getId(), true);
		// The order here fixes the order onData reads: bridge first, root second.
		transaction.addEntry(new OctetStringValue(target, CapabilityCode.RSTP_BRIDGE_ID, 0));
		transaction.addEntry(new OctetStringValue(target, CapabilityCode.RSTP_ROOT_ID, 0));
	}

	public final void onPending()
	{
	}

	public final void onData(Object[] entries)
	{
		RootPath bridge;
		RootPath root;
		try
		{
			// Either identifier not eight bytes long drops the whole answer, keeping the previous
			// values.
			bridge = new RootPath(((OctetStringValue) entries[0]).data);
			root = new RootPath(((OctetStringValue) entries[1]).data);
		}
		catch (IllegalArgumentException e)
		{
			return;
		}
		synchronized (this)
		{
			bridgeId = bridge;
		}
		// Set only on a real change, so selection listeners see each change of root once.
		if (!root.equals(getSelectedPath()))
		{
			setSelectedPath(root);
		}
	}

	public final synchronized RootPath getBridgeId()
	{
		return bridgeId;
	}

	public final RootPath getRootId()
	{
		return getSelectedPath();
	}

	public final boolean isRootBridge()
	{
		RootPath bridge = getBridgeId();
		// False until the first answer has arrived.
		return bridge != null && bridge.equals(getSelectedPath());
	}
}
