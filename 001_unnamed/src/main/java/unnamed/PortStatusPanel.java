/*
 * Shows an Ethernet plug-in's port status and channel status as two stacked tables. bind looks up
 * the two context objects by key and keeps each one only if it has the expected type.
 * onModelChanged then refreshes whichever table belongs to the model that changed. The port table
 * takes its table and selection models from the port view model. The channel table uses an inner
 * model that reads the sensor's channels on every request, so firing a change is enough to redraw
 * it.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.table.AbstractTableModel;

/**
 * The "Port / Channel Status" tab of an Ethernet plug-in: the status table of its ports (the port
 * status view model) above a table of its channels, read from the port status sensor.
 */
public final class PortStatusPanel extends BasePanel
{
	/**
	 * These are the two keys that getRequiredKeys reports and bind looks up.
	 */
	private static final ConfigKey portStatus = new ConfigKey(ComponentType.ethernetPortFaultStatusViewModel, ConfigName.VIEW);
	private static final ConfigKey portSensor = new ConfigKey(ComponentType.ethernetPortStatusSensor, ConfigName.SENSOR);

	private final DestinationJTable portTable = new DestinationJTable(true);
	private final DestinationJTable channelTable = new DestinationJTable(true);
	private final ColumnCellBinder binder = new ColumnCellBinder();
	private final ChannelRows channelRows = new ChannelRows();
	private BaseTableModel ports;
	private InterfaceModel counters;

	public PortStatusPanel()
	{
		super(new GridBagLayoutLowMem());
		channelTable.setModel(channelRows);
		JLabel portLabel = new JLabel("Port Status:");
		JLabel channelLabel = new JLabel("Channel Status:");
		portLabel.setLabelFor(portTable);
		channelLabel.setLabelFor(channelTable);
		portTable.setName("PortStatusTable");
		channelTable.setName("ChannelStatusTable");
		// Each label sits above its table; the insets leave 6 pixels under a label and 12 between
		// the port table and the channel label.
		add(portLabel, new GridConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 6, 0), 0, 0));
		add(scrolled(portTable), new GridConstraints(0, 1, 1, 1, 1.0, 0.5, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 12, 0), 0, 0));
		add(channelLabel, new GridConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 6, 0), 0, 0));
		add(scrolled(channelTable), new GridConstraints(0, 3, 1, 1, 1.0, 0.5, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	private static JScrollPane scrolled(DestinationJTable table)
	{
		JScrollPane pane = new JScrollPane(table);
		pane.setPreferredSize(new java.awt.Dimension(560, 120));
		return pane;
	}

	public final ConfigKey[] getRequiredKeys()
	{
		return new ConfigKey[] {portStatus, portSensor};
	}

	public final void bind(ContextSource context)
	{
		Object portModel = context.get(portStatus);
		// A missing or wrongly typed object leaves the field null, which syncPorts and the channel
		// model treat as nothing to show.
		ports = portModel instanceof BaseTableModel ? (BaseTableModel) portModel : null;
		Object sensor = context.get(portSensor);
		counters = sensor instanceof InterfaceModel ? (InterfaceModel) sensor : null;
		bindContext(context);
	}

	public final void onModelChanged(EventSource source, ChangeEvent4 event)
	{
		// A null event refreshes both tables, whatever the source.
		if (source == ports || event == null)
			syncPorts();
		if (source == counters || event == null)
			channelRows.fireTableDataChanged();
	}

	private void syncPorts()
	{
		if (ports == null || !ports.isAvailable())
			return;
		// The table model and the column binding are replaced only when the view model hands out a
		// different table model, so repeated change events do not rebind the same one.
		if (portTable.getModel() != ports.getTableModel())
		{
			portTable.setModel(ports.getTableModel());
			binder.bind(ports, portTable);
		}
		if (portTable.getSelectionModel() != ports.getSelectionModel())
			portTable.setSelectionModel(ports.getSelectionModel());
		portTable.fitColumn(0, true);
	}

	/**
	 * One row a channel: its number, link state, speed, duplex and frame counts.
	 */
	private final class ChannelRows extends AbstractTableModel
	{
		private final String[] columns = {"Channel", "Link", "Speed", "Duplex", "Rx Frames", "Tx Frames"};

		public int getColumnCount()
		{
			return columns.length;
		}

		public String getColumnName(int column)
		{
			return columns[column];
		}

		public int getRowCount()
		{
			// The count is zero while the sensor is missing or unavailable, so the table asks
			// getValueAt for no row then.
			return counters == null || !counters.isAvailable() ? 0 : counters.getChannels().length;
		}

		public Object getValueAt(int row, int column)
		{
			EthernetPort channel = counters.getChannels()[row];
			switch (column)
			{
				case 0:
					// Channels are numbered from one: row 0 shows as C1.
					return "C" + (row + 1);
				case 1:
					return channel.isLinkUp() ? "Up" : "Down";
				case 2:
					return channel.getSpeed();
				case 3:
					return channel.getDuplexMode();
				case 4:
					return new Long(channel.getRxFrameCount());
				// Column 5, the last one, falls through to the transmitted frame count.
				default:
					return new Long(channel.getTxFrameCount());
			}
		}
	}
}
