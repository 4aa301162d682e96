/*
 * Keeps the RSTP state and role code of six points in two arrays, polled through a SessionManager2
 * session. follow starts the session when RWPR is active and stops it otherwise, and is called
 * from load and from rwpr events; unload stops it. A reply may hold any number of entries. Each
 * entry is placed by its instance index and capability code, and any change fires listeners.
 * Stopping clears both arrays to 0, which is "Unknown" in STATES and ROLES, and fires listeners.
 */
package unnamed;

/**
 * Polls the RSTP state and role of each point of the Ethernet bridge (CapabilityCode.RSTP_PORT_STATE
 * and RSTP_PORT_ROLE, instances 1 to 6: a walk from row 0, a reply per point) at the poll interval while the model is loaded and RWPR
 * runs; a change tells the listeners.
 */
public final class RstpPortStatusPoller extends BaseModel implements RstpPortStatusSource, StateListener2
{
	private static final int POINTS = 6;

	private final ConfigLink link;
	private final RwprState rwpr;
	private final SessionManager2 session;
	private final int[] states = new int[POINTS];
	private final int[] roles = new int[POINTS];
	private boolean polling;

	public RstpPortStatusPoller(Context context, Context3 terminal, Config config, RwprState rwpr)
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
			// Cleared under the lock so that no stale codes remain; readers then see index 0,
			// "Unknown", while RWPR is off.
			java.util.Arrays.fill(states, 0);
			java.util.Arrays.fill(roles, 0);
		}
		session.cancel();
		// Fires without comparing old and new values, since the arrays have just been cleared.
		fireChanged();
	}

	public final void prepare(Transaction transaction)
	{
		PortContext target = PortContext.of(link.getSession().getId(), true);
		transaction.addEntry(new IntegerDataObject(target, CapabilityCode.RSTP_PORT_STATE, 0));
		transaction.addEntry(new IntegerDataObject(target, CapabilityCode.RSTP_PORT_ROLE, 0));
	}

	public final void onPending()
	{
	}

	public final void onData(Object[] entries)
	{
		boolean changed = false;
		synchronized (this)
		{
			for (int i = 0; i < entries.length; i++)
			{
				IntegerDataObject value = (IntegerDataObject) entries[i];
				// Instance indexes count from 1: instance 1 goes to point 0 and instance 6 to
				// point 5. An index of 0 or above 6 is skipped.
				int point = value.instanceId.getIndex() - 1;
				if (point < 0 || point >= POINTS)
				{
					continue;
				}
				// Any entry that is not RSTP_PORT_STATE is taken as a role.
				boolean isState = value.descriptor.equals(CapabilityCode.RSTP_PORT_STATE);
				int[] target = isState ? states : roles;
				int limit = isState ? STATES.length : ROLES.length;
				// Codes out of range become 0. A state of 7 lies beyond the 5 entries of STATES,
				// so it is stored as "Unknown".
				int code = value.value >= 0 && value.value < limit ? value.value : 0;
				if (target[point] != code)
				{
					target[point] = code;
					changed = true;
				}
			}
		}
		markRefreshed();
		if (changed)
		{
			fireChanged();
		}
	}

	public final int getPointCount()
	{
		return POINTS;
	}

	public final synchronized int getState(int point)
	{
		// point counts from 0 to getPointCount() - 1. A point outside that range throws
		// ArrayIndexOutOfBoundsException.
		return states[point];
	}

	public final synchronized int getRole(int point)
	{
		return roles[point];
	}
}
