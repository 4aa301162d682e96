package unnamed;

/**
 * Gives the options a table cell may be set to.
 */
public interface OptionSource
{
	/**
	 * The choices offered for the cell at the given row and column.
	 */
	Object[] getOptions(int row, int column);
}
