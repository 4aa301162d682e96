package unnamed;

/**
 * The columns of a table model as the column configurer sees them: whether each column can be
 * edited, and the cell description that picks its editor and renderer.
 * <p>
 * The models of the first tables name these in several ways (isEditable, isRowEditable,
 * isRowSelected or isRowEnabled; getCell, getRowInfo, getCellEditor, getRow, getRowValue or getRowAt). Each
 * name passes on to the next one of its ring, so a model implements one name of each ring and
 * every other name of that ring reaches it.
 */
public interface ColumnSource
{
	/**
	 * A model must override at least one method of each ring; if it overrides none, the calls go
	 * round the ring until the stack overflows.
	 */
	default boolean isEditable(int column)
	{
		return isRowEditable(column);
	}

	default boolean isRowEditable(int column)
	{
		return isRowSelected(column);
	}

	default boolean isRowSelected(int column)
	{
		return isRowEnabled(column);
	}

	default boolean isRowEnabled(int column)
	{
		return isEditable(column);
	}

	/**
	 * The same rule holds for this ring: a model that overrides none of these recurses without
	 * end.
	 */
	default Cell getCell(int column)
	{
		return getRowInfo(column);
	}

	default Cell getRowInfo(int column)
	{
		return getCellEditor(column);
	}

	default Cell getCellEditor(int column)
	{
		return getRow(column);
	}

	default Cell getRow(int column)
	{
		return getRowValue(column);
	}

	default Cell getRowValue(int column)
	{
		return getRowAt(column);
	}

	default Cell getRowAt(int column)
	{
		return getCell(column);
	}
}
