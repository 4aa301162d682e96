package unnamed;

/**
 * The view model of a priority mapping for its panel: one row per code point or user priority,
 * labelled with its number, showing and setting its priority level. It follows the mapping and is
 * available when the mapping is.
 */
public final class PriorityMappingView extends AbstractModel
{
	/**
	 * There are four levels, lowest first. getLevels hands out copies, so callers cannot change
	 * this shared array.
	 */
	private static final PriorityLevel[] LEVELS = { PriorityLevel.PRIORITY_0, PriorityLevel.PRIORITY_1,
			PriorityLevel.PRIORITY_2, PriorityLevel.PRIORITY_3 };

	private final PriorityMapping mapping;

	public PriorityMappingView(PriorityMapping mapping, Context context)
	{
		super(context);
		// A null mapping is rejected here, so no other method checks for one.
		if (mapping == null)
		{
			throw new NullPointerException();
		}
		this.mapping = mapping;
		register(mapping);
	}

	public final String getTitle()
	{
		return mapping.getLayoutName() + " priority mapping";
	}

	public final int getRowCount()
	{
		return mapping.getCount();
	}

	public final String getRowLabel(int row)
	{
		// A row's label is just its index: row 5 is labelled "5".
		return String.valueOf(row);
	}

	public final PriorityLevel getLevel(int row)
	{
		return mapping.getPriority(row);
	}

	public final void setLevel(int row, PriorityLevel level)
	{
		mapping.setPriority(row, level);
		// Every write is followed by a reload, so listeners see the new level.
		reloadData(true);
	}

	/**
	 * The levels a row can take, lowest first.
	 */
	public final PriorityLevel[] getLevels()
	{
		return (PriorityLevel[]) LEVELS.clone();
	}

	/**
	 * How many rows map to the level.
	 */
	public final int countOf(PriorityLevel level)
	{
		PriorityLevel[] all = mapping.getPriorities();
		int count = 0;
		for (int i = 0; i < all.length; i++)
		{
			// A level that no row maps to gives a count of 0.
			if (all[i].equals(level))
			{
				count++;
			}
		}
		return count;
	}
}
