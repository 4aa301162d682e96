/*
 * Loads the circuit and protection models through StandIn and drives their pages. A value that
 * reaches the terminal is checked through StandIn.send and then StandIn.record, or by reading the
 * model again. The load helper ties each model to one shared owner and waits until the model is
 * available. Tests that plug in a card or change the terminal undo it in a finally block, so that
 * later tests see the starting chassis.
 */
package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import unnamed.CapabilityCode;
import unnamed.CardType;
import unnamed.ChildNode;
import unnamed.CircuitConfig;
import unnamed.CircuitList;
import unnamed.ComponentType;
import unnamed.ConfigKey;
import unnamed.ComponentProtectionNode;
import unnamed.ConfigName;
import unnamed.Connectable;
import unnamed.ConnectionKind;
import unnamed.Controller2;
import unnamed.CreateProtectionDialog;
import unnamed.ModelListener2;
import unnamed.ModuleTask;
import unnamed.LabelFormat2;
import unnamed.LinkHistoryPanel;
import unnamed.LogicalComponent;
import unnamed.LogicalComponentModel;
import unnamed.LoopbackCircuitPanel;
import unnamed.LoopbackPanel2;
import unnamed.NodeEntry;
import unnamed.ObjectTableModel;
import unnamed.PhysicalComponent;
import unnamed.PhysicalComponents;
import unnamed.PhysicalLocation;
import unnamed.PortContext;
import unnamed.PortSelector;
import unnamed.PrimarySecondaryUnit;
import unnamed.ProtectionConfigPanel;
import unnamed.ProtectionHandler;
import unnamed.ProtectionPairing;
import unnamed.ProtectionPanel2;
import unnamed.ProtectionType;
import unnamed.RequestType;
import unnamed.Sided;
import unnamed.SystemUnitsPanel;
import unnamed.UnknownConnectable;
import unnamed.Wire;

/**
 * The circuit pages' lists of circuits and the protection pages' protection type and pairing
 * rules, over the stand-in.
 */
public class CircuitsProtectionJobTest {
	/**
	 * The single owner that load passes to addTrackedDependency for every model it loads.
	 */
	private static final Object PAGE = new Object();

	private static ModelListener2 load(ComponentType type, ConfigName name) throws Exception {
		ModelListener2 model = StandIn.model().getComponentsFor(new ConfigKey[] { new ConfigKey(type, name) }, null).getEntries()[0];
		((ChildNode) model).addTrackedDependency(PAGE, null);
		for (int i = 0; i < 100 && !model.isAvailable(); i++)
			Thread.sleep(100);
		assertTrue(model + " loads", model.isAvailable());
		return model;
	}

	@Test
	public void theCircuitsOfEachKindArriveAndARenamedCircuitReachesTheTerminal() throws Exception {
		CircuitList list = (CircuitList) load(ComponentType.circuitModel, ConfigName.PRIMARY);
		ObjectTableModel circuits = (ObjectTableModel) load(ComponentType.circuitViewModel, ConfigName.PRIMARY);
		ObjectTableModel aux = (ObjectTableModel) load(ComponentType.auxCircuitViewModel, ConfigName.PRIMARY);
		for (int i = 0; i < 100 && circuits.getTableModel().getRowCount() < 2; i++)
			Thread.sleep(100);
		assertEquals(2, circuits.getTableModel().getRowCount());
		assertEquals("Circuit 1", circuits.getTableModel().getValueAt(0, 0));
		assertEquals("slot2 1", circuits.getTableModel().getValueAt(0, 1));
		assertEquals(1, aux.getTableModel().getRowCount());
		assertTrue(circuits.isEditable());

		Wire wire = circuits.getCircuit(0);
		Connectable dac = list.getPole("slot2", ConnectionKind.MAIN);
		list.updateWire(dac, 1, "Feeder A", dac, 1, list.getPole("slot1", ConnectionKind.MAIN), 1, wire.commissioned);
		StandIn.send();
		Wire renamed = null;
		for (int t = 0; t < 100 && (renamed == null || renamed == wire); t++, Thread.sleep(100)) {
			Wire[] wires = list.getWires();
			for (int i = 0; i < wires.length; i++)
				if ("Feeder A".equals(wires[i].label))
					renamed = wires[i];
		}
		assertTrue("read back", renamed != null && renamed != wire);
	}

