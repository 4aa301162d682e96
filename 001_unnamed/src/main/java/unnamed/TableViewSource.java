package unnamed;

import javax.swing.ComboBoxModel;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * A model shown as a table with a selection and a chooser: the table and its rows, the selection,
 * the chooser's model, and whether rows have details.
 */
public interface TableViewSource
{
	TableModel getTableModel();

	ListSelectionModel getSelectionModel();

	/**
	 * The row index counts rows of the table that getTableModel returns.
	 */
	Cell getRowAt(int row);

	boolean isRowSelected(int row);

	void clearSelection();

	ComboBoxModel getComboBoxModel();

	boolean hasDetails();

	Capacity getDetailsHandler();
}
