package unnamed;

/**
 * The 64-bit per-direction frame counters that follow the RMON statistics in a packed port
 * record. ES cards count collisions; GE cards count pause frames instead.
 */
public final class ExtendedCounterTable extends BaseCounterTable
{
	private static final String PREFIX = "1.3.6.1.2.1.31.1.1.1.";

	public ExtendedCounterTable(boolean es)
	{
		// The ES and GE lists share their first five counters and differ only in the last two.
		super(es ? new CounterOid[] {
			new CounterOid("Rx Unicast Packets", PREFIX + "7", 8),
			new CounterOid("Tx Octets", PREFIX + "10", 8),
			new CounterOid("Tx Unicast Packets", PREFIX + "11", 8),
			new CounterOid("Tx Multicast Packets", PREFIX + "12", 8),
			new CounterOid("Tx Broadcast Packets", PREFIX + "13", 8),
			new CounterOid("Tx Late Collisions", "1.3.6.1.2.1.10.7.2.1.8", 8),
			new CounterOid("Tx Excessive Collisions", "1.3.6.1.2.1.10.7.2.1.9", 8)
		} : new CounterOid[] {
			new CounterOid("Rx Unicast Packets", PREFIX + "7", 8),
			new CounterOid("Tx Octets", PREFIX + "10", 8),
			new CounterOid("Tx Unicast Packets", PREFIX + "11", 8),
			new CounterOid("Tx Multicast Packets", PREFIX + "12", 8),
			new CounterOid("Tx Broadcast Packets", PREFIX + "13", 8),
			new CounterOid("Rx Pause Frames", "1.3.6.1.2.1.10.7.10.1.3", 8),
			new CounterOid("Tx Pause Frames", "1.3.6.1.2.1.10.7.10.1.4", 8)
		});
	}

	/**
	 * Follows the RMON statistics.
	 */
	public final int getOffset()
	{
		// The offset is the length of a default BaseCounterTable, which is built anew on each
		// call.
		return new BaseCounterTable().getLength();
	}
}
