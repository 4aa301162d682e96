/*
 * Keeps the root port, root path cost and topology change count of the bridge, polled through a
 * SessionManager2 session. load and rwpr events call follow, which begins the session when RWPR is
 * active and cancels it otherwise; unload cancels it. Each reply holds three integer entries in
 * prepare's order. They replace the fields, and listeners are told only when one of them differs.
 */
package unnamed;

/**
 * Polls the RSTP state of the Ethernet bridge (root port, root path cost and topology change
 * count) at the poll interval while the model is loaded and RWPR runs; a change tells the
 * listeners.
 */
public final class RstpBridgeStatusPoller extends BaseModel implements RstpBridgeStatus, StateListener2
{
	private final ConfigLink link;
	private final RwprState rwpr;
	private final SessionManager2 session;
	/**
	 * Checked and set under the lock so that begin and cancel each run once per switch. The
	 * session call itself is made outside the lock.
	 */
	private boolean polling;
	private int rootPort;
	private int rootCost;
	private int topologyChanges;

	public RstpBridgeStatusPoller(Context context, Context3 terminal, Config config, RwprState rwpr)
	{
		super(context);
		if (rwpr == null)
		{
			throw new NullPointerException();
		}
		this.link = config;
		this.rwpr = rwpr;
		session = new SessionManager2(this, context, terminal, config);
		register(rwpr);
	}

	public void refreshAt(int millis)
	{
		session.setRetryDelay(millis);
	}

	public void load()
	{
		follow();
		super.load();
	}

	public void unload()
	{
		stopPolling();
		super.unload();
	}

	public void onEvent(ChangeEvent4 event)
	{
		// Only events from rwpr that arrive while the model is loaded start or stop polling. Every
		// event still goes on to the base class.
		if (event.getSource() == rwpr && isLoaded())
		{
			follow();
		}
		super.onEvent(event);
	}

	private void follow()
	{
		if (rwpr.isActive())
		{
			synchronized (this)
			{
				if (polling)
				{
					return;
				}
				polling = true;
			}
			session.begin();
		}
		else
		{
			stopPolling();
		}
	}

	private void stopPolling()
	{
		synchronized (this)
		{
			if (!polling)
			{
				return;
			}
			polling = false;
		}
		session.cancel();
	}

	public final void prepare(Transaction transaction)
	{
		// The order of these entries fixes the order onData reads them in: port, then cost, then
		// changes.
		PortContext target = PortContext.of(link.getSession().getId(), true);
		transaction.addEntry(new IntegerDataObject(target, CapabilityCode.RSTP_ROOT_PORT, 0));
		transaction.addEntry(new IntegerDataObject(target, CapabilityCode.RSTP_ROOT_COST, 0));
		transaction.addEntry(new IntegerDataObject(target, CapabilityCode.RSTP_TOPOLOGY_CHANGES, 0));
	}

	public final void onPending()
	{
	}

	public final void onData(Object[] entries)
	{
		int port = ((IntegerDataObject) entries[0]).value;
		int cost = ((IntegerDataObject) entries[1]).value;
		int changes = ((IntegerDataObject) entries[2]).value;
		boolean changed;
		synchronized (this)
		{
			// Compared and stored under the lock the getters use, so a reader never sees a mix of
			// old and new values.
			changed = port != rootPort || cost != rootCost || changes != topologyChanges;
			rootPort = port;
			rootCost = cost;
			topologyChanges = changes;
		}
		// Marked refreshed on every reply, even one that changed nothing.
		markRefreshed();
		if (changed)
		{
			fireChanged();
		}
	}

	public final synchronized int getRootPort()
	{
		return rootPort;
	}

	public final synchronized int getRootCost()
	{
		return rootCost;
	}

	public final synchronized int getTopologyChanges()
	{
		return topologyChanges;
	}

	public final synchronized boolean isRoot()
	{
		// A root port of 0 means this bridge is the root, as RstpBridgeStatus defines it.
		return rootPort == 0;
	}
}
