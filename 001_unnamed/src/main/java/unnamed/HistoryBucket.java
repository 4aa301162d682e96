package unnamed;

/**
 * A completed period of a G.826 performance history, daily or quarter-hourly: its interval, the
 * categories of data it holds, and the data of each category built from the values read.
 */
public interface HistoryBucket extends RawBucket
{
	Timestamp getIntervalStart();

	Timestamp getIntervalEnd();

	Category[] getIntervalTypes();

	/**
	 * The data of the period for one of its categories; null for any other category.
	 */
	Quantity createStats(Category type);

	/**
	 * The RawBucket accessors map onto the interval ones; a bucket's time is the start of its
	 * interval.
	 */
	default Timestamp getStart()
	{
		return getIntervalStart();
	}

	default Timestamp getTime()
	{
		return getIntervalStart();
	}

	default Timestamp getEnd()
	{
		return getIntervalEnd();
	}

	default Category[] getDataTypes()
	{
		return getIntervalTypes();
	}

	/**
	 * Goes through createStats on every call, so a category outside getIntervalTypes gives null
	 * here too.
	 */
	default Quantity getValue(Category type)
	{
		return createStats(type);
	}
}
