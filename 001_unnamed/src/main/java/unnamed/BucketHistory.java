package unnamed;

/**
 * A performance history whose bucket listeners are the handlers added to it: they are told, under
 * "bucketChangeIndex", the index of the bucket that changed. It has data once a bucket is read.
 */
public interface BucketHistory extends BucketSource, EventSource
{
	default boolean hasData()
	{
		// An empty bucket array means no bucket has been read yet.
		return getBuckets().length > 0;
	}

	/**
	 * Bucket listeners share the event source's general listener list.
	 */
	default void addBucketListener(EventHandler listener)
	{
		addListener(listener);
	}

	default void removeBucketListener(EventHandler listener)
	{
		removeListener(listener);
	}
}
