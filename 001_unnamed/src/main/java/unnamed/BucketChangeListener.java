package unnamed;

/**
 * Listens to new instances of bucket data appearing.
 */
public final class BucketChangeListener implements PropertyListener
{
	private final PerformanceHistory outer;

	BucketChangeListener(final PerformanceHistory owner)
	{
		super();

		this.outer = owner;
	}

	/**
	 * With no completed results, the index passed is -1.
	 */
	public final void stateChanged(final PropertyEvent cick)
	{
		// The newest bucket is the last of the completed results.
		this.outer.notifyBucketChanged(this.outer.completedResults.size() - 1);
	}
}
