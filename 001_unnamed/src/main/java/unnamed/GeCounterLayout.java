package unnamed;

/**
 * Record tail of a GE (gigabit Ethernet) card: discard and oversize-frame counters.
 */
public final class GeCounterLayout extends CounterLayout
{
	public GeCounterLayout()
	{
		// Standard IF-MIB and EtherLike-MIB counter objects, each shown under its given label.
		super(false, new CounterOid[] {
			new CounterOid("Rx Discards", "1.3.6.1.2.1.2.2.1.13", 8),
			new CounterOid("Tx Discards", "1.3.6.1.2.1.2.2.1.19", 8),
			new CounterOid("Rx Frames Too Long", "1.3.6.1.2.1.10.7.2.1.13", 8),
			new CounterOid("Rx Errors", "1.3.6.1.2.1.2.2.1.14", 8)
		});
	}
}
