package unnamed;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * A table model edited row by row in a panel: the Swing table model and selection the panel's
 * table shows, and the columns that configure the table's editors and renderers.
 */
public interface RowEditor extends ColumnSource
{
	/**
	 * The same model the column source's editors and renderers apply to.
	 */
	TableModel getTableModel();

	ListSelectionModel getSelectionModel();
}
