package unnamed;

import javax.swing.table.TableModel;

/**
 * A table model whose rows can be ordered by one of its columns. Sorting again by the column the
 * rows are already sorted by reverses the order.
 */
public interface SortableTableModel extends TableModel
{
	void sortByColumn(int column);

	/**
	 * The column the rows are sorted by, or -1 when they follow no column.
	 */
	int getSortColumn();

	/**
	 * Flips each time sortByColumn is called again with the current sort column.
	 */
	boolean isSortAscending();
}
