package unnamed;

/**
 * A performance history read bucket by bucket; it has data once a bucket is read.
 */
public interface PerformanceSource extends BucketSource
{
	/**
	 * An empty bucket array counts as having no data.
	 */
	default boolean hasData()
	{
		return getBuckets().length > 0;
	}
}
