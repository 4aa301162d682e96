package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A filtered, sorted view of an alarm log. An entry is shown when every filter accepts it; filters
 * that are also comparators (the sorter) order the shown entries. The view is worked out again
 * whenever the log or a filter changes, and then its change listeners are told.
 */
public class EventTable extends ViewBase implements ChangeSource
{
	private final AlarmLog log;
	private final List filters = new ArrayList();
	private final List changeListeners = new ArrayList();
	/**
	 * Always replaced, never changed in place, so a list returned by getEntries stays fixed.
	 */
	private List entries = Collections.EMPTY_LIST;
	private final EventHandler filterHandler = new EventHandler()
	{
		public void onEvent(ChangeEvent4 event)
		{
			rebuild();
		}
	};

	public EventTable(Context context, AlarmLog log, GatewaySession session)
	{
		super(context);
		Preconditions.checkNotNull(log, session);
		this.log = log;
		addClient(log);
		addClient(session);
		bindListener(log);
	}

	public final void addFilter(EntryFilter filter)
	{
		synchronized (this)
		{
			// A filter added twice is kept, and listened to, only once.
			if (filters.contains(filter))
				return;
			filters.add(filter);
		}
		filter.addListener(filterHandler);
		rebuild();
	}

	public final void addChangeListener(ChangeSource.Listener listener)
	{
		synchronized (changeListeners)
		{
			if (!changeListeners.contains(listener))
				changeListeners.add(listener);
		}
	}

	/**
	 * The shown entries, filtered and sorted.
	 */
	public final synchronized List getEntries()
	{
		return entries;
	}

	/**
	 * The number of entries in the log, shown or not.
	 */
	public final int getTotalCount()
	{
		// Locks the log, just as rebuild does while it copies the entries.
		synchronized (log)
		{
			return log.getEntries().size();
		}
	}

	/**
	 * The entry that reached the log last, whether or not it is shown.
	 */
	public final EntityDefinition getNewestEntry()
	{
		return log.getLastEntry();
	}

	public void onModelChanged(ChangeEvent4 event)
	{
		rebuild();
		super.onModelChanged(event);
	}

	/**
	 * The view is worked out as it loads too, so that its listeners hear of a log read before.
	 */
	public void load()
	{
		rebuild();
		super.load();
	}

	private void rebuild()
	{
		List all;
		synchronized (log)
		{
			// Copied under the log's lock, so the filtering below runs without holding it.
			all = new ArrayList(log.getEntries());
		}
		List shown = new ArrayList();
		Object[] current;
		synchronized (this)
		{
			current = filters.toArray();
		}
		for (int i = 0; i < all.size(); i++)
		{
			EntityDefinition entry = (EntityDefinition) all.get(i);
			boolean accepted = true;
			// Stops at the first filter that rejects the entry.
			for (int f = 0; f < current.length && accepted; f++)
				accepted = ((EntryFilter) current[f]).accepts(entry);
			if (accepted)
				shown.add(entry);
		}
		// Sorters run in the order they were added. Collections.sort is stable, so the last sorter
		// gives the main order and earlier ones break its ties.
		for (int f = 0; f < current.length; f++)
			if (current[f] instanceof Comparator)
				Collections.sort(shown, (Comparator) current[f]);
		synchronized (this)
		{
			entries = Collections.unmodifiableList(shown);
		}
		Object[] listeners;
		synchronized (changeListeners)
		{
			listeners = changeListeners.toArray();
		}
		// Listeners are told after every rebuild, even when the shown entries are the same.
		TableChangeEvent event = new TableChangeEvent(this);
		for (int i = 0; i < listeners.length; i++)
			((ChangeSource.Listener) listeners[i]).onTableChanged(event);
	}
}
