package unnamed;

/**
 * One period of a history as the terminal reported it: its start, its time stamp and its end,
 * and a value for each category of data it holds.
 */
public interface RawBucket
{
	Timestamp getStart();

	Timestamp getTime();

	Timestamp getEnd();

	/**
	 * The categories getValue can be asked for.
	 */
	Category[] getDataTypes();

	/**
	 * The period's value for one of its categories.
	 */
	Quantity getValue(Category type);
}
