/*
 * Gives indexed read access to a list of HistoryChannel objects. Every accessor casts the element
 * at the index, so other element types throw ClassCastException. The owner argument is not stored.
 */
package unnamed;

import java.util.List;

public final class HistoryList
{
	private final List items;

	public HistoryList(final EthernetHistory owner, final List otherItems)
	{
		this.items = otherItems;
	}

	public final CounterStats getStats(final int index)
	{
		return ((HistoryChannel) this.items.get(index)).getPackedStats();
	}

	public final ZonedDate getTimestamp(final int index)
	{
		return ((HistoryChannel) this.items.get(index)).getTimestamp();
	}

	public final ZonedDate getNextTimestamp(final int index)
	{
		return ((HistoryChannel) this.items.get(index)).getNextTimestamp();
	}

	public final boolean isInvalid(final int index)
	{
		return ((HistoryChannel) this.items.get(index)).isInvalid();
	}

	public final int size()
	{
		return this.items.size();
	}
}
