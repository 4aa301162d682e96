package unnamed;

import javax.swing.table.TableModel;

/**
 * Table of history periods: one column per period, one row per measurement, and a title for each
 * row.
 */
public interface HistoryTableModel extends TableModel
{
	/**
	 * Title of the measurement in this row, indexed like the table's rows.
	 */
	String getRowTitle(int row);
}
