package unnamed;

/**
 * The card-specific tail of a packed port record: the counters that follow the two counter
 * tables, 8 bytes each, then the 8-byte sample time in milliseconds.
 */
public abstract class CounterLayout
{
	private final CounterOid[] oids;
	private final int offset;

	/**
	 * The tail starts after the RMON statistics and the extended table of the card kind.
	 */
	protected CounterLayout(boolean es, CounterOid[] oids)
	{
		this.oids = oids;
		// Both tables are built only to measure them; es picks the extended table of the card
		// kind.
		this.offset = new BaseCounterTable().getLength() + new ExtendedCounterTable(es).getLength();
	}

	public final CounterOid[] getOids()
	{
		return oids;
	}

	/**
	 * Byte offset where the layout counters start, that is, where the two tables end.
	 */
	public final int getOffset()
	{
		return offset;
	}

	public final int getTimestampOffset()
	{
		// For example, 3 counters after an offset of 200 put the time at 200 + 24 = 224.
		return offset + 8 * oids.length;
	}
}
