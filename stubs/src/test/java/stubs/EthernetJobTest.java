package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.ActionKey;
import unnamed.Address;
import unnamed.BridgeMode;
import unnamed.BridgeSettingsPanel;
import unnamed.CapabilityCode;
import unnamed.CardType;
import unnamed.CellRenderer;
import unnamed.Category;
import unnamed.ComboSelector;
import unnamed.Commands;
import unnamed.ComponentType;
import unnamed.ConfigKey;
import unnamed.ConfigName;
import unnamed.ConnectionManager;
import unnamed.ContentPanel;
import unnamed.ContextSource;
import unnamed.DualListModel;
import unnamed.EthernetChannelPair;
import unnamed.HistoryPanel;
import unnamed.EthernetChannelView;
import unnamed.InterfaceModel;
import unnamed.LogicalComponent;
import unnamed.MainFrame;
import unnamed.MaxPacketSize;
import unnamed.Model2;
import unnamed.ModulePage;
import unnamed.ModulePanel;
import unnamed.MonitorPanel2;
import unnamed.NodeEntry;
import unnamed.OctetStringValue;
import unnamed.PageFactory;
import unnamed.Parity;
import unnamed.PathKind;
import unnamed.PeriodDataKey;
import unnamed.PhysicalComponents;
import unnamed.PhysicalLocation;
import unnamed.Port;
import unnamed.PortChannel;
import unnamed.PortContext;
import unnamed.PortVlanTable;
import unnamed.PriorityLevel;
import unnamed.PriorityMappingPanel;
import unnamed.PriorityMappingView;
import unnamed.RequestType;
import unnamed.RwprPanel;
import unnamed.Span;
import unnamed.StatsEntry;
import unnamed.TextCellEditor;
import unnamed.Transaction;
import unnamed.Updater;
import unnamed.VlanIdField;
import unnamed.VlanPanel;
import unnamed.VlanPort;

/**
 * The Ethernet DAC's pages over the terminal stand-in. The four-slot terminal has no free slot, so
 * for these tests a DAC GE is plugged into slot 4 in place of the AUX (the card the terminal detects
 * and the plug-in configured there) and the AUX is put back after them. The terminal runs RWPR
 * meanwhile, and reports it on for the disabled port 4 too.
 */
public class EthernetJobTest {
	private static PhysicalComponents physical;
	private static NodeEntry aux;

	/** An int record of a context of the stand-in, read afresh or written. */
	@BeforeClass
	public static void plugADacGeIntoSlot4() throws Exception {
		ConfigKey key = new ConfigKey(ComponentType.physicalComponentsModel, ConfigName.SECONDARY);
		physical = (PhysicalComponents) StandIn.use(StandIn.model().getComponentsFor(new ConfigKey[] { key }, null)).getEntries()[0];
		aux = physical.getNodeEntry(PhysicalLocation.C_SLOT_4);
		StandIn.plug(StandIn.model(), new NodeEntry(CardType.DAC_GE, "DAC", PhysicalLocation.C_SLOT_4, CardType.DAC_GE.getEventRange(), CardType.DAC_GE.redundant), null, 12);
		rwpr(1);
	}

	@AfterClass
	public static void putTheAuxBack() throws Exception {
		rwpr(2);
		StandIn.plug(StandIn.model(), aux, null, 5);
	}

	/** RWPR on (1) or off (2) at the terminal, and so on port 4 too. */
	private static void rwpr(int on) throws Exception {
		PortContext slot4 = PortContext.fromName("slot4", true);
		StandIn.record(slot4, Commands.RWPR_ENABLE, 0, on, RequestType.GSET);
		StandIn.record(slot4, CapabilityCode.rwprEnable, 4, on, RequestType.GSET);
	}

	/** Send as the main window's does it for the module: its configuration models holding edits are written. */
	private static void send(LogicalComponent module) {
		Updater send = new Updater(null);
		send.addModels(module.getChannels(1));
		send.start();
	}

