package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Table of monitor rows: each row has a key, a name and a value, and is updated by its key. The
 * columns show the name and the value.
 */
public final class MonitorTableModel extends AbstractTableModel
{
	private final List columnNames = new ArrayList();
	private final List columnEditable = new ArrayList();
	private final List keys = new ArrayList();
	private final List names = new ArrayList();
	private final List values = new ArrayList();

	/**
	 * Each added column fires a structure change, so the table rebuilds its columns every time one
	 * is added.
	 */
	public final void addColumn(String name, boolean editable)
	{
		columnNames.add(name);
		columnEditable.add(Boolean.valueOf(editable));
		fireTableStructureChanged();
	}

	/**
	 * Adds a row under the key with no value yet.
	 */
	public final void addRow(String key, String name)
	{
		keys.add(key);
		names.add(name);
		// The value stays empty until updateRow gives the key one.
		values.add("");
		fireTableRowsInserted(keys.size() - 1, keys.size() - 1);
	}

	/**
	 * Sets the value of every row with the key; other keys are ignored.
	 */
	public final void updateRow(String key, String value)
	{
		for (int row = 0; row < keys.size(); row++)
		{
			// Keys need not be unique: every row with a matching key is updated.
			if (keys.get(row).equals(key))
			{
				values.set(row, value);
				// Column 1 is the value column, as getValueAt shows.
				fireTableCellUpdated(row, 1);
			}
		}
	}

	public final int getRowCount()
	{
		return keys.size();
	}

	public final int getColumnCount()
	{
		return columnNames.size();
	}

	public final String getColumnName(int column)
	{
		return (String) columnNames.get(column);
	}

	public final boolean isCellEditable(int row, int column)
	{
		return ((Boolean) columnEditable.get(column)).booleanValue();
	}

	public final Object getValueAt(int row, int column)
	{
		// Column 0 shows the name; any other column shows the value.
		return column == 0 ? names.get(row) : values.get(row);
	}
}
