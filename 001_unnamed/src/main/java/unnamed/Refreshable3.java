package unnamed;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * A view model over a terminal table: the table model it fills, the selection of its rows, and
 * the row at an index.
 */
public interface Refreshable3
{
	TableModel getTableModel();

	ListSelectionModel getSelectionModel();

	Cell getRowAt(int row);
}
