package unnamed;

import javax.swing.table.AbstractTableModel;

/**
 * Table model of a given number of rows and columns whose cell values subclasses work out.
 * Changing either count tells the table that its structure changed.
 */
public abstract class GridTableModel extends AbstractTableModel
{
	/**
	 * Zero until set, so a new model shows an empty table.
	 */
	private int rowCount;

	private int columnCount;

	public int getRowCount()
	{
		return rowCount;
	}

	public int getColumnCount()
	{
		return columnCount;
	}

	public final void setRowCount(int rowCount)
	{
		this.rowCount = rowCount;
		// A structure change, so the table rebuilds its columns as well as its rows.
		fireTableStructureChanged();
	}

	public final void setColumnCount(int columnCount)
	{
		this.columnCount = columnCount;
		fireTableStructureChanged();
	}

	/**
	 * Whether the cell lies inside the table.
	 */
	public final boolean isValidCell(int row, int column)
	{
		return row >= 0 && row < rowCount && column >= 0 && column < columnCount;
	}
}
