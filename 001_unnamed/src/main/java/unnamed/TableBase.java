package unnamed;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * A table helper that a view reads through: its Swing table model and selection, the description
 * and editable flag of each column, and columns taken over from another table model.
 */
public interface TableBase
{
	TableModel getTableModel();

	ListSelectionModel getSelectionModel();

	/**
	 * Takes the columns (names) and the rows of the given model; the helper's table follows the
	 * changes of that model from then on.
	 */
	void setSource(TableModel model, Object source);

	/**
	 * column is an index, and name becomes its header.
	 */
	void setColumnName(int column, String name);

	/**
	 * cell may be null for a plain text column, matching the null that getRowAt gives.
	 */
	void addColumn(String name, boolean editable, Cell cell);

	/**
	 * True when the column's cells can be edited.
	 */
	boolean isRowSelected(int column);

	/**
	 * The description of the column's cells, or null for plain text.
	 */
	Cell getRowAt(int column);

	void clearSelection();

	/**
	 * Clears the selection and shows every cell anew.
	 */
	void reset();
}
