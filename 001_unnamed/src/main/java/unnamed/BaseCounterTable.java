package unnamed;

/**
 * The RMON Ethernet statistics counters (etherStatsTable) that open every packed port record.
 */
public class BaseCounterTable
{
	/**
	 * Counters are the columns of this OID prefix, each followed by its column number.
	 */
	private static final String PREFIX = "1.3.6.1.2.1.16.1.1.1.";

	public final CounterOid[] oids;

	public BaseCounterTable()
	{
		// Sizes are in bytes: Octets and Packets take 8 bytes, the others 4. That gives 2*8 + 15*4
		// = 76 bytes in all.
		this(new CounterOid[] {
			new CounterOid("Drop Events", PREFIX + "3", 4),
			new CounterOid("Octets", PREFIX + "4", 8),
			new CounterOid("Packets", PREFIX + "5", 8),
			new CounterOid("Broadcast Packets", PREFIX + "6", 4),
			new CounterOid("Multicast Packets", PREFIX + "7", 4),
			new CounterOid("CRC Align Errors", PREFIX + "8", 4),
			new CounterOid("Undersize Packets", PREFIX + "9", 4),
			new CounterOid("Oversize Packets", PREFIX + "10", 4),
			new CounterOid("Fragments", PREFIX + "11", 4),
			new CounterOid("Jabbers", PREFIX + "12", 4),
			new CounterOid("Collisions", PREFIX + "13", 4),
			new CounterOid("Packets 64 Octets", PREFIX + "14", 4),
			new CounterOid("Packets 65 to 127 Octets", PREFIX + "15", 4),
			new CounterOid("Packets 128 to 255 Octets", PREFIX + "16", 4),
			new CounterOid("Packets 256 to 511 Octets", PREFIX + "17", 4),
			new CounterOid("Packets 512 to 1023 Octets", PREFIX + "18", 4),
			new CounterOid("Packets 1024 to 1518 Octets", PREFIX + "19", 4)
		});
	}

	/**
	 * For tables that bring their own counters.
	 */
	protected BaseCounterTable(CounterOid[] oids)
	{
		this.oids = oids;
	}

	/**
	 * Byte offset of the table in the record: this table starts it.
	 */
	public int getOffset()
	{
		return 0;
	}

	/**
	 * Number of bytes the table's counters take.
	 */
	public final int getLength()
	{
		// The sum of the counter sizes, 76 for the default table.
		int length = 0;
		for (int i = 0; i < oids.length; i++)
		{
			length += oids[i].size;
		}
		return length;
	}
}
