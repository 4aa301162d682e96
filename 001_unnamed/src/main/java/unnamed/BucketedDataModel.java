/*
 * Keeps a list of time buckets (Ports) built from a bucket source. Each bucket holds the source's
 * raw values plus event rows and a change summary, taken from three filtered event lists whose
 * date filters are narrowed to that bucket's start and end. reload clears the buckets, attaches
 * the bucket-source listener and the filter change listeners, and rebuilds every bucket; later
 * bucket-source events add single buckets through onBucketChanged. Filter change events go to
 * notifyChanged, which refilters the event rows of the existing buckets. Each change is reported
 * as a change event carrying the data types, the affected column and the number of buckets
 * dropped.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BucketedDataModel extends BasePanel2 implements PortContainer
{
    private BucketList buckets;
    private final BucketSource dataSource;
    /**
     * dateFilters filters only by date and feeds the event rows; configFilters and softwareFilters
     * also filter by event name and feed the change summary.
     */
    private final FilteredEventList dateFilters, configFilters, softwareFilters;
    /**
     * Each date filter is one shared instance that the apply*Filter methods move to one bucket's
     * range at a time, so the matches read right after setRange belong to that bucket only.
     */
    private final DateFilter dateFilter, configDateFilter, softwareDateFilter;
    private final EventNameFilter configEventNameFilter, softwareEventNameFilter;

    /**
     * The three filter listeners differ only in the text passed to notifyChanged, which picks the
     * filter to rerun; the refresh listener passes an empty string and so falls through to the
     * plain date filter.
     */
    private final EventHandler refreshListener, configChangedListener,
                                   softwareChangedListener, bucketChangeListener;

    private final BucketSettings settings;
    /**
     * Key mode for the raw values stored by fillBucket; changing it through addObserver forces a
     * full reload so every bucket is rekeyed.
     */
    private PathKind mode = PathKind.none;
    

    public BucketedDataModel(Owner owner, BucketSource dataSource, int bucketCount,
                             ParentModel parentModel,
                             BucketSettings settings, PathKind mode)
    {
        super(owner);
        this.mode = mode;

        Preconditions.checkNotNull(parentModel, dataSource, settings);

        this.buckets = new BucketList(bucketCount);

        // Forwards bucket-source events so that applyChanges can add a single bucket instead of
        // rebuilding all of them.
        this.bucketChangeListener = new EventHandler()
        {
            public final void onEvent(ChangeEvent4 event)
            {
                BucketedDataModel.this.onBucketChanged(event);
            }
        };

        this.refreshListener = new EventHandler()
        {
            private final String text = "";
            public final void onEvent(ChangeEvent4 event)
            {
                BucketedDataModel.this.notifyChanged(text);
            }
        };

        this.configChangedListener = new EventHandler()
        {
            private final String text = "Configuration changed";
            public final void onEvent(ChangeEvent4 event)
            {
                BucketedDataModel.this.notifyChanged(text);
            }
        };

        this.softwareChangedListener = new EventHandler()
        {
            private final String text = "Software changed";
            public final void onEvent(ChangeEvent4 event)
            {
                BucketedDataModel.this.notifyChanged(text);
            }
        };

        //Listeners are attached in reload.
        this.dataSource = dataSource;
        dateFilters = new FilteredEventList(owner, parentModel, settings);
        configFilters = new FilteredEventList(owner, parentModel, settings);
        softwareFilters = new FilteredEventList(owner, parentModel, settings);
        dateFilter = new DateFilter("datefilter");
        softwareDateFilter = new DateFilter("softwareDatefilter");
        configDateFilter = new DateFilter("configDatefilter");
        configEventNameFilter = new EventNameFilter(
                "configEventNameFilter", "Configuration changed");
        softwareEventNameFilter = new EventNameFilter(
                "softwareEventNameFilter", "Software changed");

        dateFilters.addFilter(dateFilter);
        configFilters.addFilter(configDateFilter);
        configFilters.addFilter(configEventNameFilter);
        softwareFilters.addFilter(softwareDateFilter);
        softwareFilters.addFilter(softwareEventNameFilter);

        this.settings = settings;

        addChild(this.dataSource);
        addChild(this.settings);
        addChild(this.dateFilters);
        addChild(this.configFilters);
        addChild(this.softwareFilters);
    }

    public final synchronized int getPortCount()
    {
        return buckets.size();
    }

    public final synchronized Port getPort(int index)
    {
        return buckets.get(index);
    }

    //from <= to
    public final synchronized Port getPortOf(int from, int to)
    {
        // If either end lies outside the bucket list, the list stays empty and the combined port
        // is built from an empty array; e.g. with 5 buckets, (2, 7) combines nothing because index
        // 7 does not exist.
        if (from > to)
        {
            throw new IllegalArgumentException();
        }

        List buckets = new ArrayList();
        if (this.buckets.hasIndex(from)
            && this.buckets.hasIndex(to))
        {
            buckets = this.buckets.range(from, to);
        }

        return Port.combine((Port[])buckets.toArray(new Port[buckets.size()]));
    }


    public final String getLabel()
    {
        return settings.describe(false);
    }

    public final boolean isOperational()
    {
        return settings.isValid();
    }

    //This may be slow, it will repopulate the buckets
    public final void refresh()
    {
        this.reload();
    }

    //This will reload only if the display mode changed.
    public final void addObserver(PathKind newMode)
    {
        // The same mode does nothing, so repeated calls cost nothing; a new mode rebuilds every
        // bucket.
        if (newMode != this.mode)
        {
            this.mode = newMode;
            this.reload();
        }
    }

    public void reload()
    {
        // The list must be empty first, because the full-rebuild branch of applyChanges asserts
        // that no buckets are present.
        this.buckets.clear();
        
        //Attach the listeners
        dataSource.addBucketListener(bucketChangeListener);
        registerListeners();

        applyChanges(false, -1);
    }

    public final void detach()
    {
        dataSource.removeBucketListener(bucketChangeListener);
        unregisterListeners();
    }

    /**
     * With bucketAdded false every incoming raw bucket is added in order; with true only
     * incoming[index] is added, and only when index is at or past the current size, so an index
     * already present is ignored. Nothing happens while the source has no data. The filter change
     * listeners are detached while the shared filters are moved bucket by bucket, so change events
     * from those lists during the rebuild do not reach notifyChanged.
     */
    private synchronized void applyChanges(boolean bucketAdded,
                                           int index)
    {
        //Incoming data source data
        if (dataSource.hasData())
        {
            //Bucket changed
            unregisterListeners();

            RawBucket[] incoming = dataSource.getBuckets();
            if (incoming.length == 0)
            {
                return;
            }

            int bucketsDropped = 0;
            if (bucketAdded)
            {
                assert index >= 0;
                
                if (index >= this.buckets.size())
                {
                    bucketsDropped = addBucket(incoming[index]);
                    Set fires = new HashSet(Arrays.asList(incoming[index].getDataTypes()));
                    // The column is the new bucket's index only when nothing was dropped; e.g.
                    // index 7 with 2 buckets dropped reports column -1 and bucketsDropped 2.
                    fireDataChange(fires,
                            ((bucketsDropped == 0) ? index : -1),
                            bucketsDropped);
                }
            }
            else 
            {
                assert buckets.size() == 0;

                for (int i = 0; i < incoming.length; ++i)
                {
                    // In a full rebuild each bucket fires its own event, with column i and the
                    // drop count that adding it returned.
                    bucketsDropped = addBucket(incoming[i]);
                    fireDataChange(new HashSet(Arrays.asList(incoming[i].getDataTypes())),
                            i,
                            bucketsDropped);
                }
            }

            registerListeners();
        }
    }

    //returns 0 if the bucket is rejected, otherwise the number of
    //buckets dropped when adding it.
    private synchronized int addBucket(RawBucket bucket)
    {
        //Handle logic buckets being rejected
        if (!settings.isRejected(bucket.getTime()))
        {
            // Only buckets whose time the settings accept reach here; the port takes the raw
            // bucket's start, time and end.
            Port logicBucket = new Port(
                    bucket.getStart(), bucket.getTime(), bucket.getEnd(), false);

            //Plumb the bucket
            fillBucket(bucket, logicBucket);

            //Get the configuration event names.
            List configEvents = applyConfigFilter(logicBucket);
            List softwareEvents = applySoftwareFilter(logicBucket);

            // Each of the three filter calls retargets a different shared filter to this bucket,
            // and each reads its matches before the next bucket moves the range again.
            List events = applyDateFilter(logicBucket);
            // Event rows and change summaries use PathKind.none, while the raw values use the
            // current mode (see fillBucket).
            logicBucket.put(new PeriodDataKey(Category.eventDetected, PathKind.none),
                          new EventRows(events));
            logicBucket.put(new PeriodDataKey(Category.configurationChanges, PathKind.none),
                          new ChangeSummary(configEvents, softwareEvents));

            // The value returned by buckets.add is passed on as the drop count. A rejected bucket
            // also returns 0, the same as an accepted bucket that dropped none.
            return indexOfBucket(logicBucket);
        }

        return 0;
    }

    /**
     * Copies every data type of the raw bucket into the port, under a key that carries the current
     * mode.
     */
    private void fillBucket(RawBucket source, Port bucket)
    {
        Category[] ids = source.getDataTypes();
        for (int i = 0; i < ids.length; ++i)
        {
            bucket.put(new PeriodDataKey(ids[i], mode),
                             source.getValue(ids[i]));
        }
    }

    private synchronized int indexOfBucket(Port bucket)
    {
        assert(bucket != null);
        int index = buckets.add(bucket);
        return index;
    }

    /**
     * For every bucket the filter chosen by changeType is rerun, and its matches replace the items
     * of the bucket's event rows, so config or software changes also end up in the event rows. A
     * bucket keeps its old items when the refilter finds nothing or when it has no event rows. A
     * single eventDetected event with column -1 and no drops follows.
     */
    private synchronized void notifyChanged(String changeType)
    {
        unregisterListeners();

        for (int i = 0; i < buckets.size(); ++i)
        {
            Port logicBucket = buckets.get(i);
            List filteredEvents;
            EventRows events;

            //Only set this on buckets with events matching the changeType
            if (((filteredEvents = filterRows(logicBucket, changeType)).size() > 0)
                && ((events = (EventRows)logicBucket.get(new PeriodDataKey(Category.eventDetected, PathKind.none))) != null))
            {
                events.setItems(filteredEvents);
            }
        }

        fireDataTypeChange(Category.eventDetected, -1, 0);
        registerListeners();
    }

    private List filterRows(Port bucket, String changeType)
    {
        // These strings match the texts held by the config and software listeners; any other text,
        // including the refresh listener's empty one, reruns the date filter.
        if (changeType.equals("Software changed"))
        {
            return applySoftwareFilter(bucket);
        }
        else if (changeType.equals("Configuration changed"))
        {
            return applyConfigFilter(bucket);
        }
        else
        {
            return applyDateFilter(bucket);
        }
    }

    private List applyConfigFilter(Port bucket)
    {
        configDateFilter.setRange(
                bucket.start.date,
                bucket.end.date);

        return configFilters.getMatches();
    }

    private List applySoftwareFilter(Port bucket)
    {
        softwareDateFilter.setRange(
                bucket.start.date,
                bucket.end.date);

        return softwareFilters.getMatches();
    }

    private List applyDateFilter(Port bucket)
    {
        dateFilter.setRange(
                bucket.start.date,
                bucket.end.date);

        return dateFilters.getMatches();
    }

    private void unregisterListeners()
    {
        dateFilters.removeChangeListener(refreshListener);
        configFilters.removeChangeListener(configChangedListener);
        softwareFilters.removeChangeListener(softwareChangedListener);
    }

    private void registerListeners()
    {
        dateFilters.addChangeListener(refreshListener);
        configFilters.addChangeListener(configChangedListener);
        softwareFilters.addChangeListener(softwareChangedListener);
    }

    private void fireDataTypeChange(Category dataType, int bucket, int size)
    {
        Set dataTypes = new HashSet();
        dataTypes.add(dataType);
        fireDataChange(dataTypes, bucket, size);
    }

    private void fireDataChange(Set dataTypes, int bucket, int size)
    {
        ChangeEvent4 changeEvent = new ChangeEvent4(this, changeEventType);
        // Listeners read periodDataType as a set of Category, column as the bucket index or -1,
        // and bucketsDropped as the drop count.
        changeEvent.setProperty("periodDataType", dataTypes);
        changeEvent.setProperty("column", new Integer(bucket));
        changeEvent.setProperty("bucketsDropped", new Integer(size));
        fireEvent(changeEvent);
    }

    private synchronized void onBucketChanged(ChangeEvent4 event)
    {
        // The bucket event must carry an Integer bucketChangeIndex property naming the incoming
        // bucket to add.
        applyChanges(true, ((Integer)event.getProperty("bucketChangeIndex")).intValue());
    }

    public final List getBucketList()
    {
        // Returns every bucket by asking for the range from 0 to size - 1.
        return buckets.range(0, buckets.size() - 1);
    }

    public final int getStatus()
    {
        return buckets.status;
    }
}
