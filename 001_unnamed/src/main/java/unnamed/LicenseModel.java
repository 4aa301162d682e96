package unnamed;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * The licensing view's model of the active licence: serial number, status and a two-column table
 * of the licensed capabilities (capability, then "Yes", "No" or "-"). It follows the active
 * licence model and the licensed capabilities, and the table shows their current rows.
 */
public class LicenseModel extends BaseModel implements ColumnSource
{
	private final ActiveLicenseModel license;

	private final CapabilityTable capabilityTable = new CapabilityTable();

	private final ListSelectionModel capabilitySelection = new DefaultListSelectionModel();

	public LicenseModel(Context context, ActiveLicenseModel license, EntityListModel capabilities)
	{
		super(context);
		this.license = license;
		register(license);
		register(capabilities);
	}

	/**
	 * True while the active licence is loaded and available.
	 */
	public final boolean isBusy()
	{
		return isAvailable();
	}

	public final String getSerialNumber()
	{
		return license.getSerialNumber();
	}

	public final String getStatus()
	{
		return license.getStatus();
	}

	public final TableModel getCapabilityTableModel()
	{
		return capabilityTable;
	}

	public final ListSelectionModel getCapabilitySelectionModel()
	{
		return capabilitySelection;
	}

	/**
	 * The capability table is read-only; the view sets the renderers of its columns.
	 */
	public final boolean isEditable(int column)
	{
		// Row 0 is only a placeholder, since AbstractTableModel answers false for every cell.
		return capabilityTable.isCellEditable(0, column);
	}

	public final Cell getCell(int column)
	{
		// No column has a cell of its own.
		return null;
	}

	/**
	 * A change of the licence or the capabilities reloads the table before the views are told.
	 */
	public void refreshFromModel(ChangeEvent4 event)
	{
		capabilityTable.reload();
		fireChanged();
	}

	private final class CapabilityTable extends AbstractTableModel
	{
		/**
		 * The table starts empty and gets its rows only from reload, on the first change event.
		 */
		private Object[][] rows = new Object[0][];

		final void reload()
		{
			final Object[][] capabilities = license.getCapabilities();
			// A null capability list shows as an empty table, so getRowCount and getValueAt never
			// meet null.
			rows = capabilities == null ? new Object[0][] : capabilities;
			// This tells the view that every row may have changed, the row count included.
			fireTableDataChanged();
		}

		public int getRowCount()
		{
			return rows.length;
		}

		public int getColumnCount()
		{
			return 2;
		}

		public String getColumnName(int column)
		{
			return column == 0 ? "Capability" : "Licensed";
		}

		public Object getValueAt(int row, int column)
		{
			// Each row holds the capability name, then its licensed value.
			return rows[row][column];
		}
	}
}
