package unnamed;

/**
 * The owner of a table's rows, asked to carry out the row-level actions of an auto-fill panel:
 * select every row, or fill the selected rows from the fill values.
 */
public interface RowSource
{
	void selectAll();

	/**
	 * Acts on the rows selected at the time of the call.
	 */
	void fillSelection();
}
