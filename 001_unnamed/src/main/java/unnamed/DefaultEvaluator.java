package unnamed;

/**
 * Comparator for tables whose rows are numbered 1, 2, 3 and whose source reports the number of
 * the newest row. Reading starts before row 1.
 */
public class DefaultEvaluator implements TableComparator
{
	public final Address initialValue()
	{
		// Row 0 lies before the first row, so a source at 1 compares greater.
		return new Address(0);
	}

	/**
	 * An instance that is not a single row number counts as 0.
	 */
	public final int compare(Address current, int sourceValue)
	{
		int index;
		try
		{
			index = current.getIndex();
		}
		catch (IllegalArgumentException e)
		{
			index = 0;
		}
		// Example: read up to row 3 with the source at 5 gives 1.
		if (sourceValue > index)
			return 1;
		if (sourceValue == index)
			return 0;
		return -1;
	}
}
