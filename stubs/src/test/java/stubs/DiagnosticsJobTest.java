package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import unnamed.Address;
import unnamed.StatusCellRenderer;
import unnamed.RowOptions;
import unnamed.PortListModel;
import unnamed.AuxPortPanel;
import unnamed.CapabilityCode;
import unnamed.CardType;
import unnamed.ChannelPanel;
import unnamed.ControlsPanel;
import unnamed.DiagnosticsGroup;
import unnamed.DiagnosticsPair;
import unnamed.DialOrTestPanel;
import unnamed.ComponentType;
import unnamed.ConfigKey;
import unnamed.ConfigName;
import unnamed.Commands;
import unnamed.ConnectionManager;
import unnamed.ContextSource;
import unnamed.EditHost;
import unnamed.IntegerDataObject;
import unnamed.HtmlSource;
import unnamed.LocationConfigModel;
import unnamed.LogicalComponent;
import unnamed.LogicalComponentModel;
import unnamed.ModelListener2;
import unnamed.NodeEntry;
import unnamed.OctetStringValue;
import unnamed.PhysicalComponents;
import unnamed.PhysicalLocation;
import unnamed.PartsRowSource;
import unnamed.PortContext;
import unnamed.ProtectionController;
import unnamed.RequestType;
import unnamed.SlotCollection;
import unnamed.Span;
import unnamed.SystemUnitsPanel;
import unnamed.Transaction;

/** The diagnostics pages' models over the terminal stand-in. */
public class DiagnosticsJobTest {
	private static Object model(ContextSource context, Class type) {
		ModelListener2[] models = context.getEntries();
		for (int i = 0; i < models.length; i++)
			if (type.isInstance(models[i]))
				return models[i];
		throw new AssertionError("no " + type.getName() + " in " + context);
	}

	private static int plugInType(int slot) throws Exception {
		IntegerDataObject entry = new IntegerDataObject(PortContext.ENABLED, Commands.PLUG_IN_TYPE, new Address(slot));
		Transaction response = ConnectionManager.getInstance().getCurrentSession().sendAndWait(new Transaction(entry), Span.single(RequestType.GGET), 10000);
		return ((IntegerDataObject) response.getFirstEntry()).value;
	}

	/**
	 * The summary lists the terminal's modules, configured and detected; a module taken out of
	 * the configuration is sent to the terminal's plug-in table.
	 */
	@Test
	public void terminalSummaryListsTheModulesAndSendsThePlugInTable() throws Exception {
		LogicalComponentModel model = StandIn.model();
		ContextSource context = StandIn.use(model.getComponentsFor(new SystemUnitsPanel().getRequiredKeys(), null));
		PhysicalComponents physical = (PhysicalComponents) model(context, PhysicalComponents.class);
		LocationConfigModel detected = (LocationConfigModel) model(context, LocationConfigModel.class);
		for (int i = 0; i < 100 && detected.getSlots().length == 0; i++)
			Thread.sleep(100);
		assertEquals(CardType.RAC, physical.getNodeEntry(PhysicalLocation.C_SLOT_1).getType());
		assertEquals(CardType.DAC, physical.getNodeEntry(PhysicalLocation.C_SLOT_2).getType());
		assertEquals(CardType.ODU, detected.getSlot(PhysicalLocation.C_ODU_3).getType());
		assertEquals(CardType.AUX, detected.getSlot(PhysicalLocation.C_SLOT_4).getType());
		List names = new ArrayList();
		EditHost[] units = ((SlotCollection) model(context, SlotCollection.class)).getAllItems();
		for (int i = 0; i < units.length; i++)
			names.add(units[i].getCardType());
		assertTrue(names.toString(), names.contains(CardType.RAC) && names.contains(CardType.NCC) && names.contains(CardType.FAN));

		NodeEntry aux = physical.getNodeEntry(PhysicalLocation.C_SLOT_4);
		physical.removeNode(PhysicalLocation.C_SLOT_4);
		physical.apply();
		for (int i = 0; i < 50 && plugInType(4) != 0; i++)
			Thread.sleep(100);
		assertEquals(0, plugInType(4));
		assertEquals(3, plugInType(3));
		assertNull(physical.getNodeEntry(PhysicalLocation.C_SLOT_4));

		NodeEntry[] all = new NodeEntry[] { physical.getNodeEntry(PhysicalLocation.C_IDU_1), physical.getNodeEntry(PhysicalLocation.C_SLOT_1),
			physical.getNodeEntry(PhysicalLocation.C_ODU_1), physical.getNodeEntry(PhysicalLocation.C_SLOT_2), physical.getNodeEntry(PhysicalLocation.C_SLOT_3),
			physical.getNodeEntry(PhysicalLocation.C_ODU_3), aux, physical.getNodeEntry(PhysicalLocation.C_FAN_1) };
		physical.setPlugIns(all);
		physical.apply();
		for (int i = 0; i < 50 && plugInType(4) != 5; i++)
			Thread.sleep(100);
		assertEquals(5, plugInType(4));
	}

