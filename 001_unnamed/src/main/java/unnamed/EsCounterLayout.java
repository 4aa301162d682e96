package unnamed;

/**
 * Record tail of an ES (fast Ethernet switch) card: the switch's discard counters.
 */
public final class EsCounterLayout extends CounterLayout
{
	public EsCounterLayout()
	{
		// Three counters in this order, each named for display with its OID.
		super(true, new CounterOid[] {
			new CounterOid("Rx Discards", "1.3.6.1.2.1.2.2.1.13", 8),
			new CounterOid("Tx Discards", "1.3.6.1.2.1.2.2.1.19", 8),
			new CounterOid("Rx Filtered Frames", "1.3.6.1.2.1.17.4.4.1.5", 8)
		});
	}
}
