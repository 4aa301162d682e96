/*
 * Turns the Ethernet models into text for a dashboard whose rows are the ports first, then the
 * channels. Each row maps to an EthernetPort for its link state and speed. It also maps to a point
 * index shared by the traffic smoother and the RSTP port status. The RSTP and root texts are
 * filled only while RWPR is active. All the models must be non-null, and each one is registered so
 * the view follows its changes.
 */
package unnamed;

import java.text.DecimalFormat;

/**
 * The view model of the Ethernet dashboard: a row per port and per radio channel of the terminal's
 * switch with its link state, capacity, smoothed traffic and RSTP state, and the bridge-wide
 * facts (bridge mode, link aggregation, RWPR and the root bridge, the circuits the module
 * carries). It follows every model it shows.
 */
public final class EthernetDashboardView extends DashboardViewModel
{
	private final InterfaceModel interfaces;
	private final ChannelModel channels;
	private final SelectionHolder bridgeMode;
	private final PerformanceSmoother traffic;
	private final ConnectionGroups circuits;
	private final EthernetDevice device;
	private final RstpPortStatusSource rstpPorts;
	private final RstpBridgeStatus rstpBridge;
	private final RwprState rwpr;
	private final SelectionModel rootBridge;
	private final SettingsView aggregation;
	private final DecimalFormat rate = new DecimalFormat("#,##0");

	public EthernetDashboardView(Context context, InterfaceModel interfaces, ChannelModel channels,
			SelectionHolder bridgeMode, PerformanceSmoother traffic, ConnectionGroups circuits, EthernetDevice device,
			RstpPortStatusSource rstpPorts, RstpBridgeStatus rstpBridge, RwprState rwpr, SelectionModel rootBridge,
			SettingsView aggregation)
	{
		super(context);
		Preconditions.requireAll(new Object[] { interfaces, channels, bridgeMode, traffic, circuits, device, rstpPorts,
				rstpBridge, rwpr, rootBridge, aggregation });
		this.interfaces = interfaces;
		this.channels = channels;
		this.bridgeMode = bridgeMode;
		this.traffic = traffic;
		this.circuits = circuits;
		this.device = device;
		this.rstpPorts = rstpPorts;
		this.rstpBridge = rstpBridge;
		this.rwpr = rwpr;
		this.rootBridge = rootBridge;
		this.aggregation = aggregation;
		autoReload = false;
		register(interfaces);
		register(channels);
		register(bridgeMode);
		register(traffic);
		register(circuits);
		register(rstpPorts);
		register(rstpBridge);
		register(rwpr);
		register(rootBridge);
		register(aggregation);
	}

	/**
	 * The ports of the switch followed by its channels.
	 */
	public final int getRowCount()
	{
		// Each part is capped by both the device's count and the interface array, e.g. 4 ports and
		// 2 channels on both sides give 6 rows.
		return Math.min(device.getPortCount(), interfaces.getPorts().length)
				+ Math.min(device.getChannelCount(), interfaces.getChannels().length);
	}

	private int portRows()
	{
		return Math.min(device.getPortCount(), interfaces.getPorts().length);
	}

	public final boolean isChannel(int row)
	{
		return row >= portRows();
	}

	public final String getRowLabel(int row)
	{
		// Labels are 1-based within their part: with 4 port rows, row 5 is Channel 2.
		return isChannel(row) ? "Channel " + (row - portRows() + 1) : "Port " + (row + 1);
	}

	private EthernetPort portOf(int row)
	{
		return isChannel(row) ? interfaces.getChannels()[row - portRows()] : interfaces.getPorts()[row];
	}

	/** The row's point in the performance and RSTP models: ports 0 to 3, then channels 4 and 5. */
	private int pointOf(int row)
	{
		// Channel points start at 4 whatever the port row count, e.g. with 2 port rows, row 2 is
		// point 4.
		return isChannel(row) ? 4 + row - portRows() : row;
	}

	public final boolean isLinkUp(int row)
	{
		return portOf(row).isLinkUp();
	}

	public final String getCapacityText(int row)
	{
		if (isChannel(row))
		{
			return channels.getCapacity(row - portRows()) + " Mbit/s";
		}
		// Ports show their raw speed value with no unit added.
		return String.valueOf(portOf(row).getSpeed());
	}

	public final String getTrafficText(int row)
	{
		int point = pointOf(row);
		// A point the smoother has no data for gives empty text instead of an index error.
		if (point >= traffic.getPointCount())
		{
			return "";
		}
		// DecimalFormat is not thread-safe, so the shared formatter is locked; "#,##0" shows
		// 12345.6 as 12,346.
		synchronized (rate)
		{
			return "Rx " + rate.format(traffic.getRate(point, PerformanceSensor.RX_FRAMES)) + " / Tx "
					+ rate.format(traffic.getRate(point, PerformanceSensor.TX_FRAMES)) + " frames/s";
		}
	}

	public final String getRstpText(int row)
	{
		if (!rwpr.isActive())
		{
			return "";
		}
		int point = pointOf(row);
		if (point >= rstpPorts.getPointCount())
		{
			return "";
		}
		// Role and state codes index straight into the name tables.
		return RstpPortStatusSource.ROLES[rstpPorts.getRole(point)] + ", "
				+ RstpPortStatusSource.STATES[rstpPorts.getState(point)];
	}

	public final String getBridgeModeText()
	{
		return String.valueOf(bridgeMode.getSelection());
	}

	public final boolean isAggregated()
	{
		return aggregation.isSelected();
	}

	public final boolean isRwprEnabled()
	{
		return rwpr.isActive();
	}

	public final String getRootText()
	{
		// The checks run in this order: RWPR off, then this bridge being the root, then the
		// selected root path, which may be null.
		if (!rwpr.isActive())
		{
			return "RWPR disabled";
		}
		if (rstpBridge.isRoot())
		{
			return "This bridge is the root";
		}
		RootPath root = rootBridge.getSelectedPath();
		return (root == null ? "Unknown root" : "Root " + root) + " via point " + rstpBridge.getRootPort() + ", cost "
				+ rstpBridge.getRootCost();
	}

	public final int getCircuitGroupCount()
	{
		return circuits.getGroups().length;
	}
}
