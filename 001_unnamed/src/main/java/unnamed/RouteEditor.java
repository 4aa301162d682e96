package unnamed;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * Edits a table of routes: the table and its selection, which cells can be edited and how each
 * column is edited (which also makes it the column source of its table view), and adding,
 * removing, cutting, copying and pasting routes.
 */
public interface RouteEditor extends ColumnSource
{
	TableModel getTableModel();

	ListSelectionModel getSelectionModel();

	boolean isActive();

	boolean isCellEditable(int row, int column);

	ColumnEditor getColumnModel(int column);

	/**
	 * The column's description, as its editor gives it.
	 */
	default Cell getCell(int column)
	{
		ColumnEditor editor = getColumnModel(column);
		// Null when the column's editor is not also a Cell, including when there is no editor.
		return editor instanceof Cell ? (Cell)editor : null;
	}

	void addRoute();

	void deleteRoute();

	void cutRoute();

	void copyRoute();

	/**
	 * Callers ask this before pasteRoute.
	 */
	boolean canPaste();

	void pasteRoute();
}
