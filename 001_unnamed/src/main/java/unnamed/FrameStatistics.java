package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Frame counts per history bucket, by counter kind and channel. Readers lock the bucket set to
 * read several value lists in one consistent state.
 */
public final class FrameStatistics
{
	/**
	 * The values of each counter kind and channel, one per bucket in bucket order.
	 */
	public static final class BucketSet
	{
		private final Map values = new HashMap();

		public final synchronized void add(BucketKind kind, PortChannel scope, double value)
		{
			// A fresh two-element list finds the stored entry, since List equality and hash go by
			// the elements.
			List key = key(kind, scope);
			List list = (List) values.get(key);
			if (list == null)
			{
				list = new ArrayList();
				values.put(key, list);
			}
			// Appended, so values stay in the order the buckets were added.
			list.add(new Double(value));
		}

		/**
		 * A copy of the values (Doubles), empty when none were added.
		 */
		public final synchronized List getValues(BucketKind kind, PortChannel scope)
		{
			List list = (List) values.get(key(kind, scope));
			// A copy, so the caller can read it after the lock is released.
			return list == null ? new ArrayList() : new ArrayList(list);
		}

		private static List key(BucketKind kind, PortChannel scope)
		{
			List key = new ArrayList(2);
			key.add(kind);
			key.add(scope);
			return key;
		}
	}

	private final BucketSet bucketSet = new BucketSet();

	public static BucketSet getBucketSet(FrameStatistics statistics)
	{
		return statistics.bucketSet;
	}
}
