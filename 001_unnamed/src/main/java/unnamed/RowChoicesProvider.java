package unnamed;

/**
 * Gives the values a table cell may be set to, which may differ from row to row.
 */
public interface RowChoicesProvider
{
	/**
	 * The column comes before the row, the reverse of the usual table order.
	 */
	Object[] getChoices(int col, int row);
}
