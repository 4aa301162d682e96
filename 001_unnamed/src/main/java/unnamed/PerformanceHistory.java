/*
 * Builds quarter-hour performance reports and tells bucket listeners when bucket data changes.
 * createCall makes a QuarterHourReport: a group of settings tied to the Commands codes and a
 * period, all reporting to one shared BucketChangeListener. On any change, that listener calls
 * notifyBucketChanged with the last index of completedResults, which the base class holds. Each
 * report turns its values into stats for three categories and carries its own interval start, end
 * and quality flags.
 */
package unnamed;

import java.util.Calendar;

public final class PerformanceHistory extends EventDispatcherBase implements PerformanceSource
{
	/**
	 * The categories createStats handles. getIntervalTypes returns this same array.
	 */
	public static final Category[] supportedModes = {
		Category.g826Performance,
		Category.receivedSignalLevel,
		Category.bitErrorRatio };

	/**
	 * Bucket listeners, fired by notifyBucketChanged.
	 */
	private final ListenerList listeners = new ListenerList();

	/**
	 * Passed to each report's DateTimeProperty for its interval start time.
	 */
	private final TimeZoneSource timeZoneSource;
	/**
	 * Listens to new instances of bucket data appearing.
	 */
	private PropertyListener bucketListener = new BucketChangeListener(this);

	public PerformanceHistory
	(
		final Context owner,
		final Context3 context,
		final Config config,
		final ConnectionMode tzSource,
		final ActionPanel sessionContext
	)
	{
		super(owner, context, config, 60000, sessionContext.model, new ResultHandler());

		// The assignment compiles only because ConnectionMode is a TimeZoneSource. The same object
		// is then attached to the base class.
		this.timeZoneSource = tzSource;

		attach(tzSource);
		attach(sessionContext);
	}

	/**
	 * Returns the completed quarter-hour results.
	 */
	public synchronized final RawBucket[] getBuckets()
	{
		// Runs under the same lock as the other synchronized methods. toArray fills the sized
		// array, and the HistoryBucket array is returned as RawBucket[].
		final HistoryBucket[] ret = new HistoryBucket[this.completedResults.size()];

		return (HistoryBucket[])this.completedResults
			.toArray(ret);
	}

	public final void addBucketListener(final EventHandler listr)
	{
		this.listeners.add(listr);
	}

	public final void removeBucketListener(final EventHandler listr)
	{
		this.listeners.remove(listr);
	}

	/**
	 * Notifies listeners about the completion of the specified period.
	 *
	 * @param index The index of the bucket that has changed.
	 */
	void notifyBucketChanged(final int index)
	{
		// The event source is this history, and the index is stored under "bucketChangeIndex".
		// When completedResults is empty the listener passes 0 - 1 = -1.
		final Event ey = new Event(PerformanceHistory.this, eventType);
		ey.put("bucketChangeIndex", new Integer(index));

		this.listeners.fire(ey);
	}

	public final StatsSource createCall(final Address period)
	{
		// All reports share bucketListener, so a change in any report fires with the newest index,
		// not that report's own position.
		return new QuarterHourReport(this.bucketListener, period);
	}

	/**
	 * Each field is a setting built from a name, a Commands code and the period. All of them are
	 * added to items, so the single listener hears every one.
	 */
	private final class QuarterHourReport implements StatsSource, HistoryBucket
	{
		private final ManagedEnumerationGroup items;

		private BooleanSetting qHourInvalid;

		private BooleanSetting qHourInaccurate;

		private DateTimeProperty g826Time;

		private RangedIntSetting g826AvailableSeconds;

		private RangedIntSetting g826UnavailableSeconds;

		private RangedIntSetting g826ErroredBlocks;

		private RangedIntSetting g826ErroredSeconds;

		private RangedIntSetting g826SeverelyErroredSeconds;

		private RangedIntSetting g826BackgroundBlockErrors;

	   private DoubleParameter g826BackgroundBlockErrorsRatio;

		private RangedIntSetting rxFrameLossSeconds;

