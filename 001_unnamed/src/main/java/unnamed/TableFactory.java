package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Builds the table helpers of the configuration panels. A helper holds a list of column
 * definitions (label, editable flag and the Cell that describes how the column is shown and
 * edited; the helper's addRow, getRow and isRowSelectable name these), a list of row value arrays,
 * and a selection model. Its Swing table model reads and writes cells through the
 * CellValueProvider that the helper was created for; the row arrays are storage the provider may
 * use through getCellValue and setCellValue.
 */
public final class TableFactory
{
	private TableFactory()
	{
	}

	public static DataTableModel create(CellValueProvider provider)
	{
		return new Helper(provider);
	}

	/**
	 * Same as create.
	 */
	public static DataTableModel createTable(CellValueProvider provider)
	{
		return create(provider);
	}

	private static final class Column
	{
		String label;
		final boolean editable;
		final Cell cell;
		/**
		 * True for columns taken from a source by setSource; their editability also asks that
		 * source.
		 */
		final boolean bound;

		Column(String label, boolean editable, Cell cell, boolean bound)
		{
			this.label = label;
			this.editable = editable;
			this.cell = cell;
			this.bound = bound;
		}
	}

	private static final class Helper implements DataTableModel
	{
		private final CellValueProvider provider;
		private final List columns = new ArrayList();
		private final List rows = new ArrayList();
		private final ListSelectionModel selectionModel = new DefaultListSelectionModel();
		private final Model model = new Model();
		/**
		 * While a source is set, the row count comes from it, and its events are passed on in
		 * place of this helper's own row events.
		 */
		private TableModel boundModel;
		private final TableModelListener boundListener = new TableModelListener()
		{
			public void tableChanged(TableModelEvent e)
			{
				// A header change in the source rebuilds the view's columns; any other change
				// reloads all data.
				if (e.getFirstRow() == TableModelEvent.HEADER_ROW)
					model.fireTableStructureChanged();
				else
					model.fireTableDataChanged();
			}
		};

		Helper(CellValueProvider provider)
		{
			this.provider = provider;
		}

		private final class Model extends AbstractTableModel
		{
			public int getRowCount()
			{
				// The stored rows do not count while a source is bound.
				return boundModel != null ? boundModel.getRowCount() : rows.size();
			}

			public int getColumnCount()
			{
				return columns.size();
			}

			public String getColumnName(int column)
			{
				return column(column).label;
			}

			public Object getValueAt(int row, int column)
			{
				// Values always come from the provider, never straight from the stored rows.
				return provider.getValue(row, column);
			}

			public void setValueAt(Object value, int row, int column)
			{
				provider.setValue(value, row, column);
				// Fired after the provider has taken the value, so views read it back.
				fireTableCellUpdated(row, column);
			}

			public boolean isCellEditable(int row, int column)
			{
				Column c = column(column);
				// A cell is editable only when its column is editable, the bound source allows it
				// for a taken column, and the provider allows it.
				if (!c.editable || (c.bound && !boundModel.isCellEditable(row, column)))
					return false;
				return provider.isCellEditable(row, column);
			}
		}

		private Column column(int i)
		{
			return (Column) columns.get(i);
		}

		public TableModel getTableModel()
		{
			return model;
		}

		public ListSelectionModel getSelectionModel()
		{
			return selectionModel;
		}

		public boolean isRowSelectable(int i)
		{
			// i indexes columns here, and the result is that column's editable flag.
			return column(i).editable;
		}

		public boolean isRowSelected(int column)
		{
			return isRowSelectable(column);
		}

		public Cell getRow(int i)
		{
			return column(i).cell;
		}

		public Cell getRowAt(int column)
		{
			return getRow(column);
		}

		public void addRow(String label, boolean editable, Cell cell)
		{
			// Columns added here are never bound.
			columns.add(new Column(label, editable, cell, false));
			model.fireTableStructureChanged();
		}

		public void addColumn(String name, boolean editable, Cell cell)
		{
			addRow(name, editable, cell);
		}

		public void setLabel(int i, String label)
		{
			column(i).label = label;
			// A structure change, so the header shows the new label.
			model.fireTableStructureChanged();
		}

		public void setColumnName(int column, String name)
		{
			setLabel(column, name);
		}

		/**
		 * Drops every column definition so that the columns can be defined again.
		 */
		public void refreshRows()
		{
			// Only the columns go; the stored rows are kept.
			columns.clear();
			model.fireTableStructureChanged();
		}

		/**
		 * Appends one row holding the given values.
		 */
		public void setRows(Object[] data)
		{
			// A copy is stored, so later changes to the caller's array do not reach the row.
			rows.add(data.clone());
			int row = rows.size() - 1;
			// While bound, the stored rows are not the rows shown, so no insert is announced.
			if (boundModel == null)
				model.fireTableRowsInserted(row, row);
		}

		/**
		 * Appends count rows, each a copy of the given values.
		 */
		public void setRowAt(int count, Object[] data)
		{
			// A zero or negative count adds nothing and fires nothing.
			if (count <= 0)
				return;
			int first = rows.size();
			for (int i = 0; i < count; i++)
				rows.add(data.clone());
			if (boundModel == null)
				model.fireTableRowsInserted(first, rows.size() - 1);
		}

		public void clearRows()
		{
			int count = rows.size();
			rows.clear();
			// Nothing is fired when there were no rows.
			if (count > 0 && boundModel == null)
				model.fireTableRowsDeleted(0, count - 1);
		}

		public void swapRows(int i, int j)
		{
			Object row = rows.get(i);
			rows.set(i, rows.get(j));
			rows.set(j, row);
			// Announces the whole span between the two rows; for example, swapping rows 2 and 5
			// updates rows 2 to 5.
			model.fireTableRowsUpdated(Math.min(i, j), Math.max(i, j));
		}

		public Object getCellValue(int row, int col)
		{
			Object[] values = (Object[]) rows.get(row);
			// Columns past the end of a short row read as null.
			return col < values.length ? values[col] : null;
		}

		public void setCellValue(Object cellData, int row, int col)
		{
			Object[] values = (Object[]) rows.get(row);
			if (col >= values.length)
			{
				// A short row is widened to at least the column count. For example, a row of 2
				// values in a table of 4 columns becomes 4 slots when column 2 is written.
				Object[] wider = new Object[Math.max(col + 1, columns.size())];
				System.arraycopy(values, 0, wider, 0, values.length);
				rows.set(row, values = wider);
			}
			values[col] = cellData;
			model.fireTableCellUpdated(row, col);
		}

		/**
		 * Shows every cell anew, as the provider now gives it.
		 */
		public void applyChanges()
		{
			// Uses the row count shown, which is the bound source's while one is set.
			int count = model.getRowCount();
			if (count > 0)
				model.fireTableRowsUpdated(0, count - 1);
		}

		/**
		 * Drops what the cells showed and shows the provider's values again.
		 */
		public void discardChanges()
		{
			applyChanges();
		}

		/**
		 * Shows the cells of one column anew, such as a progress column that moves on its own.
		 */
		public void removeRow(int i)
		{
			int count = model.getRowCount();
			if (count > 0)
				model.fireTableChanged(new TableModelEvent(model, 0, count - 1, i));
		}

		public int getSelectedIndex()
		{
			return selectionModel.getMinSelectionIndex();
		}

		/**
		 * Selects the row; an index outside the rows clears the selection.
		 */
		public void selectRow(int i)
		{
			// An index outside the rows clears the selection rather than failing.
			if (i >= 0 && i < model.getRowCount())
				selectionModel.setSelectionInterval(i, i);
			else
				selectionModel.clearSelection();
		}

		/**
		 * Moves the selection, which the views follow, to the row, or to the last row when there
		 * are fewer; a negative index leaves the selection as it is.
		 */
		public void scrollToRow(int i)
		{
			int count = model.getRowCount();
			// For example, index 9 with 4 rows selects row 3.
			if (i >= 0 && count > 0)
				selectRow(Math.min(i, count - 1));
		}

		public void clearSelection()
		{
			selectionModel.clearSelection();
		}

		public void reset()
		{
			clearSelection();
			applyChanges();
		}

		/**
		 * Takes the column names and the row count of the given model, and follows its changes.
		 * A column taken over has no cell description, and its cells can be edited where the given
		 * model allows it.
		 */
		public void setSource(TableModel source, Object owner)
		{
			// Stops following the previous source, so only one source is followed at a time.
			if (boundModel != null)
				boundModel.removeTableModelListener(boundListener);
			boundModel = source;
			// Columns defined before are replaced by the source's columns.
			columns.clear();
			for (int c = 0; c < source.getColumnCount(); c++)
				columns.add(new Column(source.getColumnName(c), true, null, true));
			// owner is not used.
			source.addTableModelListener(boundListener);
			model.fireTableStructureChanged();
		}

		public void bindTable(TableModel tableModel, RowSource rowSource)
		{
			// rowSource is passed on as the unused owner.
			setSource(tableModel, rowSource);
		}
	}
}
