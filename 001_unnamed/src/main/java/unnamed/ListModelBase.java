package unnamed;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * Base of the view models shown as a list or table with a selection: it holds the column
 * definitions (name, editable flag and the cell that describes how the column is shown and
 * edited), the rows, and the selection model. A row's cells are the values it was added with,
 * unless the model is a ListEventHandler, which then gives every cell and refuses edits.
 */
public abstract class ListModelBase extends ViewBase implements ColumnSource
{
	/**
	 * The provider checks for ListEventHandler on every call, so a subclass that implements it has
	 * every cell worked out and no cell stored. The provider reads the table field only when a
	 * cell is asked for, which is after the field is set.
	 */
	private final DataTableModel table = TableFactory.create(new CellValueProvider()
	{
		public Object getValueAt(int row, int column)
		{
			if (ListModelBase.this instanceof ListEventHandler)
			{
				return ((ListEventHandler) ListModelBase.this).getValueAt(row, column);
			}
			return table.getCellValue(row, column);
		}

		public void setValueAt(Object value, int row, int column)
		{
			if (ListModelBase.this instanceof ListEventHandler)
			{
				((ListEventHandler) ListModelBase.this).rejectSet();
				return;
			}
			table.setCellValue(value, row, column);
		}

		// Every cell reports editable so that each edit reaches setValueAt, where a
		// ListEventHandler refuses it.
		public boolean isCellEditable(int row, int column)
		{
			return true;
		}
	});

	public ListModelBase(Context context)
	{
		super(context);
	}

	public final TableModel getTableModel()
	{
		return table.getTableModel();
	}

	public final ListSelectionModel getSelectionModel()
	{
		return table.getSelectionModel();
	}

	/**
	 * The first selected row, or -1 when nothing is selected.
	 */
	public final int getSelectionIndex()
	{
		return table.getSelectedIndex();
	}

	/**
	 * Selects the row; an index outside the rows clears the selection.
	 */
	public final void selectRow(int row)
	{
		table.selectRow(row);
	}

	/**
	 * Drops every column definition so the columns can be defined again.
	 */
	public final void initColumns()
	{
		table.refreshRows();
	}

	public final void addColumn(String name, boolean editable, Cell cell)
	{
		table.addColumn(name, editable, cell);
	}

	/**
	 * Shows the cells of every column anew, as they are now worked out.
	 */
	public final void rebuildColumns()
	{
		table.applyChanges();
	}

	public final void clearRows()
	{
		table.clearRows();
	}

	/**
	 * Appends a row holding the given values.
	 */
	public final void addRow(Object[] values)
	{
		table.setRows(values);
	}

	public final boolean isEditable(int column)
	{
		return table.isRowSelectable(column);
	}

	public final Cell getCell(int column)
	{
		return table.getRow(column);
	}
}
