/*
 * Keeps the last reported state of each channel in one array, which onData writes and getState
 * reads, both under this object's lock. load starts the session that keeps polling and delivers
 * replies to onData, and unload cancels it and resets every channel to UNKNOWN. Listeners are told
 * only when a reply actually changes a state.
 */
package unnamed;

/**
 * Polls the state of the two Ethernet transport channels (CapabilityCode.TC_STATUS, instances 1
 * and 2: a walk from row 0, a reply per channel) at the poll interval while the model is loaded; a change of state tells the listeners.
 */
public final class TcStatusPoller extends BaseModel implements TcStatus, StateListener2
{
	private static final int CHANNELS = 2;

	private final String name;
	private final ConfigLink link;
	private final SessionManager2 session;
	private final int[] states = new int[CHANNELS];

	public TcStatusPoller(String name, Context3 terminal, Config config, Context context)
	{
		super(context);
		this.link = config;
		session = new SessionManager2(this, context, terminal, config);
		this.name = name;
	}

	public void refreshAt(int millis)
	{
		session.setRetryDelay(millis);
	}

	public void load()
	{
		session.begin();
		super.load();
	}

	public void unload()
	{
		session.cancel();
		synchronized (this)
		{
			java.util.Arrays.fill(states, UNKNOWN);
		}
		super.unload();
	}

	public final void prepare(Transaction transaction)
	{
		transaction.addEntry(new IntegerDataObject(PortContext.of(link.getSession().getId(), true), CapabilityCode.TC_STATUS, 0));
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
				// Instance indexes are 1-based, so instance 1 is channel 0 and instance 2 is
				// channel 1.
				int channel = value.instanceId.getIndex() - 1;
				// Any reported value other than UP or FAILED counts as UNKNOWN; for example, 5 is
				// stored as 0.
				int state = value.value == UP || value.value == FAILED ? value.value : UNKNOWN;
				// A reply for an index outside 1..2 is dropped, as is one that repeats the stored
				// state.
				if (channel >= 0 && channel < CHANNELS && states[channel] != state)
				{
					states[channel] = state;
					changed = true;
				}
			}
		}
		markRefreshed();
		// fireChanged runs after the lock is released.
		if (changed)
		{
			fireChanged();
		}
	}

	public final int getChannelCount()
	{
		return CHANNELS;
	}

	public final synchronized int getState(int channel)
	{
		// A channel outside 0..1 throws ArrayIndexOutOfBoundsException.
		return states[channel];
	}

	public String toString()
	{
		return name;
	}
}
