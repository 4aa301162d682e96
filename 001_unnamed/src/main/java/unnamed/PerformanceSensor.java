package unnamed;

/**
 * Live traffic of the Ethernet ports 1 to 4 and of the two radio channels (points 0 to 5): frames
 * received and sent, receive errors and collisions, read from the terminal at the poll interval
 * while the model is loaded, with the frame and error rates worked out from the change since the
 * previous reading. Each reading tells the listeners.
 */
public final class PerformanceSensor extends BaseModel implements StateListener2
{
	/** The terminal's numbers of the points: ports 1 to 4, then channels 1 and 2. */
	private static final int[] POINTS = { 1, 2, 3, 4, 6, 7 };
	/**
	 * This order matches the RX_FRAMES to TX_COLLISIONS indices and the order of the entries in a
	 * reply.
	 */
	private static final Commands[] COUNTERS = { Commands.RX_FRAME_COUNT, Commands.TX_FRAME_COUNT, Commands.RX_ERRORS,
			Commands.TX_COLLISIONS };
	public static final int RX_FRAMES = 0;
	public static final int TX_FRAMES = 1;
	public static final int RX_ERRORS = 2;
	public static final int TX_COLLISIONS = 3;

	private final ConfigLink link;
	private final ProductType productType;
	private final SessionManager2 session;
	/**
	 * Rows follow POINTS and columns follow COUNTERS, in both counts and rates.
	 */
	private final long[][] counts = new long[POINTS.length][COUNTERS.length];
	private final double[][] rates = new double[POINTS.length][COUNTERS.length];
	/**
	 * The clock time in ms of each point's last reading, used as the divisor of the rate.
	 */
	private final long[] readAt = new long[POINTS.length];
	/**
	 * Full passes over the points; it rises only when the last point, channel 2, is read.
	 */
	private int readings;

	public PerformanceSensor(Context context, Context3 terminal, Config config, ProductType productType)
	{
		super(context);
		this.link = config;
		this.productType = productType;
		session = new SessionManager2(this, context, terminal, config);
	}

	public void refreshAt(int millis)
	{
		// The poll interval is the session's retry delay.
		session.setRetryDelay(millis);
	}

	public void load()
	{
		synchronized (this)
		{
			// Set back to 0 so that the first pass after a load stores counts without working out
			// rates against old ones.
			readings = 0;
		}
		session.begin();
		super.load();
	}

	public void unload()
	{
		session.cancel();
		super.unload();
	}

	/**
	 * A transaction holds one instance: the counters of the points are walked from row 0, a reply
	 * per point, as onData reads them back.
	 */
	public final void prepare(Transaction transaction)
	{
		PortContext target = PortContext.of(link.getSession().getId(), true);
		for (int c = 0; c < COUNTERS.length; c++)
		{
			transaction.addEntry(new LongIntValue(target, COUNTERS[c], new Address(0)));
		}
	}

	public final void onPending()
	{
	}

	public final void onData(Object[] entries)
	{
		// The point is the first entry's instance index, and an empty reply gives -1, which
		// matches no point.
		int number = entries.length == 0 ? -1 : ((ProtocolObject) entries[0]).instanceId.getIndex();
		long now = System.currentTimeMillis();
		synchronized (this)
		{
			for (int p = 0; p < POINTS.length; p++)
			{
				if (POINTS[p] != number)
					continue;
				// For example, readings taken 2,000 ms apart give 2.0 seconds.
				double seconds = (now - readAt[p]) / 1000.0;
				// A short reply fills only the counters it carries.
				for (int c = 0; c < COUNTERS.length && c < entries.length; c++)
				{
					long value = ((LongIntValue) entries[c]).value;
					// A rate needs an earlier pass and time gone by; without them the old rate
					// stays. For example, 1,000 to 1,600 over 2.0 s gives 300 per second.
					if (readings > 0 && seconds > 0)
					{
						long delta = value - counts[p][c];
						// A counter that went down gives a rate of 0, never a negative one.
						rates[p][c] = delta < 0 ? 0 : delta / seconds;
					}
					counts[p][c] = value;
				}
				readAt[p] = now;
				// Only the last point ends a pass, so readings counts passes and not replies.
				if (p == POINTS.length - 1)
					readings++;
			}
		}
		// Listeners are told outside the lock, even for a reply that matched no point.
		markRefreshed();
		fireChanged();
	}

	public final ProductType getProductType()
	{
		return productType;
	}

	public final int getPointCount()
	{
		return POINTS.length;
	}

	public final String getPointName(int point)
	{
		// Points 0 to 3 give Port 1 to 4, and points 4 and 5 give Channel 1 and 2.
		return point < 4 ? "Port " + (point + 1) : "Channel " + (point - 3);
	}

	/**
	 * The counter (RX_FRAMES, TX_FRAMES, RX_ERRORS or TX_COLLISIONS) of the point as last read.
	 */
	public final synchronized long getCount(int point, int counter)
	{
		// The point runs 0 to 5 and the counter 0 to 3; any other index throws
		// ArrayIndexOutOfBoundsException.
		return counts[point][counter];
	}

	/**
	 * The counter's change per second between the last two readings; 0 until two readings came.
	 */
	public final synchronized double getRate(int point, int counter)
	{
		return rates[point][counter];
	}

	public final synchronized int getReadings()
	{
		return readings;
	}
}
