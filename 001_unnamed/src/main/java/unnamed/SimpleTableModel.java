/*
 * Keeps column names, editability and classes in parallel lists indexed by column, and each row as
 * its own list of cells. addColumn pads every existing row with null so rows stay as wide as the
 * column lists. Each change fires the matching AbstractTableModel event.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Table model of rows of cells under named columns. A column can be editable, and can give its
 * values' class; without one a numeric column reports Number and any other Object.
 */
public final class SimpleTableModel extends AbstractTableModel
{
	private final List names = new ArrayList();
	private final List editable = new ArrayList();
	private final List classes = new ArrayList();
	private final List rows = new ArrayList();

	public final void addColumn(String name, boolean isEditable, boolean numeric, Class type)
	{
		names.add(name);
		editable.add(Boolean.valueOf(isEditable));
		// An explicit type wins; otherwise numeric gives Number and anything else Object.
		classes.add(type != null ? type : (numeric ? Number.class : Object.class));
		for (int i = 0; i < rows.size(); i++)
		{
			((List) rows.get(i)).add(null);
		}
		fireTableStructureChanged();
	}

	/**
	 * Adds count rows, each holding the template's cells.
	 */
	public final void addRows(int count, Object[] template)
	{
		if (count <= 0)
		{
			return;
		}
		int first = rows.size();
		for (int i = 0; i < count; i++)
		{
			List row = new ArrayList(names.size());
			for (int column = 0; column < names.size(); column++)
			{
				// A short template leaves the remaining cells null; extra template entries are
				// ignored.
				row.add(column < template.length ? template[column] : null);
			}
			rows.add(row);
		}
		// One event covers all new rows, e.g. 3 existing rows plus 2 added give 3 to 4.
		fireTableRowsInserted(first, rows.size() - 1);
	}

	public final void setCell(Object value, int row, int column)
	{
		((List) rows.get(row)).set(column, value);
		fireTableCellUpdated(row, column);
	}

	public final int getRowCount()
	{
		return rows.size();
	}

	public final int getColumnCount()
	{
		return names.size();
	}

	public final String getColumnName(int column)
	{
		return (String) names.get(column);
	}

	public final Class getColumnClass(int column)
	{
		return (Class) classes.get(column);
	}

	public final boolean isCellEditable(int row, int column)
	{
		// Editability is set per column, so every row answers the same.
		return ((Boolean) editable.get(column)).booleanValue();
	}

	public final Object getValueAt(int row, int column)
	{
		return ((List) rows.get(row)).get(column);
	}

	public final void setValueAt(Object value, int row, int column)
	{
		// Table edits go through setCell so they fire a cell update.
		setCell(value, row, column);
	}
}
