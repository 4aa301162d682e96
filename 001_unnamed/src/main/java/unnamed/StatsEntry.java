package unnamed;

/**
 * Ethernet performance data of one history period: the counters of every port and channel, kept
 * in the slot given by the PortChannel's code (ports 1 to 4 in 0 to 3, channels 1 and 2 in 4 and 5).
 */
public class StatsEntry implements Quantity
{
	private final CounterStats[] slots;

	/**
	 * The array is copied; slot i holds the counters of the PortChannel whose code is i.
	 */
	public StatsEntry(final CounterStats[] slots)
	{
		// Only the array is copied, so later changes to the caller's array do not reach it. The
		// CounterStats objects are shared.
		this.slots = (CounterStats[]) slots.clone();
	}

	public final CounterStats getStats(final int slot)
	{
		// A slot outside the array throws ArrayIndexOutOfBoundsException.
		return this.slots[slot];
	}

	public final CounterStats statsFor(final PortChannel link)
	{
		return getStats(link.code);
	}

	public final CounterStats getCounters(final PortChannel link)
	{
		return statsFor(link);
	}

	/**
	 * Slot by slot, the counters are summed and the two scaled values averaged. No parts give null
	 * and a single part is returned as is; every part must be a StatsEntry.
	 */
	public final Quantity merge(final Quantity[] parts)
	{
		if (parts.length < 1)
			return null;
		// A single part is returned as it is and is not checked to be a StatsEntry.
		if (parts.length < 2)
			return parts[0];
		// The merged entry has as many slots as this entry. This entry's own counters count only
		// if it is among the parts.
		final CounterStats[] merged = new CounterStats[this.slots.length];
		for (int slot = 0; slot < merged.length; slot++)
			merged[slot] = CounterStats.combineStats(parts, slot);
		return new StatsEntry(merged);
	}
}
