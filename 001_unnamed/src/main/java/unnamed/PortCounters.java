/*
 * Holds eleven counter types as constants, each an anonymous CounterType whose count picks what
 * one CounterStats gives for a period. The two throughput types multiply a stored rate by the
 * period's seconds; all the others ignore seconds.
 */
package unnamed;

/**
 * The Ethernet counters the history charts plot. Throughput is kept as an average rate in kbit/s,
 * so its count over a period is that rate times the period's length; frame and error counters are
 * counts of the period.
 */
public final class PortCounters
{
	/**
	 * Never instantiated; the class only holds constants.
	 */
	private PortCounters()
	{
	}

	public static final CounterType rxThroughput = new CounterType("Rx Throughput")
	{
		public long count(CounterStats stats, long seconds)
		{
			// For example a rate of 2000 over a 900-second period gives 1,800,000; the product is
			// a long.
			return stats.scaledValue128 * seconds;
		}
	};

	public static final CounterType rxUnicast = new CounterType("Rx Unicast")
	{
		public long count(CounterStats stats, long seconds)
		{
			return stats.slot0;
		}
	};

	public static final CounterType rxBroadcast = new CounterType("Rx Broadcast")
	{
		public long count(CounterStats stats, long seconds)
		{
			return stats.slot8;
		}
	};

	public static final CounterType rxMulticast = new CounterType("Rx Multicast")
	{
		public long count(CounterStats stats, long seconds)
		{
			return stats.slot16;
		}
	};

	public static final CounterType rxDiscards = new CounterType("Rx Discards")
	{
		public long count(CounterStats stats, long seconds)
		{
			return stats.slot24;
		}
	};

	public static final CounterType rxErrors = new CounterType("Rx Errors")
	{
		public long count(CounterStats stats, long seconds)
		{
			// Unlike the single-field counters, errors come from a sum that CounterStats works
			// out.
			return stats.sumPrimary();
		}
	};

	public static final CounterType txThroughput = new CounterType("Tx Throughput")
	{
		public long count(CounterStats stats, long seconds)
		{
			// Same rule as receive throughput, using the transmit rate field.
			return stats.scaledValue132 * seconds;
		}
	};

	public static final CounterType txUnicast = new CounterType("Tx Unicast")
	{
		public long count(CounterStats stats, long seconds)
		{
			return stats.slot32;
		}
	};

	public static final CounterType txBroadcast = new CounterType("Tx Broadcast")
	{
		public long count(CounterStats stats, long seconds)
		{
			return stats.slot40;
		}
	};

	public static final CounterType txMulticast = new CounterType("Tx Multicast")
	{
		public long count(CounterStats stats, long seconds)
		{
			return stats.slot48;
		}
	};

	public static final CounterType txErrors = new CounterType("Tx Errors")
	{
		public long count(CounterStats stats, long seconds)
		{
			return stats.sumSecondary();
		}
	};
}