		private DoubleParameter rxRslMin;

		private DoubleParameter rxRslMax;

		private DoubleParameter rxRslMean;

		private DoubleParameter rxBerMin;

		private DoubleParameter rxBerMax;

		private DoubleParameter rxBerMean;

		public QuarterHourReport
		(
			final PropertyListener cick,
			final Address periodIn
		)
		{
			super();

			this.items = new ManagedEnumerationGroup(cick);

			this.qHourInvalid = new BooleanSetting
			(
				"QHour Invalid",
				Commands.QHOUR_INVALID,
				periodIn,
				false,
				true,
				false
			);
			this.items.add(this.qHourInvalid);

			this.qHourInaccurate = new BooleanSetting
			(
				"QHour Inaccurate",
				Commands.QHOUR_INACCURATE,
				periodIn,
				false,
				true,
				false
			);
			this.items.add(this.qHourInaccurate);

			this.g826Time = new DateTimeProperty
			(
				"QHour G.826 Time",
				Commands.QHOUR_G826_TIME,
				periodIn,
				PerformanceHistory.this.timeZoneSource
			);
			// Only the time property is marked dirty at creation.
			this.g826Time.setDirty(true);
			this.items.add(this.g826Time);

			this.g826AvailableSeconds = new RangedIntSetting
			(
				"QHour G.826 Available Seconds",
				Commands.QHOUR_G826_AVAILABLE_SECONDS,
				periodIn,
				true
			);
			this.items.add(this.g826AvailableSeconds);

			this.g826UnavailableSeconds = new RangedIntSetting
			(
				"QHour G.826 Unavailable Seconds",
				Commands.QHOUR_G826_UNAVAILABLE_SECONDS,
				periodIn,
				true
			);
			this.items.add(this.g826UnavailableSeconds);

			this.g826ErroredBlocks = new RangedIntSetting
			(
				"QHour G.826 Errored Blocks",
				Commands.QHOUR_G826_ERRORED_BLOCKS,
				periodIn,
				true
			);
			this.items.add(this.g826ErroredBlocks);

			this.g826ErroredSeconds = new RangedIntSetting
			(
				"QHour G.826 Errored Seconds",
				Commands.QHOUR_G826_ERRORED_SECONDS,
				periodIn,
				true
			);
			this.items.add(this.g826ErroredSeconds);

			this.g826SeverelyErroredSeconds = new RangedIntSetting
			(
				"QHour G.826 Severely Errored Seconds",
				Commands.QHOUR_G826_SEVERELY_ERRORED_SECONDS,
				periodIn,
				true
			);
			this.items.add(this.g826SeverelyErroredSeconds);

			this.g826BackgroundBlockErrors = new RangedIntSetting
			(
				"QHour G.826 Background Block Errors",
				Commands.QHOUR_G826_BACKGROUND_BLOCK_ERRORS,
				periodIn,
				true
			);
			this.items.add(this.g826BackgroundBlockErrors);

			// Accepts values from 0.0 up to 1E14.
			this.g826BackgroundBlockErrorsRatio = new DoubleParameter
			(
				"QHour G.826 Background Block Errors Ratio",
				Commands.QHOUR_G826_BACKGROUND_BLOCK_ERRORS_RATIO,
				periodIn,
				0.0,
				1E14
			);
			this.items.add(this.g826BackgroundBlockErrorsRatio);

			this.rxFrameLossSeconds = new RangedIntSetting
			(
				"QHour Rx Frame Loss Seconds",
				Commands.QHOUR_RX_FRAME_LOSS_SECONDS,
				periodIn,
				true
			);
			this.items.add(this.rxFrameLossSeconds);

			// The three RSL readings take -35.0 to 100.0 here, while createStats gives
			// PeriodRslData the separate bounds -100.0 and -20.0.
			this.rxRslMin = new DoubleParameter
			(
				"QHour Rx RSL Reading Min",
				Commands.QHOUR_RX_RSL_MIN,
				periodIn,
				-35.0,
				100.0
			);
			this.items.add(this.rxRslMin);

			this.rxRslMax = new DoubleParameter
			(
				"QHour Rx RSL Reading Max",
				Commands.QHOUR_RX_RSL_MAX,
				periodIn,
				-35.0,
				100.0
			);
			this.items.add(this.rxRslMax);

			this.rxRslMean = new DoubleParameter
			(
				"QHour Rx RSL Reading Mean",
				Commands.QHOUR_RX_RSL_MEAN,
				periodIn,
				-35.0,
				100.0
			);
			this.items.add(this.rxRslMean);

			// The BER readings share the -35.0 lower bound and the 1E14 upper bound.
			this.rxBerMin = new DoubleParameter
			(
				"QHour Rx BER Reading Min",
				Commands.QHOUR_RX_BER_MIN,
				periodIn,
				-35.0,
				1E14
			);
			this.items.add(this.rxBerMin);

			this.rxBerMax = new DoubleParameter
			(
				"QHour Rx BER Reading Max",
				Commands.QHOUR_RX_BER_MAX,
				periodIn,
				-35.0,
				1E14
			);
			this.items.add(this.rxBerMax);

			this.rxBerMean = new DoubleParameter
			(
				"QHour Rx BER Reading Mean",
				Commands.QHOUR_RX_BER_MEAN,
				periodIn,
				-35.0,
				1E14
			);
			this.items.add(this.rxBerMean);
		}

