package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Ethernet port statistics history of one interval, daily or quarter-hourly: the terminal's
 * history bins are polled into HistoryChannels, whose records come from the interval's factory.
 * A bin holds the counters of one port or channel; the bins of one time make a bucket of the
 * history, running to the next time, with the Ethernet performance of every port and channel.
 * Bucket listeners are told, under "bucketChangeIndex", the index of the bucket of the newest
 * bin when a bin changes.
 */
public final class EthernetHistory extends EventDispatcherBase implements BucketSource
{
	public static final HistoryFactory DAILY = new DailyHistoryFactory((HistoryFactoryMarker) null);
	public static final HistoryFactory QUARTER_HOURLY = new QuarterHourHistoryFactory((HistoryFactoryMarker) null);

	/**
	 * The ports and channels a period holds counters for, PortChannel codes 0 to 5.
	 */
	private static final int SLOTS = 6;

	private static final Category[] DATA_TYPES = { Category.ethernetPerformance };

	private final HistoryFactory historyFactory;
	private final TimeZoneSource zoneSource;
	private final ChangeListener3 binListener = new BinListener();
	private final ListenerList bucketListeners = new ListenerList();

	/**
	 * zoneSource gives the time zone of the bin timestamps; lastIndex holds the terminal's index of
	 * the latest bin of this interval.
	 */
	public EthernetHistory(Context context, Context3 context3, Config config, ConnectionMode zoneSource, ActionPanel lastIndex, HistoryFactory historyFactory)
	{
		super(context, context3, config, 60000, lastIndex.model, new ResultHandler());
		Preconditions.checkNotNull(zoneSource, historyFactory);
		this.zoneSource = zoneSource;
		this.historyFactory = historyFactory;
		addDependency(zoneSource);
		addDependency(lastIndex);
	}

	public final Item2 createCall(Address address)
	{
		return new HistoryChannel(this, binListener, address);
	}

	public final synchronized boolean hasData()
	{
		// This is true once any bin is read, even while getBuckets still returns nothing because
		// no period is complete.
		return !completedResults.isEmpty();
	}

	/**
	 * One bucket for each bin time read so far, in the order first read.
	 */
	public final synchronized RawBucket[] getBuckets()
	{
		// The lock keeps completedResults from changing while the periods are gathered.
		List periods = group();
		return (RawBucket[]) periods.toArray(new RawBucket[periods.size()]);
	}

	public final void addBucketListener(EventHandler listener)
	{
		bucketListeners.add(listener);
	}

	public final void removeBucketListener(EventHandler listener)
	{
		bucketListeners.remove(listener);
	}

	public static HistoryFactory getHistoryFactory(EthernetHistory history)
	{
		return history.historyFactory;
	}

	public static TimeZoneSource getZoneSource(EthernetHistory history)
	{
		return history.zoneSource;
	}

	/**
	 * Gathers the bins read into periods: the bins of the ports and channels for one time share a
	 * time stamp, and take the slots of the period in the order they were read. Bins whose time
	 * is not known are left out, and so is a period until the bins of all its ports and channels
	 * are read (a timeline takes a period in once).
	 */
	private List group()
	{
		HistoryList bins = new HistoryList(this, completedResults);
		List periods = new ArrayList();
		// Periods are matched by equal time stamps; the list keeps them in first-read order.
		Map byTime = new HashMap();
		for (int i = 0; i < bins.size(); i++)
		{
			ZonedDate time = bins.getTimestamp(i);
			if (time == null)
			{
				continue;
			}
			Bin period = (Bin) byTime.get(time);
			if (period == null)
			{
				// The end comes from the first bin read for this time.
				period = new Bin(time, bins.getNextTimestamp(i));
				byTime.put(time, period);
				periods.add(period);
			}
			// Bins beyond SLOTS for the same time are dropped by Bin.add.
			period.add(bins.getStats(i));
		}
		// The loop walks backwards, so a removal does not shift entries not yet checked.
		for (int i = periods.size() - 1; i >= 0; i--)
		{
			// A period holding 5 of its 6 bins is left out until the sixth arrives, so the indices
			// of later periods can shift.
			if (((Bin) periods.get(i)).slots.size() < SLOTS)
			{
				periods.remove(i);
			}
		}
		return periods;
	}

	/**
	 * Named rather than anonymous, from when the factories' marker class (now HistoryFactoryMarker)
	 * was named EthernetHistory$1, the name of this class's first anonymous class.
	 */
	private final class BinListener implements ChangeListener3
	{
		public final void onChange(ChangeEvent2 event)
		{
			int index;
			// The index is found under the lock, but listeners are fired outside it.
			synchronized (EthernetHistory.this)
			{
				if (completedResults.isEmpty())
				{
					return;
				}
				// A newest bin without a time, or one whose period is still incomplete, matches no
				// period, and nothing is fired.
				ZonedDate newest = new HistoryList(EthernetHistory.this, completedResults).getTimestamp(completedResults.size() - 1);
				List periods = group();
				index = -1;
				for (int i = 0; i < periods.size(); i++)
				{
					if (((Bin) periods.get(i)).start.equals(newest))
					{
						index = i;
					}
				}
			}
			if (index < 0)
			{
				return;
			}
			ChangeEvent4 changed = new ChangeEvent4(EthernetHistory.this, eventType);
			changed.setProperty("bucketChangeIndex", new Integer(index));
			bucketListeners.fire(changed);
		}
	}

	/**
	 * One period: its time, the start of the next period, and the counters of its ports and
	 * channels (a period is handed on once all of them are read).
	 */
	private static final class Bin implements RawBucket
	{
		private final ZonedDate start;
		private final ZonedDate end;
		private final List slots = new ArrayList();

		Bin(ZonedDate start, ZonedDate end)
		{
			this.start = start;
			this.end = end;
		}

		final void add(CounterStats stats)
		{
			// A period never holds more than SLOTS counters.
			if (slots.size() < SLOTS)
			{
				slots.add(stats);
			}
		}

		public final Timestamp getStart()
		{
			return start;
		}

		public final Timestamp getTime()
		{
			return start;
		}

		public final Timestamp getEnd()
		{
			return end;
		}

		public final Category[] getDataTypes()
		{
			// A copy is returned, so callers cannot change the shared array.
			return (Category[]) DATA_TYPES.clone();
		}

		/**
		 * The Ethernet performance of the period; any other category has no value.
		 */
		public final Quantity getValue(Category type)
		{
			if (type != Category.ethernetPerformance)
			{
				return null;
			}
			// Only complete periods are handed out, so all six entries of the array are filled.
			return new StatsEntry((CounterStats[]) slots.toArray(new CounterStats[SLOTS]));
		}
	}
}
