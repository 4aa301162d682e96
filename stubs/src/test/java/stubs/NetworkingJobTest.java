package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import unnamed.Address;
import unnamed.CapabilityCode;
import unnamed.ComponentType;
import unnamed.ConfigKey;
import unnamed.ConfigName;
import unnamed.ChangeEvent4;
import unnamed.Commands;
import unnamed.Config;
import unnamed.ConnectionManager;
import unnamed.ContextSource;
import unnamed.DestinationTable;
import unnamed.DhcpServerSettings;
import unnamed.EventHandler;
import unnamed.IPv4Address;
import unnamed.IdentifiedRecord;
import unnamed.IntegerDataObject;
import unnamed.IntegerPart;
import unnamed.InterfaceType;
import unnamed.IpAddress;
import unnamed.IpAddressField;
import unnamed.IpAddressPart;
import unnamed.IpAddressPort;
import unnamed.ModelListener2;
import unnamed.NetworkingPanel;
import unnamed.OctetStringValue;
import unnamed.PortContext;
import unnamed.PortSettings;
import unnamed.RequestType;
import unnamed.RouteTableModel;
import unnamed.RouteTablePanel;
import unnamed.Span;
import unnamed.StaticRoutingPanel;
import unnamed.Transaction;
import unnamed.TrapDestinationPanel;
import unnamed.TrapDestinationPanel2;

/** The networking pages' models over the terminal stand-in. */
public class NetworkingJobTest {
	private static final EventHandler PAGE = new EventHandler() {
		public void onEvent(ChangeEvent4 event) {
		}
	};

	private static ModelListener2[] load(ContextSource context) throws Exception {
		return StandIn.use(context).getEntries();
	}

	/** A fresh read of an address the terminal holds. */
	private static IPv4Address read(IdentifiedRecord record, Address instance) throws Exception {
		Transaction response = ConnectionManager.getInstance().getCurrentSession()
				.sendAndWait(new Transaction(new OctetStringValue(PortContext.ENABLED, record, instance)), Span.single(RequestType.GGET), 10000);
		assertEquals(0, response.status);
		return new IPv4Address(((OctetStringValue) response.getFirstEntry()).data);
	}

	/** The address read again until it is the one expected, or five seconds have passed. */
	private static IPv4Address readAfter(IdentifiedRecord record, Address instance, String expected) throws Exception {
		IPv4Address value = read(record, instance);
		for (int i = 0; i < 50 && !value.toString().equals(expected); i++) {
			Thread.sleep(100);
			value = read(record, instance);
		}
		return value;
	}

