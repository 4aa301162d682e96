package unnamed;

import java.util.Comparator;

/**
 * Orders event rows (EntityDefinitions) by one field, ascending or descending. As a filter of an
 * event table it lets every row through and tells the table, through its event, to sort again when
 * sortBy changes the order. Modes: 0 location, 1 severity, 2 state, 3 name, 4 date/time, 5 label.
 * Rows equal in that field keep date/time order, then arrival order.
 */
public final class Sorter extends AbstractEventSource implements Comparator
{
	/**
	 * A state's rank is its index here. A state not listed ranks -1 and sorts before all others.
	 */
	private static final Object[] stateOrder = {
		EntityState.UNSPECIFIED, EntityState.ABSENT, EntityState.INACTIVE, EntityState.ACTIVE
	};

	/**
	 * Rows start sorted by date/time, ascending.
	 */
	public int column = 4;
	public boolean descending = false;

	public Sorter(String name)
	{
		super(name);
	}

	public final void sortBy(int column, boolean descending)
	{
		synchronized (this)
		{
			// An unchanged order fires no event, so the table does not sort again for nothing.
			if (this.column == column && this.descending == descending)
				return;
			this.column = column;
			this.descending = descending;
		}
		// Fired outside the lock.
		fireEvent();
	}

	public final boolean accepts(EntityDefinition entry)
	{
		return true;
	}

	public final int compare(Object o1, Object o2)
	{
		EntityDefinition a = (EntityDefinition) o1;
		EntityDefinition b = (EntityDefinition) o2;
		int mode;
		boolean reverse;
		synchronized (this)
		{
			// Mode and direction are read together, so one comparison always uses a matching pair.
			mode = column;
			reverse = descending;
		}
		int result = compareBy(mode, a, b);
		// Ties fall back to date/time, then arrival order. The reversal below applies to these as
		// well.
		if (result == 0 && mode != 4)
			result = compareBy(4, a, b);
		if (result == 0)
			result = a.order - b.order;
		return reverse ? -result : result;
	}

	private static int compareBy(int mode, EntityDefinition a, EntityDefinition b)
	{
		switch (mode)
		{
		case 0:
			return a.entity.compareTo(b.entity);
		case 1:
			return a.getKind().compareTo(b.getKind());
		case 2:
			return stateRank(a.state) - stateRank(b.state);
		case 3:
			return compareText(a.name, b.name);
		case 4:
			return a.properties.date.compareTo(b.properties.date);
		case 5:
			return compareText(a.getLabel(), b.getLabel());
		}
		// An unknown mode compares equal, so only date/time and arrival order decide.
		return 0;
	}

	private static int stateRank(EntityState state)
	{
		for (int i = 0; i < stateOrder.length; i++)
			if (stateOrder[i] == state)
				return i;
		return -1;
	}

	/**
	 * Case is ignored; a missing text sorts before any text.
	 */
	private static int compareText(String a, String b)
	{
		if (a == null)
			return b == null ? 0 : -1;
		if (b == null)
			return 1;
		return a.compareToIgnoreCase(b);
	}
}
