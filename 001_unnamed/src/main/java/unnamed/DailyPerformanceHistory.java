/*
 * Presents daily performance history as buckets. Each DayBucket holds one day's validity flags,
 * start time, G.826 counters, and receive BER and RSL readings. createCall builds a bucket for an
 * address and wires all of its settings into one ManagedEnumerationGroup, which is built with the
 * shared bucketListener. Bucket-index changes reach registered listeners as a ChangeEvent4
 * carrying the index under "bucketChangeIndex", raised through the static onBucketIndexChanged.
 * getBuckets snapshots the inherited completedResults into a new array.
 */
package unnamed;

import java.util.Calendar;

public final class DailyPerformanceHistory extends EventDispatcherBase implements BucketHistory {
  /**
   * Time-zone source for each bucket's start time; it is the same ConnectionMode object that is
   * added as a dependency.
   */
  private final TimeZoneSource counterSource;
  private final ListenerList listeners;
  /**
   * One listener instance, shared by every bucket group that createCall creates.
   */
  private ChangeListener3 bucketListener;

  public DailyPerformanceHistory(Context context, Context3 configNode, Config configLink, ConnectionMode group, ActionPanel actionPanel) {
    super(context, configNode, configLink, 60000, actionPanel.model, new ResultHandler());
    this.listeners = new ListenerList();
    // Built with a reference to this history; it must exist before createCall hands it to a
    // bucket.
    this.bucketListener = new BucketChangeListener(this, null);
    this.counterSource = group;
    this.addDependency(group);
    this.addDependency(actionPanel);
  }

  public final synchronized HistoryBucket[] getBuckets() {
    // Each call returns a new array sized to the current results, copied while this history's lock
    // is held.
    HistoryBucket[] result = new HistoryBucket[this.completedResults.size()];
    return (HistoryBucket[])this.completedResults.toArray(result);
  }

  public final void addListener(EventHandler listener) {
    this.listeners.add(listener);
  }

  public final void removeListener(EventHandler listener) {
    this.listeners.remove(listener);
  }

  private void notifyBucketChanged(int bucketIndex) {
    ChangeEvent4 event = new ChangeEvent4(this, eventType);
    // Receivers read the bucket index back from the "bucketChangeIndex" property as an Integer.
    event.setProperty("bucketChangeIndex", new Integer(bucketIndex));
    this.listeners.fire(event);
  }

  public final Item2 createCall(Address address) {
    return new DayBucket(this.bucketListener, address);
  }

  /**
   * Static route into the private notifyBucketChanged for code that holds a history reference.
   */
  public static void onBucketIndexChanged(DailyPerformanceHistory history, int bucketIndex) {
    history.notifyBucketChanged(bucketIndex);
  }

  private final class DayBucket implements Item2, HistoryBucket {
    /**
     * Every setting below is added to this group, which was built with the shared bucketListener.
     */
    private final ManagedEnumerationGroup bucketGroup;
    private BooleanSetting invalidFlag;
    private BooleanSetting inaccurateFlag;
    private DateTimeProperty g826Time;
    private RangedIntSetting availableSeconds;
    private RangedIntSetting unavailableSeconds;
    private RangedIntSetting erroredBlocks;
    private RangedIntSetting erroredSeconds;
    private RangedIntSetting severelyErroredSeconds;
    private RangedIntSetting backgroundBlockErrors;
    private DoubleParameter backgroundBlockErrorRatio;
    private RangedIntSetting rxFrameLossSeconds;
    private DoubleParameter rxRslMin;
    private DoubleParameter rxRslMax;
    private DoubleParameter rxRslMean;
    private DoubleParameter rxBerMin;
    private DoubleParameter rxBerMax;
    private DoubleParameter rxBerMean;