	/** An address typed on the page is sent by Send; one that is not an address shows red and changes nothing. */
	@Test
	public void interfacesAndDhcpShowTheTerminalsAddressesAndSendAChangedOne() throws Exception {
		final NetworkingPanel panel = new NetworkingPanel();
		ModelListener2[] models = StandIn.show(panel, null).getEntries();
		PortSettings ports = (PortSettings) models[0];
		DhcpServerSettings dhcp = (DhcpServerSettings) models[1];
		assertEquals(4, ports.getAllInterfaces().length);
		assertEquals("127.0.0.1", ports.getAddress(ports.getByType(InterfaceType.ethernet)).toString());
		assertTrue(dhcp.isEnabled2());
		assertEquals("127.0.0.150", dhcp.getLastIp().toString());
		IpAddressField slot3 = null;
		for (int i = 0; i < 50 && slot3 == null; i++, Thread.sleep(100))
			slot3 = field(panel, "203.0.113.5");
		enter(slot3, "203.0.113.256");
		assertEquals(Color.RED, slot3.getForeground());
		assertEquals("203.0.113.5", ports.getAddress(ports.getByType(InterfaceType.slot3Nms)).toString());
		enter(slot3, "203.0.113.6");
		dhcp.setLastIp(new IpAddress("127.0.0.160"));
		StandIn.send();
		assertEquals("203.0.113.6", readAfter(CapabilityCode.IP_ADDRESS, new Address(InterfaceType.slot3Nms.rowNumber), "203.0.113.6").toString());
		assertEquals("127.0.0.160", readAfter(Commands.dhcpLastAddress, new Address(0), "127.0.0.160").toString());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				panel.setActive(false);
			}
		});
	}

	/** An address that the terminal holds, written behind the page's back. */
	private static void write(Address instance, String address) throws Exception {
		OctetStringValue value = new OctetStringValue(PortContext.ENABLED, CapabilityCode.IP_ADDRESS, instance);
		value.data = new IpAddress(address).toBytes();
		assertEquals(0, ConnectionManager.getInstance().getCurrentSession().sendAndWait(new Transaction(value), Span.single(RequestType.GSET), 10000).status);
	}

	/** Refresh (File &gt; Refresh) shows what the terminal holds, though the page's models stay in use meanwhile. */
	@Test
	public void refreshShowsAnAddressChangedBehindThePagesBack() throws Exception {
		StandIn.click("ConfEditNetworkingMenuItem");
		NetworkingPanel panel = (NetworkingPanel) StandIn.page(NetworkingPanel.class);
		Address slot3 = new Address(InterfaceType.slot3Nms.rowNumber);
		String kept = read(CapabilityCode.IP_ADDRESS, slot3).toString(), changed = kept.equals("203.0.113.9") ? "203.0.113.8" : "203.0.113.9";
		for (int i = 0; i < 50 && field(panel, kept) == null; i++)
			Thread.sleep(100);
		write(slot3, changed);
		StandIn.click("FileRefreshAllMenuItem");
		for (int i = 0; i < 50 && field(panel, changed) == null; i++)
			Thread.sleep(100);
		assertTrue(changed, field(panel, changed) != null);
		write(slot3, kept);
		StandIn.click("FileRefreshAllMenuItem");
		for (int i = 0; i < 50 && field(panel, kept) == null; i++)
			Thread.sleep(100);
	}

	/** The address field of the page that shows the address. */
	private static IpAddressField field(Container container, String address) {
		Component[] children = container.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof IpAddressField && address.equals(((IpAddressField) children[i]).getText()))
				return (IpAddressField) children[i];
			if (children[i] instanceof Container && field((Container) children[i], address) != null)
				return field((Container) children[i], address);
		}
		return null;
	}

	/** Types the text into the field and presses Enter. */
	private static void enter(final IpAddressField field, final String text) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				field.setText(text);
				field.postActionEvent();
			}
		});
	}

	@Test
	public void aDhcpRangeOutsideTheEthernetSubnetIsRefused() throws Exception {
		DhcpServerSettings dhcp = (DhcpServerSettings) load(StandIn.model().getComponentsFor(new NetworkingPanel().getRequiredKeys(), null))[1];
		dhcp.setFirstIp(new IpAddress("198.51.100.5"));
		dhcp.validate();
		assertEquals("First IP Address must be in the 127.0.0.0 subnet", dhcp.getErrorMessage());
	}

	/**
	 * Static Routes shows the terminal's routes; a route typed into an inserted row is sent by Send,
	 * one whose mask does not fit its destination shows not valid (its mask red) and is not sent;
	 * the route removed again and sent is gone from the terminal.
	 */
	@Test
	public void staticRoutesShowTheTerminalsRoutesAndSendATypedOne() throws Exception {
		StandIn.click("ConfEditNetworkingMenuItem");
		final JTabbedPane tabs = (JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, StandIn.page(NetworkingPanel.class));
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				tabs.setSelectedIndex(tabs.indexOfTab("Static Routes"));
			}
		});
		Container page = (Container) StandIn.page(StaticRoutingPanel.class);
		final JTable table = (JTable) StandIn.named(page, "StaticRoutingTable");
		final AbstractButton insert = (AbstractButton) StandIn.named(page, "InsertButton");
		assertEquals(2, table.getRowCount());
		assertEquals("198.18.0.0", table.getValueAt(0, 0).toString());
		String[][] routes = { {"10.9.0.0", "255.255.0.0", "0.0.0.0"}, {"10.8.1.0", "255.255.0.0", "0.0.0.0"} };
		for (int r = 0; r < 2; r++) {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					insert.doClick();
				}
			});
			for (int c = 0; c < 3; c++)
				typeCell(table, 2 + r, c == 2 ? 3 : c, routes[r][c]);
		}
		assertEquals(Boolean.TRUE, table.getValueAt(2, 4));
		assertEquals(Boolean.FALSE, table.getValueAt(3, 4));
		assertEquals(Color.RED, table.prepareRenderer(table.getCellRenderer(3, 1), 3, 1).getForeground());
		assertEquals(Color.BLACK, table.prepareRenderer(table.getCellRenderer(2, 1), 2, 1).getForeground());
		StandIn.click("FileCommitAllMenuItem");
		Address sent = new Address(new IpAddressPart(new IpAddress(routes[0][0]).toBytes()), new IpAddressPart(new IpAddress(routes[0][1]).toBytes()),
				new IntegerPart(0), new IpAddressPart(new byte[4]));
		for (int i = 0, value = 0; i < 50 && value != InterfaceType.ethernet.code; i++, Thread.sleep(100))
			value = routeInterface(sent);
		StandIn.click("FileRefreshAllMenuItem");
		for (int i = 0; i < 50 && table.getRowCount() != 3; i++)
			Thread.sleep(100);
		assertEquals(3, table.getRowCount());
		assertEquals("10.9.0.0 255.255.0.0", table.getValueAt(0, 0) + " " + table.getValueAt(0, 1));
		final AbstractButton remove = (AbstractButton) StandIn.named(page, "RemoveButton");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				table.setRowSelectionInterval(0, 0);
				remove.doClick();
			}
		});
		StandIn.click("FileCommitAllMenuItem");
		int value = InterfaceType.ethernet.code;
		for (int i = 0; i < 50 && value == InterfaceType.ethernet.code; i++, Thread.sleep(100))
			value = routeInterface(sent);
		assertEquals(0, value);
	}

	/** The interface of the route at the terminal, 0 where it holds none. */
	private static int routeInterface(Address route) throws Exception {
		return ((IntegerDataObject) ConnectionManager.getInstance().getCurrentSession()
				.sendAndWait(new Transaction(new IntegerDataObject(PortContext.ENABLED, CapabilityCode.routeIfIndex, route)), Span.single(RequestType.GGET), 10000).getFirstEntry()).value;
	}

	/** Clicks the cell of the table, types the text into its editor and leaves it. */
	private static void typeCell(final JTable table, final int row, final int column, final String text) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				Rectangle cell = table.getCellRect(row, column, false);
				assertTrue(table.editCellAt(row, column, new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, cell.x + 1, cell.y + 1, 1, false)));
				((JTextField) table.getEditorComponent()).setText(text);
				table.getCellEditor().stopCellEditing();
			}
		});
	}

	/** The static routes page as shown: checking "Enable default gateway" opens its interface for editing. */
	@Test
	public void enablingTheDefaultGatewayOpensItsInterface() throws Exception {
		final StaticRoutingPanel panel = new StaticRoutingPanel();
		final ContextSource context = StandIn.use(StandIn.model().getComponentsFor(panel.getRequiredKeys(), null));
		final JCheckBox gateway = (JCheckBox) StandIn.find(panel, JCheckBox.class);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				panel.bind(context);
				panel.setActive(true);
				gateway.doClick();
			}
		});
		assertTrue(gateway.isSelected());
		assertTrue(StandIn.find(panel, JComboBox.class).isEnabled());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				gateway.doClick();
				panel.dispose();
			}
		});
	}

	/** Copy and Paste add a second copy of the selected route; Cut takes it away, and Paste puts it back. */
	@Test
	public void copyKeepsTheRouteAndCutTakesItAway() throws Exception {
		final StaticRoutingPanel panel = new StaticRoutingPanel();
		final ContextSource context = StandIn.use(StandIn.model().getComponentsFor(panel.getRequiredKeys(), null));
		final JTable table = (JTable) StandIn.named(panel, "StaticRoutingTable");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				panel.bind(context);
				panel.setActive(true);
			}
		});
		for (int i = 0; i < 50 && table.getRowCount() < 2; i++)
			Thread.sleep(100);
		int routes = table.getRowCount();
		String[] buttons = {"CopyButton", "PasteButton", "CutButton", "PasteButton", "RemoveButton"};
		int[] rows = {0, 0, routes, 0, routes};
		int[] counts = {routes, routes + 1, routes, routes + 1, routes};
		for (int b = 0; b < buttons.length; b++) {
			final int row = rows[b];
			final AbstractButton button = (AbstractButton) StandIn.named(panel, buttons[b]);
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					table.setRowSelectionInterval(row, row);
					button.doClick();
				}
			});
			assertEquals(buttons[b], counts[b], table.getRowCount());
			if (b == 3)
				assertEquals(table.getValueAt(0, 0), table.getValueAt(routes, 0));
		}
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				panel.dispose();
			}
		});
	}

	@Test
	public void aRouteTablePutInUseAfterItsRoutesLoadedShowsThem() throws Exception {
		RouteTableModel routes = (RouteTableModel) load(StandIn.model().getComponentsFor(new ConfigKey[] {new ConfigKey(ComponentType.ipRoutingModel, ConfigName.PRIMARY)}, null))[0];
		for (int i = 0; i < 50 && routes.getRouteCount() < 2; i++)
			Thread.sleep(100);
		RouteTablePanel table = (RouteTablePanel) load(StandIn.model().getComponentsFor(new ConfigKey[] {new ConfigKey(ComponentType.ipRoutingViewModel, ConfigName.VIEW)}, null))[0];
		assertTrue(routes.getRouteCount() >= 2);
		assertEquals(routes.getRouteCount(), table.getTableModel().getRowCount());
	}

	@Test
	public void trapDestinationsShowTheTerminalsDestinationsAndSendAChangedPort() throws Exception {
		TrapDestinationPanel2 view = (TrapDestinationPanel2) load(StandIn.model().getComponentsFor(new TrapDestinationPanel().getRequiredKeys(), null))[0];
		DestinationTable destinations = TrapDestinationPanel2.modelOf(view);
		for (int i = 0; i < 50 && destinations.getDestinationCount() < 2; i++)
			Thread.sleep(100);
		assertEquals(2, destinations.getDestinationCount());
		assertEquals("198.51.100.20", destinations.getDestination(1).address.toString());
		assertEquals(1162, destinations.getDestination(1).port);

		view.setValueAt(Integer.valueOf(1163), 1, 2);
		StandIn.send();
		OctetStringValue written = new OctetStringValue(PortContext.ENABLED, CapabilityCode.ADDRESS, new Address(2));
		for (int i = 0; i < 50 && (written.data == null || written.data.length != 6 || new IpAddressPort(written).port != 1163); i++) {
			Thread.sleep(100);
			written = (OctetStringValue) ConnectionManager.getInstance().getCurrentSession()
					.sendAndWait(new Transaction(new OctetStringValue(PortContext.ENABLED, CapabilityCode.ADDRESS, new Address(2))), Span.single(RequestType.GGET), 10000).getFirstEntry();
		}
		assertEquals("198.51.100.20:1163", new IpAddressPort(written).address + ":" + new IpAddressPort(written).port);
	}
}
