package unnamed;

public final class BucketChangeListener implements ChangeListener3 {
  private final DailyPerformanceHistory owner;

  /**
   * Reached only through the public constructor, which ignores the tag; null is passed at
   * creation.
   */
  private BucketChangeListener(DailyPerformanceHistory owner) {
    this.owner = owner;
  }

  /**
   * Any change reports the last completed index, size - 1, whichever bucket changed. With no
   * results this is -1.
   */
  public final void bucketChanged(ChangeEvent2 event) {
    DailyPerformanceHistory.onBucketIndexChanged(this.owner, this.owner.completedResults.size() - 1);
  }

  public BucketChangeListener(DailyPerformanceHistory owner, ListenerAccessTag tag) {
    this(owner);
  }
}
