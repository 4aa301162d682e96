package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The history periods of a timeline in time order, oldest first, holding at most status periods:
 * adding beyond that drops the oldest ones.
 */
public final class BucketList
{
	/**
	 * The most periods the list keeps.
	 */
	public final int status;

	private final List buckets = new ArrayList();

	public BucketList(int status)
	{
		this.status = status;
	}

	public final int size()
	{
		return buckets.size();
	}

	public final boolean hasIndex(int index)
	{
		return index >= 0 && index < buckets.size();
	}

	/**
	 * The period at the index, or null past either end.
	 */
	public final Port get(int index)
	{
		return hasIndex(index) ? (Port) buckets.get(index) : null;
	}

	/**
	 * The periods from one index to the other, both included, in a new list; to one below from
	 * gives an empty list.
	 */
	public final List range(int from, int to)
	{
		// subList excludes its end index, hence to + 1: range(2, 4) gives periods 2, 3 and 4. An
		// index outside the list throws.
		return new ArrayList(buckets.subList(from, to + 1));
	}

	/**
	 * Appends the period and returns how many of the oldest periods were dropped to keep the list
	 * within status.
	 */
	public final int add(Port bucket)
	{
		buckets.add(bucket);
		int dropped = 0;
		// With status 3, adding a fourth period drops one. A status of 0 or less leaves the list
		// empty after every add.
		while (buckets.size() > status)
		{
			buckets.remove(0);
			dropped++;
		}
		return dropped;
	}

	public final void clear()
	{
		buckets.clear();
	}
}