	/** The parts page of a RAC, and of the NCC, shows the part and serial numbers the module's context holds. */
	@Test
	public void partsOfAModuleShowItsPartAndSerialNumbers() throws Exception {
		ContextSource context = StandIn.use(StandIn.model().getComponentsFor(new PartsRowSource().getRequiredKeys(), StandIn.module("RAC slot1")));
		HtmlSource parts = (HtmlSource) context.getEntries()[0];
		for (int i = 0; i < 100 && !parts.buildHtml().contains("RAC-0714-2231"); i++)
			Thread.sleep(100);
		String html = parts.buildHtml();
		assertTrue(html, html.contains("RAC-0714-2231") && html.contains("EXR-040-001"));
		HtmlSource ncc = (HtmlSource) StandIn.use(StandIn.model().getComponentsFor(new PartsRowSource().getRequiredKeys(), StandIn.module("NCC idu"))).getEntries()[0];
		for (int i = 0; i < 100 && !ncc.buildHtml().contains("NCC-0712-4410"); i++)
			Thread.sleep(100);
		assertTrue(ncc.buildHtml(), ncc.buildHtml().contains("NCC-0712-4410"));
	}

	/** An int record of a module's context, read afresh from the stand-in, or written to it. */
	private static int timer(String context, int value, RequestType type) throws Exception {
		IntegerDataObject entry = new IntegerDataObject(PortContext.fromName(context, true), CapabilityCode.IF_LOOPBACK_TIMER, new Address(0));
		entry.value = value;
		Transaction response = ConnectionManager.getInstance().getCurrentSession().sendAndWait(new Transaction(entry), Span.single(type), 10000);
		return ((IntegerDataObject) response.getFirstEntry()).value;
	}

	/**
	 * The system controls of a RAC load (modem diagnostics, IF loopback, peer); the IF loopback the
	 * terminal has on is shown, and turned off it is sent to the terminal.
	 */
	@Test
	public void systemControlsOfARacShowAndTurnOffTheIfLoopback() throws Exception {
		LogicalComponent rac = StandIn.module("RAC slot1");
		timer("slot1", 300, RequestType.GSET);
		StandIn.use(StandIn.model().getComponentsFor(new ControlsPanel().getRequiredKeys(), rac));
		ChannelPanel loopback = (ChannelPanel) StandIn.model().getComponentsFor(
				new ConfigKey[] { new ConfigKey(ComponentType.modemModelIfLoopback, ConfigName.DEFAULT) }, rac).getEntries()[0];
		assertTrue(loopback.isAvailable());
		for (int i = 0; i < 100 && loopback.getIndex() <= 0; i++)
			Thread.sleep(100);
		assertTrue(loopback.getIndex() > 290 && loopback.getIndex() <= 300);
		ProtectionController view = (ProtectionController) view(loopback);
		SwingUtilities.invokeAndWait(() -> view.resetToDefault());
		loopback.apply();
		for (int i = 0; i < 50 && timer("slot1", 0, RequestType.GGET) != 0; i++)
			Thread.sleep(100);
		assertEquals(0, timer("slot1", 0, RequestType.GGET));
	}

	private static Object view(ChannelPanel panel) throws Exception {
		java.lang.reflect.Field f = ChannelPanel.class.getDeclaredField("view");
		f.setAccessible(true);
		return f.get(panel);
	}

	/**
	 * An IF loopback the terminal runs for a few seconds times out: the system controls show its
	 * seconds left, then off.
	 */
	@Test
	public void diagnosticControlTimesOut() throws Exception {
		LogicalComponent rac = StandIn.module("RAC slot3");
		StandIn.use(StandIn.model().getComponentsFor(new ControlsPanel().getRequiredKeys(), rac));
		ChannelPanel loopback = (ChannelPanel) StandIn.model().getComponentsFor(
				new ConfigKey[] { new ConfigKey(ComponentType.modemModelIfLoopback, ConfigName.DEFAULT) }, rac).getEntries()[0];
		timer("slot3", 8, RequestType.GSET);
		for (int i = 0; i < 100 && loopback.getIndex() <= 0; i++)
			Thread.sleep(100);
		assertTrue(loopback.getIndex() > 0 && loopback.getIndex() <= 8);
		for (int i = 0; i < 150 && loopback.getIndex() != 0; i++)
			Thread.sleep(100);
		assertEquals(0, loopback.getIndex());
	}