	/** The terminal's unit offers unit protection: the program's Configuration > Protection is its page. */
	@Test
	public void unitProtectionSetOnThePageReachesTheTerminal() throws Exception {
		StandIn.program();
		StandIn.click("ConfEditUnitProtectionMenuItem");
		assertTrue(StandIn.page(ProtectionPanel2.class) != null);
		PrimarySecondaryUnit unit = (PrimarySecondaryUnit) load(ComponentType.unitProtectionModel, ConfigName.CONFIG);
		Controller2 protection = (Controller2) load(ComponentType.protectionModel, ConfigName.PRIMARY);
		assertFalse(unit.isUnitActive());
		assertEquals(ProtectionType.nonProtected, protection.getType());
		try {
			unit.setPrimary(true);
			unit.setProtection(ProtectionType.hotStandbyTributaryAlwaysOn);
			StandIn.send();
			Thread.sleep(1000);
			((ModuleTask) protection.getDataSource()).request(2);
			((ModuleTask) unit.getDataSource()).request(2);
			Thread.sleep(1000);
			assertTrue(unit.isUnitActive() && unit.isPrimary());
			assertEquals(ProtectionType.hotStandbyTributaryAlwaysOn, protection.getType());
		} finally {
			unit.clearUnit();
			StandIn.send();
			Thread.sleep(1000);
		}
	}

	@Test(expected = IllegalArgumentException.class)
	public void aTypeThatIsNotUnitProtectionIsRefused() throws Exception {
		PrimarySecondaryUnit unit = (PrimarySecondaryUnit) load(ComponentType.unitProtectionModel, ConfigName.CONFIG);
		unit.setProtection(ProtectionType.ringProtection);
	}

	@Test
	public void cardsThatAreNotAPairAreRefused() throws Exception {
		ProtectionPairing pairing = (ProtectionPairing) load(ComponentType.protectionPairingRulesModel, ConfigName.PRIMARY);
		PhysicalComponents physical = (PhysicalComponents) load(ComponentType.physicalComponentsModel, ConfigName.SECONDARY);
		PhysicalComponent[] cards = physical.getComponents();
		PhysicalComponent rac1 = null, dac2 = null, rac3 = null;
		for (int i = 0; i < cards.length; i++) {
			PhysicalLocation location = cards[i].getLocation();
			if (location.equals(PhysicalLocation.C_SLOT_1))
				rac1 = cards[i];
			else if (location.equals(PhysicalLocation.C_SLOT_2))
				dac2 = cards[i];
			else if (location.equals(PhysicalLocation.C_SLOT_3))
				rac3 = cards[i];
		}
		assertFalse("a RAC and a DAC", pairing.canPair(rac1, dac2));
		assertFalse("slots that are not partners", pairing.canPair(rac1, rac3));
		assertTrue(rac1 != null && dac2 != null && rac3 != null);
	}

