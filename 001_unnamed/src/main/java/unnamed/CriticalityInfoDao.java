package unnamed;

/**
 * The PRBS analyser of a tributary card: whether it is in sync with the test pattern and how many
 * bit errors it has counted, read from the terminal at the poll interval while the model is
 * loaded. The error rate is worked out from the growth of the count between readings.
 */
public final class CriticalityInfoDao extends BaseModel implements StateListener2
{
	/**
	 * Poll interval in milliseconds, set on every new model.
	 */
	private static final int DEFAULT_INTERVAL = 1000;

	private final ConfigLink link;
	private final SessionManager2 session;
	private boolean inSync;
	private long errors;
	private double errorRate;
	private long readAt;

	public CriticalityInfoDao(Context3 terminal, Config config, Owner owner)
	{
		super((Context) owner);
		this.link = config;
		session = new SessionManager2(this, (Context) owner, terminal, config);
		setPollInterval(DEFAULT_INTERVAL);
	}

	public void refreshAt(int millis)
	{
		session.setRetryDelay(millis);
	}

	public void load()
	{
		synchronized (this)
		{
			// Clearing readAt makes the first reading after a load only a baseline, so no rate is
			// worked out across the time the model was unloaded.
			readAt = 0;
		}
		session.begin();
		super.load();
	}

	public void unload()
	{
		session.cancel();
		super.unload();
	}

	public final void prepare(Transaction transaction)
	{
		// The order of these entries is the order onData reads them in: sync flag first, then the
		// error count.
		PortContext target = PortContext.of(link.getSession().getId(), true);
		transaction.addEntry(new IntegerDataObject(target, CapabilityCode.PRBS_SYNC, 0));
		transaction.addEntry(new LongIntValue(target, CapabilityCode.PRBS_ERRORS, 0));
	}

	public final void onPending()
	{
	}

	public final void onData(Object[] entries)
	{
		boolean sync = ((IntegerDataObject) entries[0]).value != 0;
		long count = ((LongIntValue) entries[1]).value;
		long now = System.currentTimeMillis();
		synchronized (this)
		{
			// A rate needs a previous reading and time that moved forward, which also keeps the
			// divisor above zero.
			if (readAt != 0 && now > readAt)
			{
				// A count below the last one gives a rate of 0. Otherwise, for example, 150 more
				// errors in 500 ms give 300 per second.
				errorRate = count < errors ? 0 : (count - errors) * 1000.0 / (now - readAt);
			}
			inSync = sync;
			errors = count;
			readAt = now;
		}
		// Listeners are told outside the lock.
		markRefreshed();
		fireChanged();
	}

	public final synchronized boolean isInSync()
	{
		return inSync;
	}

	public final synchronized long getErrors()
	{
		return errors;
	}

	/**
	 * Bit errors per second between the last two readings.
	 */
	public final synchronized double getErrorRate()
	{
		return errorRate;
	}
}