		/**
		 * The start is the G.826 time value.
		 */
		public final Timestamp getIntervalStart()
		{
			return this.g826Time.getCurrentValue();
		}

		public final Timestamp getIntervalEnd()
		{
			// Adds 15 minutes to the calendar from getTime() and keeps its time zone. For example,
			// 10:50 becomes 11:05, because Calendar.add carries into the hour.
			final Calendar calz = this.getTime().toCalendar();
			calz.add(Calendar.MINUTE, (int) 15);

			return new Timestamp(calz.getTime(), calz.getTimeZone());
		}

		/**
		 * True when either the invalid flag or the inaccurate flag is active.
		 */
		public final boolean hasQualityProblems()
		{
			final boolean ret;

			if (this.qHourInvalid.isActive()
			 || this.qHourInaccurate.isActive())
				ret = true;
			else
				ret = false;

			return ret;
		}

		public final Category[] getIntervalTypes()
		{
			return PerformanceHistory.supportedModes;
		}

		/**
		 * Picks the stats type by category, and each result's validity flag is the negation of
		 * hasQualityProblems. Frame-loss seconds are read as a long, the other G.826 counts
		 * through getValue3. Any other category returns null.
		 */
		public final Quantity createStats(final Category mode)
		{
			Quantity ret = null;

			if (mode == Category.bitErrorRatio)
				ret = new RangeValue
				(
					this.rxBerMin.getValue4(),
					this.rxBerMax.getValue4(),
					this.rxBerMean.getValue4(),
					!hasQualityProblems()
				);
			else if (mode == Category.g826Performance)
				ret = new Metrics
				(
					this.g826AvailableSeconds.getValue3(),
					this.g826UnavailableSeconds.getValue3(),
					this.g826ErroredBlocks.getValue3(),
					this.g826ErroredSeconds.getValue3(),
					this.g826SeverelyErroredSeconds.getValue3(),
					this.g826BackgroundBlockErrors.getValue3(),
					this.g826BackgroundBlockErrorsRatio.getValue4(),
					this.rxFrameLossSeconds.getValueAsLong(),
					!hasQualityProblems()
				);
			else if (mode == Category.receivedSignalLevel)
				ret = new PeriodRslData
				(
					this.rxRslMin.getValue4(),
					this.rxRslMax.getValue4(),
					this.rxRslMean.getValue4(),
					-100.0,
					-20.0,
					!hasQualityProblems()
				);

			return ret;
		}

		/**
		 * The group whose members all report to the shared bucket listener.
		 */
		public final ManagedEnumerationGroup getListeners()
		{
			return this.items;
		}
	}
}
