package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * One row of the node preferences that the craft tool keeps on the terminal: its key and its
 * instance index in the preferences table.
 */
public final class WalkEntry
{
	public static final WalkEntry HISTORY_RESET = new WalkEntry("HistoryReset", 1);

	/**
	 * Every entry must be listed here in instance order, or all and fromIndex miss it. The list
	 * cannot be changed at run time.
	 */
	private static final List ALL = Collections.unmodifiableList(Arrays.asList(new WalkEntry[] { HISTORY_RESET }));

	public final String key;
	public final int instanceIndex;

	private WalkEntry(String key, int instanceIndex)
	{
		this.key = key;
		this.instanceIndex = instanceIndex;
	}

	/**
	 * Every entry, in instance order.
	 */
	public static Iterator all()
	{
		return ALL.iterator();
	}

	/**
	 * The entry with this instance index, or null when there is none.
	 */
	public static WalkEntry fromIndex(int index)
	{
		for (Iterator i = ALL.iterator(); i.hasNext();)
		{
			WalkEntry entry = (WalkEntry) i.next();
			if (entry.instanceIndex == index)
				return entry;
		}
		return null;
	}

	public String toString()
	{
		return key;
	}
}