    public DayBucket(ChangeListener3 bucketListener, Address address) {
      this.bucketGroup = new ManagedEnumerationGroup(bucketListener);
      this.invalidFlag = new BooleanSetting("Day Invalid", CapabilityCode.DAY_INVALID, address, false, true, false);
      this.bucketGroup.add(this.invalidFlag);
      this.inaccurateFlag = new BooleanSetting("Day Inaccurate", CapabilityCode.DAY_INACCURATE, address, false, true, false);
      this.bucketGroup.add(this.inaccurateFlag);
      this.g826Time = new DateTimeProperty("Day G.826 Time", CapabilityCode.DAY_G826_TIME, address, DailyPerformanceHistory.this.counterSource);
      // Of all the settings, only the start-time property is marked dirty at construction.
      this.g826Time.setDirty(true);
      this.bucketGroup.add(this.g826Time);
      this.availableSeconds = new RangedIntSetting("Day G.826 Available Seconds", CapabilityCode.DAY_G826_AVAILABLE_SECONDS, address, true);
      this.bucketGroup.add(this.availableSeconds);
      this.unavailableSeconds = new RangedIntSetting("Day G.826 Unavailable Seconds", CapabilityCode.DAY_G826_UNAVAILABLE_SECONDS, address, true);
      this.bucketGroup.add(this.unavailableSeconds);
      this.erroredBlocks = new RangedIntSetting("Day G.826 Errored Blocks", CapabilityCode.DAY_G826_ERRORED_BLOCKS, address, true);
      this.bucketGroup.add(this.erroredBlocks);
      this.erroredSeconds = new RangedIntSetting("Day G.826 Errored Seconds", CapabilityCode.DAY_G826_ERRORED_SECONDS, address, true);
      this.bucketGroup.add(this.erroredSeconds);
      this.severelyErroredSeconds = new RangedIntSetting("Day G.826 Severely Errored Seconds", CapabilityCode.DAY_G826_SEVERELY_ERRORED_SECONDS, address, true);
      this.bucketGroup.add(this.severelyErroredSeconds);
      this.backgroundBlockErrors = new RangedIntSetting("Day G.826 Background Block Errors", CapabilityCode.DAY_G826_BACKGROUND_BLOCK_ERRORS, address, true);
      this.bucketGroup.add(this.backgroundBlockErrors);
      this.backgroundBlockErrorRatio = new DoubleParameter("Day G.826 Background Block Errors Ratio", CapabilityCode.DAY_G826_BACKGROUND_BLOCK_ERRORS_RATIO, address, 0.0, 1.0E14);
      this.bucketGroup.add(this.backgroundBlockErrorRatio);
      this.rxFrameLossSeconds = new RangedIntSetting("Day Rx Frame Loss Seconds", CapabilityCode.DAY_RX_FRAME_LOSS_SECONDS, address, true);
      this.bucketGroup.add(this.rxFrameLossSeconds);
      this.rxRslMin = new DoubleParameter("Day Rx RSL Reading Min", CapabilityCode.DAY_RX_RSL_MIN, address, -35.0, 100.0);
      this.bucketGroup.add(this.rxRslMin);
      this.rxRslMax = new DoubleParameter("Day Rx RSL Reading Max", CapabilityCode.DAY_RX_RSL_MAX, address, -35.0, 100.0);
      this.bucketGroup.add(this.rxRslMax);
      this.rxRslMean = new DoubleParameter("Day Rx RSL Reading Mean", CapabilityCode.DAY_RX_RSL_MEAN, address, -35.0, 100.0);
      this.bucketGroup.add(this.rxRslMean);
      this.rxBerMin = new DoubleParameter("Day Rx BER Reading Min", CapabilityCode.DAY_RX_BER_MIN, address, -35.0, 1.0E14);
      this.bucketGroup.add(this.rxBerMin);
      this.rxBerMax = new DoubleParameter("Day Rx BER Reading Max", CapabilityCode.DAY_RX_BER_MAX, address, -35.0, 1.0E14);
      this.bucketGroup.add(this.rxBerMax);
      this.rxBerMean = new DoubleParameter("Day Rx BER Reading Mean", CapabilityCode.DAY_RX_BER_MEAN, address, -35.0, 1.0E14);
      this.bucketGroup.add(this.rxBerMean);
    }

    public final Category[] getIntervalTypes() {
      // Returns the shared supportedModes array itself, not a copy.
      return PerformanceHistory.supportedModes;
    }

    /**
     * Each category maps to one result type. bitErrorRatio gives BER min, max and mean;
     * g826Performance gives the six counters, the ratio and frame loss seconds;
     * receivedSignalLevel gives RSL readings; any other category gives null. Validity in each
     * result is the inverse of the invalid flag alone, and the inaccurate flag is not consulted.
     */
    public final Quantity createStats(Category intervalType) {
      if (intervalType == Category.bitErrorRatio) {
        return new RangeValue(this.rxBerMin.getValue4(), this.rxBerMax.getValue4(), this.rxBerMean.getValue4(), !this.invalidFlag.isActive());
      } else if (intervalType == Category.g826Performance) {
        // Frame loss seconds are read as a long, unlike the other counters.
        return new Metrics(this.availableSeconds.getValue3(), this.unavailableSeconds.getValue3(), this.erroredBlocks.getValue3(), this.erroredSeconds.getValue3(), this.severelyErroredSeconds.getValue3(), this.backgroundBlockErrors.getValue3(), this.backgroundBlockErrorRatio.getValue4(), this.rxFrameLossSeconds.getValueAsLong(), !this.invalidFlag.isActive());
      } else {
        // The -100.0 and -20.0 are fixed constants, the same for every bucket.
        return intervalType == Category.receivedSignalLevel ? new PeriodRslData(this.rxRslMin.getValue4(), this.rxRslMax.getValue4(), this.rxRslMean.getValue4(), -100.0, -20.0, !this.invalidFlag.isActive()) : null;
      }
    }

    public final ZonedDate getIntervalStart() {
      return this.g826Time.getCurrentValue();
    }

    public final ZonedDate getIntervalEnd() {
      Calendar cal = this.getIntervalStart().toCalendar();
      // Calendar field 10 is HOUR, so adding 24 moves the time by 24 hours. For example, a start
      // at 00:00 gives 00:00 the next day, in the start's time zone.
      cal.add(10, 24);
      return new ZonedDate(cal.getTime(), cal.getTimeZone());
    }

    // True when the bucket is marked invalid or inaccurate.
    public final boolean isFlagged() {
      return this.invalidFlag.isActive() || this.inaccurateFlag.isActive();
    }

    public final ManagedEnumerationGroup getGroup() {
      return this.bucketGroup;
    }
  }
}
