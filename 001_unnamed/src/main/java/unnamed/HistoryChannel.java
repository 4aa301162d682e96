/*
 * Holds the three records of one history bin, built through the owner's HistoryFactory and grouped
 * in a ManagedEnumerationGroup that reports to the given listener. Readers get the bin's
 * timestamp, the next bin's timestamp, the decoded counters and the invalid flag.
 */
package unnamed;

public final class HistoryChannel implements Item2
{
	private final ManagedEnumerationGroup bins;
	private DateTimeProperty timestampRecord;
	private ByteArrayProperty packedRecord;
	private BooleanSetting invalidRecord;
	private final EthernetHistory owner;

	public HistoryChannel(final EthernetHistory owner, final ChangeListener3 listener, final Address address)
	{
		this.owner = owner;
		this.bins = new ManagedEnumerationGroup(listener);
		// The timestamp and invalid records are marked dirty when created, but the packed record
		// is not. All three go into the group in timestamp, packed, invalid order.
		this.packedRecord = EthernetHistory.getHistoryFactory(owner).createPackedRecord(address);
		(this.timestampRecord = EthernetHistory.getHistoryFactory(owner).createTimestampRecord(address, EthernetHistory.getZoneSource(owner))).setDirty(true);
		(this.invalidRecord = EthernetHistory.getHistoryFactory(owner).createInvalidRecord(address)).setDirty(true);
		this.bins.add(this.timestampRecord);
		this.bins.add(this.packedRecord);
		this.bins.add(this.invalidRecord);
	}

	public final ZonedDate getTimestamp()
	{
		return this.timestampRecord.getCurrentValue();
	}

	public final ZonedDate getNextTimestamp()
	{
		// The factory's step decides the next time: one day for daily bins, 15 minutes for
		// quarter-hour bins.
		return EthernetHistory.getHistoryFactory(this.owner).advanceTime(this.getTimestamp());
	}


	public final ManagedEnumerationGroup getBins()
	{
		return this.bins;
	}

	public final ManagedEnumerationGroup getGroup() { return getBins(); }

	public final CounterStats getPackedStats()
	{
		// Decodes a new CounterStats from the packed bytes on every call.
		return new CounterStats(this.packedRecord.getBytes());
	}

	public final boolean isInvalid()
	{
		return this.invalidRecord.isActive();
	}
}
