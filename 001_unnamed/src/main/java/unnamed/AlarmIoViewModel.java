package unnamed;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * The view model of the alarm I/O page: a table of the plug-in's alarm I/O ports (number, name,
 * what the port can be, its direction, which can be edited, and its live state) and a port
 * layout choice that sets every port to input or to output at once. Alarm I/O is supported while
 * the plug-in has ports.
 */
public class AlarmIoViewModel extends AbstractModel
{
	public static final String CUSTOM = "Custom";
	public static final String ALL_INPUTS = "All inputs";
	public static final String ALL_OUTPUTS = "All outputs";

	/**
	 * Column 3 is Direction, the only editable column; getOptions, isCellEditable and setValueAt
	 * all test for 3.
	 */
	private static final String[] COLUMNS = {"Port", "Name", "Capability", "Direction", "State"};
	private static final String INPUT = "Input";
	private static final String OUTPUT = "Output";

	private final AlarmIoModel alarmIo;
	private final EntryListModel status;
	private final PortTable table = new PortTable();
	private final ListSelectionModel selection = new DefaultListSelectionModel();
	private final LayoutModel layout = new LayoutModel();

	public AlarmIoViewModel(AlarmIoModel alarmIo, EntryListModel status, Context context)
	{
		super(context);
		Preconditions.checkNotNull(alarmIo, status);
		this.alarmIo = alarmIo;
		this.status = status;
		register(alarmIo);
		register(status);
		selection.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	public void load()
	{
		super.load();
		// Refreshed after super.load, so the rows follow a changed port count and the layout
		// matches the directions read.
		table.fireTableDataChanged();
		layout.update();
	}

	/**
	 * New live states of the status sensor are shown in the rows.
	 */
	public void refreshFromModel(ChangeEvent4 event)
	{
		// Skipped with no rows, since a range of 0 to -1 names no rows.
		if (event.getSource() == status && table.getRowCount() > 0)
			table.fireTableRowsUpdated(0, table.getRowCount() - 1);
		super.refreshFromModel(event);
	}

	public final boolean isSupported()
	{
		return alarmIo.getPortCount() > 0;
	}

	public final ComboBoxModel getLayoutModel()
	{
		return layout;
	}

	public final TableModel getPortTableModel()
	{
		return table;
	}

	public final ListSelectionModel getPortSelectionModel()
	{
		return selection;
	}

	/**
	 * The choices of an editable column: the directions for the direction column, none for the
	 * others.
	 */
	public final Object[] getOptions(int column)
	{
		return column == 3 ? new Object[] {INPUT, OUTPUT} : new Object[0];
	}

	private static int directionOf(Object value)
	{
		// Any value other than Output counts as input.
		return OUTPUT.equals(value) ? AlarmIoPortCapabilities.OUTPUT : AlarmIoPortCapabilities.INPUT;
	}

	private final class PortTable extends AbstractTableModel
	{
		public final int getRowCount()
		{
			return alarmIo.getPortCount();
		}

		public final int getColumnCount()
		{
			return COLUMNS.length;
		}

		public final String getColumnName(int column)
		{
			return COLUMNS[column];
		}

		public final boolean isCellEditable(int row, int column)
		{
			return column == 3;
		}

		public final Object getValueAt(int row, int column)
		{
			switch (column)
			{
				case 0:
					return new Integer(row + 1);
				case 1:
					// The status sensor's name once it has reported the port, or else a name
					// numbered from 1, such as "Alarm I/O 3".
					return row < status.size() ? status.getItemName(row) : "Alarm I/O " + (row + 1);
				case 2:
					return capabilityOf(row);
				case 3:
					return alarmIo.getDirection(row) == AlarmIoPortCapabilities.OUTPUT ? OUTPUT : INPUT;
				default:
					ListValue state = alarmIo.getState(row);
					return state == null ? "" : state.toString();
			}
		}

		public final void setValueAt(Object value, int row, int column)
		{
			if (column != 3)
				return;
			try
			{
				// A direction the port cannot take is refused; the edit is dropped and the row
				// stays as it was.
				alarmIo.setDirection(row, directionOf(value));
			}
			catch (IllegalArgumentException e)
			{
				return;
			}
			fireTableRowsUpdated(row, row);
			// One changed port can switch the layout between all inputs, all outputs and custom.
			layout.update();
		}

		private String capabilityOf(int row)
		{
			boolean in = alarmIo.canBe(row, AlarmIoPortCapabilities.INPUT);
			boolean out = alarmIo.canBe(row, AlarmIoPortCapabilities.OUTPUT);
			return in && out ? INPUT + " or " + OUTPUT : in ? INPUT : out ? OUTPUT : "None";
		}
	}

	/**
	 * The port layout: all inputs, all outputs, or custom when the ports differ. Choosing all
	 * inputs or all outputs sets every port that can take the direction.
	 */
	private final class LayoutModel extends DefaultComboBoxModel
	{
		LayoutModel()
		{
			super(new Object[] {ALL_INPUTS, ALL_OUTPUTS, CUSTOM});
		}

		final void update()
		{
			int count = alarmIo.getPortCount();
			int outputs = 0;
			for (int i = 0; i < count; i++)
				if (alarmIo.getDirection(i) == AlarmIoPortCapabilities.OUTPUT)
					outputs++;
			// No ports give no outputs, so the layout reads all inputs. 4 ports with 1 output read
			// custom.
			Object current = outputs == 0 ? ALL_INPUTS : outputs == count ? ALL_OUTPUTS : CUSTOM;
			// Uses super.setSelectedItem, because this class's override would set every port
			// again.
			if (current != super.getSelectedItem())
				super.setSelectedItem(current);
		}

		public final void setSelectedItem(Object item)
		{
			// Choosing custom only selects it; no port changes.
			if (ALL_INPUTS.equals(item) || ALL_OUTPUTS.equals(item))
			{
				int direction = ALL_OUTPUTS.equals(item) ? AlarmIoPortCapabilities.OUTPUT : AlarmIoPortCapabilities.INPUT;
				for (int i = 0; i < alarmIo.getPortCount(); i++)
					if (alarmIo.canBe(i, direction))
						alarmIo.setDirection(i, direction);
				// One refresh for all rows, not one per port.
				table.fireTableDataChanged();
			}
			super.setSelectedItem(item);
		}
	}
}
