package unnamed;

/**
 * A history read from the terminal as a sequence of completed periods (buckets), in the order
 * the terminal gave them. Bucket listeners are told, under "bucketChangeIndex", the index of a
 * bucket that was added or changed.
 */
public interface BucketSource extends ChildNode
{
	boolean hasData();

	/**
	 * The index passed to bucket listeners refers to this array.
	 */
	RawBucket[] getBuckets();

	void addBucketListener(EventHandler listener);

	void removeBucketListener(EventHandler listener);
}
