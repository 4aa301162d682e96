package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * A model that a view shows as a table: the subclass defines the columns and fills the rows, and
 * the view uses the table model and the selection model given here. Changes of the models it
 * listens to reach modelChanged.
 */
public abstract class TableController extends BaseModel
{
	private final List columnNames = new ArrayList();

	/**
	 * One Boolean per column, kept parallel to columnNames by addColumn.
	 */
	private final List columnEditable = new ArrayList();

	/**
	 * Each row is an Object array that must hold a value for every column, because getValueAt
	 * indexes it directly.
	 */
	private final List rows = new ArrayList();

	private final ListSelectionModel selectionModel = new DefaultListSelectionModel();

	private final AbstractTableModel tableModel = new AbstractTableModel()
	{
		public int getRowCount()
		{
			return rows.size();
		}

		public int getColumnCount()
		{
			return columnNames.size();
		}

		public String getColumnName(int column)
		{
			return (String) columnNames.get(column);
		}

		public Object getValueAt(int row, int column)
		{
			return ((Object[]) rows.get(row))[column];
		}

		public boolean isCellEditable(int row, int column)
		{
			return ((Boolean) columnEditable.get(column)).booleanValue();
		}
	};

	public TableController(Context context)
	{
		super(context);
	}

	/**
	 * A model listened to changed.
	 */
	public abstract void modelChanged(ChangeEvent4 event);

	public void refreshFromModel(ChangeEvent4 event)
	{
		// Passes every change straight on to modelChanged.
		modelChanged(event);
	}

	/**
	 * True while the model is loaded and the models it depends on are available.
	 */
	public boolean isBusy()
	{
		return isAvailable();
	}

	public final TableModel getTableModel()
	{
		return tableModel;
	}

	public final ListSelectionModel getSelectionModel()
	{
		return selectionModel;
	}

	/**
	 * Adds a column. The table keeps only names and editability; renderer is left to the view
	 * that shows the table.
	 */
	public final void addColumn(String name, boolean editable, Object renderer)
	{
		columnNames.add(name);
		columnEditable.add(Boolean.valueOf(editable));
		// A structure change lets views rebuild their columns.
		tableModel.fireTableStructureChanged();
	}

	public final void addRow(Object[] values)
	{
		rows.add(values);
		// Announces only the new last row.
		tableModel.fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
	}

	public final void clearRows()
	{
		// The selection is cleared before the rows go, so it never points past the rows.
		selectionModel.clearSelection();
		rows.clear();
		tableModel.fireTableDataChanged();
	}

	public final Object getValueAt(int row, int column)
	{
		return tableModel.getValueAt(row, column);
	}

	/**
	 * The selected row, or -1 when none is selected.
	 */
	public final int getSelectedIndex()
	{
		// The lowest selected index, or -1 when nothing is selected.
		return selectionModel.getMinSelectionIndex();
	}

	public final void selectIndex(int row)
	{
		selectionModel.setSelectionInterval(row, row);
	}
}