	/**
	 * The bridge settings show the capacities of the two channels the terminal holds and the largest
	 * packet, port 1 enabled and port 4 disabled in both tabs' tables, and with RWPR on its tab of
	 * the ports and channels (port 4, which is disabled, with RWPR off) and the bridge ID; a
	 * capacity, the mode of operation and the packet size changed there are sent to the terminal
	 * by Send.
	 */
	@Test
	public void bridgeSettingsShowTheChannelsAndSendTheirCapacityAndTheModeOfOperation() throws Exception {
		LogicalComponent dac = StandIn.module("DAC slot4");
		// The panel puts its models in use together, as its page does; their loading prints no exception.
		PrintStream err = System.err;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		System.setErr(new PrintStream(output, true));
		final BridgeSettingsPanel panel = new BridgeSettingsPanel();
		final ContextSource shown = StandIn.model().getComponentsFor(panel.getRequiredKeys(), dac);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				panel.bind(shown);
				panel.setActive(true);
			}
		});
		RwprPanel rwpr = (RwprPanel) shown.getEntries()[4];
		JTable rwprTable = (JTable) StandIn.named(panel, "rstpPortTable");
		for (int i = 0; i < 100 && (rwprTable.getRowCount() != 6 || rwpr.getSelectedItem() == null); i++)
			Thread.sleep(100);
		System.setErr(err);
		assertFalse(output.toString(), output.toString().contains("Exception"));
		assertEquals(6, rwprTable.getRowCount());
		assertEquals("32768 / 00:0c:2e:01:45:a1", rwpr.getSelectedItem().getDisplayText());
		assertEquals(Boolean.FALSE, rwprTable.getValueAt(3, 3));
		assertEquals(Boolean.TRUE, rwprTable.getValueAt(4, 3));
		// The Enable column of the RWPR tab and the Enabled column of the ports' table (column 2 of each).
		JTable portTable = (JTable) StandIn.named(panel, "portTable");
		assertEquals(Boolean.TRUE, rwprTable.getValueAt(0, 2));
		assertEquals(Boolean.FALSE, rwprTable.getValueAt(3, 2));
		assertEquals(Boolean.TRUE, portTable.getValueAt(0, 2));
		assertEquals(Boolean.FALSE, portTable.getValueAt(3, 2));
		ContextSource context = StandIn.use(StandIn.model().getComponentsFor(new ConfigKey[] {
			new ConfigKey(ComponentType.ethernetChannelViewModel, ConfigName.DEFAULT), new ConfigKey(ComponentType.ethernetVlanModel, ConfigName.CURRENT),
			new ConfigKey(ComponentType.ethernetMaxPacketSizeModel, ConfigName.DEFAULT) }, dac));
		EthernetChannelView channels = (EthernetChannelView) context.getEntries()[0];
		VlanPort vlan = (VlanPort) context.getEntries()[1];
		MaxPacketSize packets = (MaxPacketSize) context.getEntries()[2];
		for (int i = 0; i < 100 && (channels.getCapacity(1) != 20 || packets.getSize() != 1522 || packets.getLimit() != 1632); i++)
			Thread.sleep(100);
		assertEquals(1522, packets.getSize());
		assertEquals(1632, packets.getLimit());
		assertEquals(30, channels.getCapacity(0));
		assertEquals(20, channels.getCapacity(1));
		assertEquals("30 Mbit/s", channels.getChannel1Mbps());
		assertEquals(BridgeMode.TRANSPARENT, vlan.getSelection());

		channels.getChannel2Model().setValue(new java.math.BigDecimal(15));
		vlan.setSelection(BridgeMode.VLAN);
		packets.setSize(1600);
		send(dac);
		PortContext slot4 = PortContext.fromName("slot4", true);
		for (int i = 0; i < 50 && (StandIn.record(slot4, CapabilityCode.VLAN_MODE, 0, 0, RequestType.GGET) != 2 || StandIn.record(slot4, CapabilityCode.CAPACITY, 2, 0, RequestType.GGET) != 15); i++)
			Thread.sleep(100);
		assertEquals(15, StandIn.record(slot4, CapabilityCode.CAPACITY, 2, 0, RequestType.GGET));
		assertEquals(30, StandIn.record(slot4, CapabilityCode.CAPACITY, 1, 0, RequestType.GGET));
		assertEquals(2, StandIn.record(slot4, CapabilityCode.VLAN_MODE, 0, 0, RequestType.GGET));
		assertEquals(1600, StandIn.record(slot4, CapabilityCode.PORT_MAX_PACKET_SIZE, 1, 0, RequestType.GGET));
		assertEquals(1600, StandIn.record(slot4, CapabilityCode.PORT_MAX_PACKET_SIZE, 4, 0, RequestType.GGET));
		JRadioButton vlanRadio = (JRadioButton) StandIn.named(panel, "vlanModeRadio");
		for (int i = 0; i < 50 && !vlanRadio.isSelected(); i++)
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				panel.setActive(false);
			}
		});
		assertTrue("the mode of operation shown follows the terminal's", vlanRadio.isSelected());
	}

	/**
	 * The priority mapping shows the ports' priority mode and the 802.1p and DiffServ maps the
	 * terminal holds; a DiffServ and an 802.1p level changed there are sent to the terminal.
	 */
	@Test
	public void priorityMappingShowsTheMapsAndSendsTheirLevels() throws Exception {
		LogicalComponent dac = StandIn.module("DAC slot4");
		ContextSource context = StandIn.use(StandIn.model().getComponentsFor(new PriorityMappingPanel().getRequiredKeys(), dac));
		ComboSelector mode = (ComboSelector) context.getEntries()[0];
		PriorityMappingView dot1p = (PriorityMappingView) context.getEntries()[1];
		PriorityMappingView diffServ = (PriorityMappingView) context.getEntries()[2];
		for (int i = 0; i < 100 && (dot1p.getRowCount() != 8 || diffServ.getRowCount() != 64 || mode.getSelection() == null); i++)
			Thread.sleep(100);
		assertEquals(Parity.PRIORITY, mode.getSelection());
		assertEquals(PriorityLevel.PRIORITY_3, dot1p.getLevel(7));
		assertEquals(PriorityLevel.PRIORITY_1, diffServ.getLevel(16));

		diffServ.setLevel(0, PriorityLevel.PRIORITY_3);
		dot1p.setLevel(0, PriorityLevel.PRIORITY_2);
		send(dac);
		PortContext slot4 = PortContext.fromName("slot4", true);
		OctetStringValue table = new OctetStringValue(slot4, CapabilityCode.VLAN_TABLE, new Address(0));
		for (int i = 0; i < 50 && (vlanTable(table)[0] != 3 || StandIn.record(slot4, CapabilityCode.portConfig, 0, 0, RequestType.GGET) != 64082); i++)
			Thread.sleep(100);
		assertEquals(3, vlanTable(table)[0]);
		assertEquals(0x55, vlanTable(table)[4] & 0xff);
		assertEquals(64082, StandIn.record(slot4, CapabilityCode.portConfig, 0, 0, RequestType.GGET));
	}

	/**
	 * The RWPR tab loads and shows each channel's RSTP settings and the link of each port and
	 * channel the terminal holds; a channel's cost changed there is sent to the terminal.
	 */
	@Test
	public void rwprTabShowsTheChannelsRstpSettingsAndSendsACost() throws Exception {
		LogicalComponent dac = StandIn.module("DAC slot4");
		ContextSource context = StandIn.use(StandIn.model().getComponentsFor(new ConfigKey[] {
			new ConfigKey(ComponentType.rwprPanelModel, ConfigName.DEFAULT), new ConfigKey(ComponentType.ethernetRstpChannelModel, ConfigName.DEFAULT),
			new ConfigKey(ComponentType.ethernetPortStatusSensor, ConfigName.DEFAULT) }, dac));
		EthernetChannelPair channels = (EthernetChannelPair) context.getEntries()[1];
		InterfaceModel status = (InterfaceModel) context.getEntries()[2];
		for (int i = 0; i < 50 && !status.getChannels()[1].isLinkUp(); i++)
			Thread.sleep(100);
		assertTrue(status.getPorts()[0].isLinkUp());
		assertFalse(status.getPorts()[3].isLinkUp());
		assertTrue(status.getChannels()[1].isLinkUp());
		assertTrue(channels.isPortEnabled(1));
		assertEquals(20000, channels.getPortCost(1));
		assertEquals(128, channels.getPortPriority(0));

		channels.setPortCost(1, 30000);
		send(dac);
		PortContext slot4 = PortContext.fromName("slot4", true);
		for (int i = 0; i < 50 && StandIn.record(slot4, Commands.CHANNEL_RSTP_COST, 2, 0, RequestType.GGET) != 30000; i++)
			Thread.sleep(100);
		assertEquals(30000, StandIn.record(slot4, Commands.CHANNEL_RSTP_COST, 2, 0, RequestType.GGET));
		assertEquals(20000, StandIn.record(slot4, Commands.CHANNEL_RSTP_COST, 1, 0, RequestType.GGET));
	}

	/**
	 * The Ethernet history page shows the DAC's history models without failing on their news of
	 * availability, which carries no period data types, and gets the quarter hours and days of the
	 * ports and channels with the counters the terminal keeps.
	 */
	@Test
	public void ethernetHistoryShowsThePeriodsOfThePortsByQuarterHourAndDay() throws Exception {
		LogicalComponent dac = StandIn.module("DAC slot4");
		final List failures = Collections.synchronizedList(new ArrayList());
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread thread, Throwable failure) {
				failures.add(failure);
			}
		});
		try {
			final HistoryPanel panel = new HistoryPanel();
			final ContextSource context = StandIn.show(panel, dac);
			DualListModel history = (DualListModel) context.getEntries()[0];
			for (int i = 0; i < 100 && (history.getItems(true).size() < 2 || history.getItems(false).size() < 2); i++)
				Thread.sleep(100);
			PeriodDataKey key = new PeriodDataKey(Category.ethernetPerformance, PathKind.none);
			Port quarter = (Port) history.getItems(true).get(1);
			Port day = (Port) history.getItems(false).get(0);
			assertEquals(900, quarter.duration);
			assertEquals(1012500, ((StatsEntry) quarter.get(key)).statsFor(PortChannel.PORT_1).slot0);
			assertEquals(1012500, ((StatsEntry) quarter.get(key)).statsFor(PortChannel.CHANNEL_1).slot32);
			assertEquals(86400, day.duration);
			assertEquals(77760000, ((StatsEntry) day.get(key)).statsFor(PortChannel.PORT_1).slot0);
			assertEquals(3100, ((StatsEntry) day.get(key)).statsFor(PortChannel.CHANNEL_2).scaledValue128);
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					panel.setActive(false);
				}
			});
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
		assertEquals(failures.toString(), 0, failures.size());
	}

	/**
	 * The VLAN tagging tab shows the ports' and channels' VLAN ids and memberships the terminal
	 * holds; the membership editor refuses keys out of place and shows an id out of range in red,
	 * and a membership typed there is sent to the terminal.
	 */
	@Test
	public void vlanTaggingShowsTheVlanIdsRefusesABadIdAndSendsAGoodOne() throws Exception {
		LogicalComponent dac = StandIn.module("DAC slot4");
		PortVlanTable vlans = (PortVlanTable) StandIn.use(StandIn.model().getComponentsFor(new VlanPanel().getRequiredKeys(), dac)).getEntries()[0];
		for (int i = 0; i < 100 && vlans.getTableModel().getRowCount() != 6; i++)
			Thread.sleep(100);
		TableModel table = vlans.getTableModel();
		assertEquals(6, table.getRowCount());
		assertEquals(new Integer(10), table.getValueAt(0, 3));
		assertEquals("10,20", table.getValueAt(0, 5));
		assertEquals("10,20,30-39", table.getValueAt(4, 5));

		VlanIdField field = TextCellEditor.getTextField(new TextCellEditor());
		type(field, "5000");
		assertEquals(Color.RED, field.getForeground());
		field.setText("");
		type(field, ",40--49 ,,x60");
		assertEquals("40-49,60", field.getText());
		assertEquals(Color.BLACK, field.getForeground());
		table.setValueAt(field.getText(), 0, 5);
		table.setValueAt(field.getText(), 5, 5);
		send(dac);
		PortContext slot4 = PortContext.fromName("slot4", true);
		OctetStringValue port = new OctetStringValue(slot4, CapabilityCode.PORT_VLAN_MEMBERSHIP, new Address(1));
		OctetStringValue channel = new OctetStringValue(slot4, CapabilityCode.VLAN_MEMBERSHIP, new Address(2));
		for (int i = 0; i < 50 && !(new String(vlanTable(port)).contains("40-49,60") && new String(vlanTable(channel)).contains("40-49,60")); i++)
			Thread.sleep(100);
		assertTrue(new String(vlanTable(port)).contains("40-49,60"));
		assertTrue(new String(vlanTable(channel)).contains("40-49,60"));
	}

	/**
	 * The program's page of the name (PageFactory) in its main window for the DAC, shown as the main
	 * window shows the page of a module chosen there; the program's own module list keeps the AUX it
	 * read as it started, so the page lists the modules of the terminal's model.
	 */
	private static ModulePage page(String name) throws Exception {
		final MainFrame frame = StandIn.program();
		final ModulePage page = (ModulePage) new PageFactory(frame, new Model2() {
		}, StandIn.model(), e -> {
		}).createPage(name);
		final ActionKey key = new ActionKey(name, StandIn.module("DAC slot4"));
		SwingUtilities.invokeAndWait(() -> page.onUpdate(frame, key));
		return page;
	}

	/** The first table of the component of the type on the page, once it has the rows of the four ports and two channels. */
	private static JTable rows(ModulePage page, Class type) throws Exception {
		JTable table = null;
		for (int i = 0; i < 100 && (table == null || table.getRowCount() != 6); i++, Thread.sleep(100))
			table = (JTable) StandIn.find((Container) StandIn.find((Container) page.getComponent(), type), JTable.class);
		assertEquals(6, table.getRowCount());
		return table;
	}

	/** The cell's value once it is the one expected or, at the latest, after five seconds: each point's state comes in a reply of its own. */
	private static Object shown(JTable table, int row, int column, Object expected) throws Exception {
		for (int i = 0; i < 50 && !expected.equals(table.getValueAt(row, column)); i++)
			Thread.sleep(100);
		return table.getValueAt(row, column);
	}

	/**
	 * Diagnostics > Performance for the DAC shows a row for each port and channel with the counters
	 * the terminal holds and its errored seconds; Stop All stops their count and offers Start All.
	 */
	@Test
	public void performancePageShowsTheCountersOfThePortsAndChannels() throws Exception {
		final ModulePage page = page("DiagPerformanceMonitor");
		JTable table = rows(page, MonitorPanel2.class);
		assertEquals("Port 1", ((CellRenderer.CellNode) table.getValueAt(0, 0)).text);
		assertEquals(NumberFormat.getInstance().format(5210344), ((CellRenderer.CellNode) table.getValueAt(0, 1)).text);
		assertEquals(NumberFormat.getInstance().format(7), ((CellRenderer.CellNode) table.getValueAt(4, 3)).text);
		assertEquals("Channel 2", ((CellRenderer.CellNode) table.getValueAt(5, 0)).text);
		final AbstractButton stop = (AbstractButton) StandIn.named((Container) page.getComponent(), "StopAllButton");
		AbstractButton start = (AbstractButton) StandIn.named((Container) page.getComponent(), "StartAllButton");
		assertTrue(stop.isEnabled() && !start.isEnabled());
		SwingUtilities.invokeAndWait(() -> stop.doClick());
		assertTrue(start.isEnabled() && !stop.isEnabled());
		SwingUtilities.invokeAndWait(() -> page.setActive(false));
	}

	/**
	 * System / Controls for the DAC shows both dashboards: a row for each port and channel with its
	 * link, capacity, traffic and RSTP state, and the bridge facts below; the overview shows on the
	 * page built again for the DAC, as the main window builds it for a module chosen on the page.
	 */
	@Test
	public void dashboardsShowThePortsChannelsAndBridgeFacts() throws Exception {
		final ModulePage first = page("DiagSystemControls");
		rows(first, ModulePanel.class);
		SwingUtilities.invokeAndWait(() -> first.setActive(false));
		final ModulePage page = page("DiagSystemControls");
		JTable overview = rows(page, ModulePanel.class);
		assertTrue(overview.isShowing());
		assertEquals("Port 4", overview.getValueAt(3, 0));
		assertEquals("Down", overview.getValueAt(3, 1));
		assertEquals("30 Mbit/s", overview.getValueAt(4, 2));
		assertEquals("Designated, Forwarding", shown(overview, 0, 4, "Designated, Forwarding"));
		assertEquals("Disabled, Disabled", shown(overview, 3, 4, "Disabled, Disabled"));
		assertTrue(StandIn.named((Container) page.getComponent(), "RWPR: enabled") != null);
		final JTabbedPane tabs = (JTabbedPane) StandIn.find((Container) page.getComponent(), JTabbedPane.class);
		SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(1));
		JTable detailed = rows(page, ContentPanel.class);
		assertEquals("Channel 2", detailed.getValueAt(5, 0));
		assertEquals("Up", shown(detailed, 5, 1, "Up"));
		SwingUtilities.invokeAndWait(() -> page.setActive(false));
	}

	/** Types the text into the field as a user's keys would, each key through its key listeners. */
	private static void type(final VlanIdField field, final String text) throws Exception {
		// Each character goes straight to the field's key listeners, not through AWT dispatch.
		// Real typing in Swing sends KEY_PRESSED, KEY_TYPED and KEY_RELEASED, in that order. Here
		// no keyPressed call is made, and keyReleased is handed the same KEY_TYPED event. A
		// listener that acts only on pressed keys, or reads the key code of a released key, sees
		// nothing here that it would see from a real keyboard.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (int i = 0; i < text.length(); i++) {
					KeyEvent key = new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, text.charAt(i));
					KeyListener[] listeners = field.getKeyListeners();
					for (int j = 0; j < listeners.length; j++)
						listeners[j].keyTyped(key);
					// A character is inserted with replaceSelection only when no listener consumed
					// the typed event. In Swing, a consumed KEY_TYPED event also inserts nothing.
					// Here, though, the insert does not go through the field's own key bindings.
					if (!key.isConsumed())
						field.replaceSelection(text.substring(i, i + 1));
					for (int j = 0; j < listeners.length; j++)
						listeners[j].keyReleased(key);
				}
			}
		});
	}

	private static byte[] vlanTable(OctetStringValue entry) throws Exception {
		Transaction response = ConnectionManager.getInstance().getCurrentSession().sendAndWait(new Transaction(entry), Span.single(RequestType.GGET), 10000);
		return ((OctetStringValue) response.getFirstEntry()).data;
	}
}
