package unnamed;

/**
 * Decides for a TablePoller whether the table has rows beyond the last one read: the position of
 * the last row read is compared with the value the table's source reports.
 */
public interface TableComparator
{
	/**
	 * The position to read from when nothing has been read yet.
	 */
	Address initialValue();

	/**
	 * Greater than 0 when the source has rows after current, 0 when current is the last one, and
	 * less than 0 when the source is behind current, for example after the table was cleared.
	 */
	int compare(Address current, int sourceValue);
}
