package unnamed;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * Base of the view models shown as a table whose cells are worked out anew when the models they
 * follow change: it holds the column definitions, the rows and the selection. A row's cells are
 * the values it was added with, unless the model is a ValueBuilder2, which then gives every cell
 * and refuses edits. reload shows every row again; notifyChanged tells the model's listeners.
 */
public abstract class BaseTableModel extends ViewBase implements ColumnSource
{
	/**
	 * Every cell goes through this provider. The instanceof test runs on each call, so a
	 * ValueBuilder2 subclass takes over all reads and writes with no other wiring.
	 */
	private final DataTableModel table = TableFactory.create(new CellValueProvider()
	{
		public Object getValueAt(int row, int column)
		{
			if (BaseTableModel.this instanceof ValueBuilder2)
			{
				return ((ValueBuilder2) BaseTableModel.this).getValueAt(row, column);
			}
			// For any other model, the cell is the value stored with the row.
			return table.getCellValue(row, column);
		}

		public void setValueAt(Object value, int row, int column)
		{
			if (BaseTableModel.this instanceof ValueBuilder2)
			{
				((ValueBuilder2) BaseTableModel.this).rejectSet();
				return;
			}
			table.setCellValue(value, row, column);
		}

		// Every cell reports itself editable here; a ValueBuilder2 refuses the edit later, in
		// setValueAt.
		public boolean isCellEditable(int row, int column)
		{
			return true;
		}
	});

	public BaseTableModel(Context context)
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

	public final void addColumn(String name, boolean editable, Cell cell)
	{
		table.addColumn(name, editable, cell);
	}

	public final void addRow(Object[] values)
	{
		table.setRows(values);
	}

	/**
	 * Selects the row; an index outside the rows clears the selection.
	 */
	public final void select(int row)
	{
		table.selectRow(row);
	}

	/**
	 * Shows the cells of every row anew, as they are now worked out.
	 */
	public final void reload()
	{
		table.applyChanges();
	}

	public final void notifyChanged()
	{
		fireChanged();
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
