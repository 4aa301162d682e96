package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The entries of an event log that pass all of its filters and fall at times the settings do not
 * reject. Its change listeners are told when the log changes or a filter is changed.
 */
public class FilteredEventList extends BasePanel2
{
	/**
	 * A criterion for the log entries; a change to it is reported to the lists it was added to.
	 */
	public abstract static class Filter
	{
		public final String name;
		private final List lists = new ArrayList();

		protected Filter(String name)
		{
			this.name = name;
		}

		public abstract boolean accepts(EntityDefinition entry);

		protected final void changed()
		{
			// The lists are copied under the lock and told outside it, so a list being told may
			// add itself to filters.
			Object[] targets;
			synchronized (this)
			{
				targets = lists.toArray();
			}
			for (int i = 0; i < targets.length; i++)
			{
				((FilteredEventList) targets[i]).fireChanged();
			}
		}

		/**
		 * No duplicate check: a list added twice is told twice.
		 */
		final synchronized void addList(FilteredEventList list)
		{
			lists.add(list);
		}
	}

	private final ParentModel parent;
	private final BucketSettings settings;
	private final List filters = new ArrayList();

	public FilteredEventList(Owner owner, ParentModel parent, BucketSettings settings)
	{
		super(owner);
		this.parent = parent;
		this.settings = settings;
		addDependency(parent);
		listenTo(parent);
	}

	public final void addFilter(Filter filter)
	{
		synchronized (this)
		{
			filters.add(filter);
		}
		filter.addList(this);
	}

	/**
	 * The matching entries, in log order.
	 */
	public final List getMatches()
	{
		List entries;
		// Entries are copied under the parent's lock and filters under this list's, so the
		// filtering below holds neither lock.
		synchronized (parent)
		{
			entries = new ArrayList(parent.getEntries());
		}
		Filter[] current;
		synchronized (this)
		{
			current = (Filter[]) filters.toArray(new Filter[filters.size()]);
		}
		List matches = new ArrayList();
		for (Iterator it = entries.iterator(); it.hasNext();)
		{
			EntityDefinition entry = (EntityDefinition) it.next();
			// The settings reject an entry before any filter sees it.
			if (settings.isRejected(entry.properties))
			{
				continue;
			}
			boolean accepted = true;
			// Stops at the first filter that refuses; with no filters every entry the settings
			// keep matches.
			for (int i = 0; i < current.length && accepted; i++)
			{
				accepted = current[i].accepts(entry);
			}
			if (accepted)
			{
				matches.add(entry);
			}
		}
		return matches;
	}

	public final void addChangeListener(EventHandler listener)
	{
		addListener(listener);
	}

	public final void removeChangeListener(EventHandler listener)
	{
		removeListener(listener);
	}
}
