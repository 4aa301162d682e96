package unnamed;

/**
 * Listens to new instances of bucket data appearing.
 */
public final class BucketChangeListener implements PropertyListener, ChangeListener3
{
	private final PerformanceHistory outer;

	private final DailyPerformanceHistory owner;

	BucketChangeListener(final PerformanceHistory owner)
	{
		super();

		this.outer = owner;
		this.owner = null;
	}

	/**
	 * With no completed results, the index passed is -1.
	 */
	public final void stateChanged(final PropertyEvent cick)
	{
		// The newest bucket is the last of the completed results.
		this.outer.notifyBucketChanged(this.outer.completedResults.size() - 1);
	}

  /**
   * Reached only through the public constructor, which ignores the tag; null is passed at
   * creation.
   */
  private BucketChangeListener(DailyPerformanceHistory owner) {
    this.owner = owner;
    this.outer = null;
  }

  /**
   * Any change reports the last completed index, size - 1, whichever bucket changed. With no
   * results this is -1.
   */
  public final void onChange(ChangeEvent2 event) {
    // The half built for a PerformanceHistory hears changes as property events.
    if (this.owner == null) {
      PropertyListener.super.onChange(event);
      return;
    }
    DailyPerformanceHistory.onBucketIndexChanged(this.owner, this.owner.completedResults.size() - 1);
  }

  public BucketChangeListener(DailyPerformanceHistory owner, ListenerAccessTag tag) {
    this(owner);
  }
}