	@Test
	public void aChosenComponentShowsItsProtectionControlsAndNoCardOfAnotherPairIsAPartner() throws Exception {
		final ProtectionHandler page = (ProtectionHandler) load(ComponentType.protectionLayoutViewModel, ConfigName.LOCAL);
		final JList list = (JList) page.getComponentList();
		final LogicalComponent[] rac1 = new LogicalComponent[1];
		for (int i = 0; i < 100 && rac1[0] == null; i++) {
			Thread.sleep(100);
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					for (int j = 0; j < list.getModel().getSize(); j++)
						if ("RAC slot1".equals(((LogicalComponent) list.getModel().getElementAt(j)).getName()))
							rac1[0] = (LogicalComponent) list.getModel().getElementAt(j);
					list.setSelectedValue(rac1[0], false);
				}
			});
		}
		assertTrue("RAC slot1 listed", rac1[0] != null);
		for (int i = 0; i < 50 && !page.getSystemsPanel().isVisible(); i++)
			Thread.sleep(100);
		assertTrue("controls shown", page.getSystemsPanel().isVisible());
		final java.awt.Component[] breakButton = new java.awt.Component[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				page.getSystemsPanel().setEnabled(true);
				breakButton[0] = StandIn.named(page.getSystemsPanel(), "disprotectButton");
			}
		});
		assertFalse("Break stays off when the page enables its controls", breakButton[0].isEnabled());

		ComponentProtectionNode node = new ComponentProtectionNode(rac1[0], (Controller2) load(ComponentType.protectionModel, ConfigName.PRIMARY),
				(unnamed.LogicalComponents) load(ComponentType.logicalComponentsModel, ConfigName.PRIMARY));
		Sided[] candidates = node.getCandidates();
		assertTrue(candidates.length > 1);
		assertFalse("a single card has no protection to break", node.canModify());
		for (int i = 0; i < candidates.length; i++)
			assertEquals(candidates[i].getName(), 0, node.getProtectionTypesWith(candidates[i]).length);
	}

	/** The list's item named so, once the list shows it; selected, when asked. */
	private static Object item(final JList list, final String name, final boolean select) throws Exception {
		final Object[] found = new Object[1];
		for (int i = 0; i < 100 && found[0] == null; i++, Thread.sleep(100))
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					for (int j = 0; j < list.getModel().getSize(); j++)
						if (name.equals(((LogicalComponent) list.getModel().getElementAt(j)).getName()))
							found[0] = list.getModel().getElementAt(j);
					if (select && found[0] != null)
						list.setSelectedValue(found[0], false);
				}
			});
		assertTrue(name + " listed", found[0] != null);
		return found[0];
	}

	/**
	 * With a second RAC and its ODU in slot 4, the chassis' Protection page protects RAC slot3 with
	 * RAC slot4 as Hot Standby, naming both cards in its Consequences, and Send sets it on the
	 * terminal; Swap, then Send, makes slot 4 the primary, and Break protection, then Send, leaves
	 * the two cards apart on the terminal.
	 */
	@Test
	public void aPairProtectedOnThePageSwappedAndBrokenAgainReachesTheTerminal() throws Exception {
		LogicalComponentModel model = StandIn.model();
		NodeEntry aux = ((PhysicalComponents) load(ComponentType.physicalComponentsModel, ConfigName.SECONDARY)).getNodeEntry(PhysicalLocation.C_SLOT_4);
		StandIn.plug(model, new NodeEntry(CardType.RAC, "RAC", PhysicalLocation.C_SLOT_4, CardType.RAC.getEventRange(), CardType.RAC.redundant),
				new NodeEntry(CardType.ODU, "ODU", PhysicalLocation.C_ODU_4, CardType.ODU.getEventRange(), CardType.ODU.redundant), 3);
		final ProtectionConfigPanel panel = new ProtectionConfigPanel();
		try {
			ProtectionHandler page = (ProtectionHandler) StandIn.show(panel, null).getEntries()[0];
			JList list = (JList) page.getComponentList();
			item(list, "RAC slot4", false);
			item(list, "RAC slot3", true);
			final AbstractButton protect = (AbstractButton) StandIn.named(page.getSystemsPanel(), "protectButton");
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					protect.doClick();
				}
			});
			CreateProtectionDialog dialog = null;
			for (int t = 0; t < 100 && dialog == null; t++, Thread.sleep(100))
				for (int i = 0; i < Window.getWindows().length; i++)
					if (Window.getWindows()[i] instanceof CreateProtectionDialog && Window.getWindows()[i].isShowing())
						dialog = (CreateProtectionDialog) Window.getWindows()[i];
			String consequences = ((JTextArea) StandIn.find(dialog.getContentPane(), JTextArea.class)).getText();
			assertTrue(consequences, consequences.contains("RAC 40 (slot 3)") && consequences.contains("(slot 4)"));
			press((AbstractButton) StandIn.named(dialog.getContentPane(), "okButton"));
			LogicalComponent pair = (LogicalComponent) item(list, "RAC slot3/4", true);
			assertEquals(ProtectionType.hotStandby, pair.getProtectionType());
			LabelFormat2 naming = (LabelFormat2) load(ComponentType.namingModel, ConfigName.PRIMARY);
			assertTrue("slot 4 is named after its pair", naming.getName(PhysicalLocation.C_SLOT_4.toKey()).startsWith("slot3 / slot4 ("));
			StandIn.send();
			// Polls PROTECTION_STATE at instance 0, for at most 50 tries of 100 ms, until it reads
			// 2.
			for (int i = 0; i < 50 && StandIn.record(PortContext.ENABLED, CapabilityCode.PROTECTION_STATE, 0, 0, RequestType.GGET) != 2; i++)
				Thread.sleep(100);
			assertEquals(ProtectionType.hotStandby.code, StandIn.record(PortContext.ENABLED, CapabilityCode.PROTECTION_STATE, 0, 0, RequestType.GGET));
			// Read again, as a program started afresh reads it, the unit's role in no unit protection leaves the pair.
			((ModuleTask) ((PrimarySecondaryUnit) load(ComponentType.unitProtectionModel, ConfigName.CONFIG)).getDataSource()).request(2);
			Thread.sleep(1000);
			item(list, "RAC slot3/4", true);

			press((AbstractButton) StandIn.named(page.getSystemsPanel(), "swapButton"));
			item(list, "RAC slot4/3", true);
			StandIn.send();
			for (int i = 0; i < 50 && StandIn.record(PortContext.ENABLED, CapabilityCode.PROTECTION_STATE, 4, 0, RequestType.GGET) != 4; i++)
				Thread.sleep(100);
			assertEquals(4, StandIn.record(PortContext.ENABLED, CapabilityCode.PROTECTION_STATE, 4, 0, RequestType.GGET));
			Thread.sleep(1000); // the page reads back what was sent

			press((AbstractButton) StandIn.named(page.getSystemsPanel(), "disprotectButton"));
			item(list, "RAC slot3", false);
			assertFalse("slot 4 is no longer named after the pair", naming.getName(PhysicalLocation.C_SLOT_4.toKey()).contains(" / "));
			StandIn.send();
			for (int i = 0; i < 50 && StandIn.record(PortContext.ENABLED, CapabilityCode.PROTECTION_STATE, 0, 0, RequestType.GGET) != 1; i++)
				Thread.sleep(100);
			assertEquals(ProtectionType.nonProtected.code, StandIn.record(PortContext.ENABLED, CapabilityCode.PROTECTION_STATE, 0, 0, RequestType.GGET));
		} finally {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					panel.setActive(false);
				}
			});
			// Puts back the slot 4 entry that was read before the RAC was plugged in, with no ODU,
			// and so undoes that plug.
			StandIn.plug(model, aux, null, 5);
		}
	}

	/**
	 * In the program, Diagnostics > History of RAC slot3 protected with RAC slot4 (plugged in and
	 * protected through the program's own models, which its module list follows) merges the
	 * timelines of the pair's protected path with those of its primary and its secondary card.
	 */
	@Test
	public void theHistoryOfAProtectedPairMergesThePathsTimelines() throws Exception {
		StandIn.click("DiagHistoryMenuItem");
		LogicalComponent rac3 = StandIn.choose("RAC slot3");
		// The program's own model of the terminal, whose module list follows its plug-ins.
		LogicalComponentModel model = (LogicalComponentModel) rac3.createChannel(ComponentType.terminal, ConfigName.PRIMARY, true);
		Controller2 protection = (Controller2) rac3.createChannel(ComponentType.protectionModel, ConfigName.PRIMARY, true);
		NodeEntry aux = ((PhysicalComponents) model.getComponentsFor(new ConfigKey[] { new ConfigKey(ComponentType.physicalComponentsModel, ConfigName.SECONDARY) }, null)
				.getEntries()[0]).getNodeEntry(PhysicalLocation.C_SLOT_4);
		StandIn.plug(model, new NodeEntry(CardType.RAC, "RAC", PhysicalLocation.C_SLOT_4, CardType.RAC.getEventRange(), CardType.RAC.redundant),
				new NodeEntry(CardType.ODU, "ODU", PhysicalLocation.C_ODU_4, CardType.ODU.getEventRange(), CardType.ODU.redundant), 3);
		try {
			setType(protection, ProtectionType.hotStandby);
			StandIn.choose("RAC slot3/4");
			String rows = "";
			for (int t = 0; t < 100 && !(rows.contains("(Protection)") && rows.contains("(Primary)") && rows.contains("(Secondary)")); t++, Thread.sleep(100)) {
				Container history = (Container) StandIn.find(StandIn.program().getContentPane(), LinkHistoryPanel.class);
				JList titles = history == null ? null : (JList) StandIn.find(history, JList.class);
				for (int i = 0; titles != null && i < titles.getModel().getSize(); i++)
					rows += titles.getModel().getElementAt(i) + "; ";
			}
			assertTrue(rows, rows.contains("(Protection)") && rows.contains("(Primary)") && rows.contains("(Secondary)"));
		} finally {
			setType(protection, ProtectionType.nonProtected);
			StandIn.plug(model, aux, null, 5);
		}
	}

	/** Sets the protection type on the event thread, as the page does: the timelines it reloads fire there. */
	private static void setType(final Controller2 protection, final ProtectionType type) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				protection.setType(type);
			}
		});
	}

	private static void press(final AbstractButton button) throws Exception {
		for (int i = 0; i < 100 && !button.isEnabled(); i++)
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
	}

	/** The circuit that the terminal loops back, read afresh, once it is no longer the one it had. */
	private static String loopbackOnceChanged(String old) throws Exception {
		CircuitConfig loopback = (CircuitConfig) load(ComponentType.busLoopbackModel, ConfigName.PRIMARY);
		for (int i = 0; i < 20 && loopback.getSelectedName().equals(old); i++, Thread.sleep(500))
			((ModuleTask) loopback.getDataSource()).request(2);
		return loopback.getSelectedName();
	}

	/**
	 * In the program, the summary's DATA unit offers Circuit Loopbacks under Connections; there a
	 * circuit's loopback is activated and sent, then turned off and sent.
	 */
	@Test
	public void aCircuitLoopbackIsSetAndClearedOnTheTerminal() throws Exception {
		StandIn.program();
		StandIn.click("DiagTerminalSummaryMenuItem");
		Container summary = (Container) StandIn.page(SystemUnitsPanel.class);
		Component unit = null;
		for (int i = 0; i < 100 && (unit = StandIn.named(summary, "DATA slot2")) == null; i++)
			Thread.sleep(100);
		// Climbs to the first ancestor that has a mouse listener, because the press is dispatched
		// to that tile.
		while (unit.getMouseListeners().length == 0)
			unit = unit.getParent();
		final Component tile = unit;
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				tile.dispatchEvent(new MouseEvent(tile, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
			}
		});
		press((AbstractButton) StandIn.named(summary, "Connections"));
		AbstractButton loopbacks = null;
		for (int t = 0; t < 50 && loopbacks == null; t++, Thread.sleep(100))
			for (int i = 0; i < Window.getWindows().length; i++)
				if (Window.getWindows()[i].isShowing() && StandIn.named(Window.getWindows()[i], "Circuit Loopbacks") != null)
					loopbacks = (AbstractButton) StandIn.named(Window.getWindows()[i], "Circuit Loopbacks");
		press(loopbacks);
		Container page = (Container) StandIn.page(LoopbackPanel2.class);
		final JTable rows = (JTable) StandIn.find(page, JTable.class);
		int row = -1;
		for (int i = 0; i < 100 && row < 0; i++, Thread.sleep(100))
			for (int j = 0; j < rows.getRowCount(); j++)
				if ("Slot 2  port 1".equals(rows.getValueAt(j, 1)))
					row = j;
		assertEquals(3, rows.getRowCount());
		assertEquals("Slot 1  port 1", rows.getValueAt(row, 2));
		String name = (String) rows.getValueAt(row, 0);
		assertEquals("", loopbackOnceChanged("-"));
		final int selected = row;
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				rows.setRowSelectionInterval(selected, selected);
			}
		});
		press((AbstractButton) StandIn.named(page, "Activate Selected"));
		StandIn.click("FileCommitAllMenuItem");
		assertEquals(name, loopbackOnceChanged(""));
		press((AbstractButton) StandIn.named(page, "Turn Off"));
		StandIn.click("FileCommitAllMenuItem");
		assertEquals("", loopbackOnceChanged(name));
	}

	@Test
	public void aCircuitConnectedBetweenFreePointsReachesTheTerminal() throws Exception {
		CircuitList list = (CircuitList) load(ComponentType.circuitModel, ConfigName.PRIMARY);
		ObjectTableModel circuits = (ObjectTableModel) load(ComponentType.circuitViewModel, ConfigName.PRIMARY);
		// Waits until both slot poles are real, not UnknownConnectable placeholders, before
		// counting their points.
		for (int i = 0; i < 100 && (list.getPole("slot2", ConnectionKind.MAIN) instanceof UnknownConnectable
				|| list.getPole("slot1", ConnectionKind.MAIN) instanceof UnknownConnectable); i++)
			Thread.sleep(100);
		Connectable dac = list.getPole("slot2", ConnectionKind.MAIN);
		Connectable rac = list.getPole("slot1", ConnectionKind.MAIN);
		assertEquals(16, dac.getPointCount());
		PortSelector[] free = list.slotsOf(dac);
		assertEquals(14, free.length);
		assertEquals(3, free[0].portNumber);
		try {
			list.connect(dac, dac.getConnection(), 3, rac, rac.getConnection(), 3, true);
			assertEquals(3, circuits.getTableModel().getRowCount());
			Wire[] written = list.getWires();
			StandIn.send();
			for (int i = 0; i < 100 && list.getWires()[0] == written[0]; i++)
				Thread.sleep(100);
			assertTrue("read back", list.getWires()[0] != written[0]);
			assertTrue(list.isConnected(dac, 3, rac, 3));
			assertEquals("Slot 2 3", list.getWires()[3].label);
		} finally {
			list.disconnect(dac, dac.getConnection(), 3);
			StandIn.send();
			Thread.sleep(1000);
		}
		// After the disconnect, reloads up to ten times, one second apart, until three wires are
		// listed again.
		int rows = 0;
		for (int i = 0; i < 10 && rows != 3; i++) {
			list.load();
			Thread.sleep(1000);
			rows = list.getWires().length;
		}
		assertEquals("the row left empty", 3, rows);
		assertFalse(list.isConnected(dac, 3, rac, 3));
	}

	@Test
	public void aLoopbackOnACircuitWhoseNameIsNotUniqueIsRefused() throws Exception {
		final LoopbackCircuitPanel page = (LoopbackCircuitPanel) load(ComponentType.busLoopbackViewModel, ConfigName.CONTROLLER);
		CircuitConfig loopback = (CircuitConfig) load(ComponentType.busLoopbackModel, ConfigName.PRIMARY);
		final CircuitList list = (CircuitList) load(ComponentType.circuitModel, ConfigName.PRIMARY);
		for (int i = 0; i < 100 && page.getTableModel().getRowCount() < 3; i++)
			Thread.sleep(100);
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					page.getSelectionModel().setSelectionInterval(0, 0);
					Wire[] wires = list.getWires();
					for (int i = 0; i < wires.length; i++)
						wires[i].label = "Feeder";
					list.setWires(wires);
				}
			});
			for (int i = 0; i < 50 && ((javax.swing.JLabel) page.getStatusLabel()).getText().length() == 0; i++)
				Thread.sleep(100);
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					page.applyCircuitSelection();
				}
			});
			assertEquals("Cannot apply loopback.  Circuit name \"Feeder\" is not unique.", ((javax.swing.JLabel) page.getStatusLabel()).getText());
			assertFalse(loopback.getLoopback().isActive());
		} finally {
			list.load();
			loopback.revert();
			Thread.sleep(1000);
		}
	}
}