	/** The loopback set on a tributary of the DAC in slot 2, as the terminal holds it. */
	private static int tributaryLoopback(int tributary) throws Exception {
		OctetStringValue entry = new OctetStringValue(PortContext.fromName("slot2", true), CapabilityCode.TRIBUTARY_LOOPBACK, 0);
		Transaction response = ConnectionManager.getInstance().getCurrentSession().sendAndWait(new Transaction(entry), Span.single(RequestType.GGET), 10000);
		return ((OctetStringValue) response.getFirstEntry()).data[tributary];
	}

	/**
	 * The system controls of the DAC load, a row for each of its 16 tributaries; a loopback set on
	 * one is sent to the terminal and shown in effect, as is one set on another while the first is on,
	 * and releasing all takes them off.
	 */
	@Test
	public void systemControlsOfTheDacSetATributaryLoopback() throws Exception {
		ContextSource page = StandIn.use(StandIn.model().getComponentsFor(new ControlsPanel().getRequiredKeys(), StandIn.module("DAC slot2")));
		DiagnosticsPair controls = (DiagnosticsPair) model(page, DiagnosticsPair.class);
		DiagnosticsGroup tributaries = controls.getSecond();
		for (int i = 0; i < 100 && tributaries.getRowCount() != 16; i++)
			Thread.sleep(100);
		assertEquals(16, tributaries.getRowCount());
		tributaries.setLoopback(2, DialOrTestPanel.LINE);
		StandIn.send();
		for (int i = 0; i < 50 && tributaryLoopback(2) != DialOrTestPanel.LINE; i++)
			Thread.sleep(100);
		assertEquals(DialOrTestPanel.LINE, tributaryLoopback(2));
		for (int i = 0; i < 150 && !tributaries.isInEffect(2); i++)
			Thread.sleep(100);
		assertTrue(tributaries.isInEffect(2));
		final JOptionPane report = StandIn.message("Changed 'Tributary 3 loopback'");
		assertEquals(JOptionPane.INFORMATION_MESSAGE, report.getMessageType());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				report.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
			}
		});
		tributaries.setLoopback(3, DialOrTestPanel.RADIO);
		StandIn.send();
		for (int i = 0; i < 50 && !tributaries.isInEffect(3); i++)
			Thread.sleep(100);
		assertTrue(tributaries.isInEffect(3));
		controls.releaseAll();
		for (int i = 0; i < 50 && tributaryLoopback(2) != DialOrTestPanel.NONE; i++)
			Thread.sleep(100);
		assertEquals(DialOrTestPanel.NONE, tributaryLoopback(2));
	}

	/** A setting of the AUX in slot 4, as the terminal holds it. */
	private static int auxSetting(CapabilityCode record, int port) throws Exception {
		IntegerDataObject entry = new IntegerDataObject(PortContext.fromName("slot4", true), record, new Address(port));
		Transaction response = ConnectionManager.getInstance().getCurrentSession().sendAndWait(new Transaction(entry), Span.single(RequestType.GGET), 10000);
		return ((IntegerDataObject) response.getFirstEntry()).value;
	}

	/**
	 * The AUX's system controls list its ports as the page opens: Port, Name and Status of each,
	 * the first selected, the status as icons; a line facing loopback set on a port is sent as its
	 * diagnostic mode and leaves the port commissioned.
	 */
	@Test
	public void systemControlsOfTheAuxListItsPorts() throws Exception {
		AuxPortPanel panel = new AuxPortPanel();
		PortListModel ports = (PortListModel) StandIn.show(panel, StandIn.module("AUX slot4")).getEntries()[0];
		JTable table = (JTable) StandIn.named(panel, "AuxPortTable");
		for (int i = 0; i < 50 && (table.getRowCount() != 2 || table.getSelectedRow() != 0); i++)
			Thread.sleep(100);
		assertEquals(3, table.getColumnCount());
		assertEquals("Status", table.getColumnName(2));
		assertEquals(2, table.getRowCount());
		assertEquals("1 SCADA RTU", table.getValueAt(0, 0) + " " + table.getValueAt(0, 1));
		assertEquals(0, table.getSelectedRow());
		assertTrue(table.getColumnModel().getColumn(2).getCellRenderer() instanceof StatusCellRenderer);
		ports.setSelectedRowOptions(RowOptions.CHECKED);
		StandIn.send();
		for (int i = 0; i < 50 && auxSetting(CapabilityCode.AUX_DIAGNOSTIC_MODE, 1) != 1; i++)
			Thread.sleep(100);
		assertEquals(1, auxSetting(CapabilityCode.AUX_DIAGNOSTIC_MODE, 1));
		assertEquals(1, auxSetting(CapabilityCode.AUX_COMMISSIONED, 1));
		ports.setSelectedRowOptions(RowOptions.UNCHECKED);
		StandIn.send();
		for (int i = 0; i < 50 && auxSetting(CapabilityCode.AUX_DIAGNOSTIC_MODE, 1) != 0; i++)
			Thread.sleep(100);
	}
}
