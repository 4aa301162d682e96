package unnamed;

import javax.swing.table.AbstractTableModel;

/**
 * Table of a titled monitor group: the first column holds the labels of the first node's lines,
 * and each further column the values of one node, numbers formatted by their label's format.
 */
public final class MonitorGroupModel extends AbstractTableModel
{
	public final String title;
	private final MonitorRow[] rows;

	public MonitorGroupModel(String title, MonitorRow[] rows)
	{
		this.title = title;
		this.rows = rows;
	}

	public final int getRowCount()
	{
		// The row count comes from the first node, so every node needs at least as many lines. No
		// nodes gives an empty table with only the label column.
		return rows.length == 0 ? 0 : rows[0].size();
	}

	public final int getColumnCount()
	{
		return rows.length + 1;
	}

	public final String getColumnName(int column)
	{
		// The label column has a blank header; each further column is headed with its node's name.
		return column == 0 ? "" : rows[column - 1].name;
	}

	public final Object getValueAt(int line, int column)
	{
		if (column == 0)
		{
			// Labels come from the first node only.
			return rows[0].labelAt(line).toString();
		}
		MonitorRow row = rows[column - 1];
		Object value = row.valueAt(line).getValue();
		if (value == null)
		{
			// A missing value shows as an empty cell.
			return "";
		}
		// Numbers use the format of the value's own node label; other values use String.valueOf.
		return value instanceof Number ? row.labelAt(line).format.format(value) : String.valueOf(value);
	}

	/**
	 * The style of a value cell; the label column has none.
	 */
	public final ColoredItem getStyleAt(int line, int column)
	{
		return column == 0 ? null : rows[column - 1].styleAt(line);
	}

	public final MonitorRow[] getRows()
	{
		return rows;
	}
}
