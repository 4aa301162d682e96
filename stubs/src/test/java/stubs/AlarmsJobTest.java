package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

import unnamed.Address;
import unnamed.AlarmActionMonitor;
import unnamed.AlarmActionsPanel;
import unnamed.AlarmEventPanel;
import unnamed.AlarmRowSource;
import unnamed.AlarmStatusModel;
import unnamed.AlarmTreeModel;
import unnamed.CapabilityCode;
import unnamed.ComponentType;
import unnamed.ConfigKey;
import unnamed.ConfigName;
import unnamed.ConnectionManager;
import unnamed.ContextSource;
import unnamed.EventBrowserPanel;
import unnamed.EventDefinition;
import unnamed.IntegerDataObject;
import unnamed.OctetStringValue;
import unnamed.PortContext;
import unnamed.PortKey;
import unnamed.PortListModel;
import unnamed.RequestType;
import unnamed.Severity;
import unnamed.Span;
import unnamed.Transaction;

/** The alarm pages over the terminal stand-in, their panels shown as their pages show them. */
public class AlarmsJobTest {
	/** The event log, its newest event selected; shown again, the page keeps a selection (its controls need one). */
	@Test
	public void eventBrowserShowsTheTerminalsEventLog() throws Exception {
		final AlarmEventPanel panel = new AlarmEventPanel();
		ContextSource context = StandIn.show(panel, null);
		EventBrowserPanel browser = (EventBrowserPanel) context.getEntries()[0];
		TableModel events = browser.getEventTableModel();
		for (int i = 0; i < 100 && events.getRowCount() < 6; i++)
			Thread.sleep(100);
		assertEquals(6, events.getRowCount());
		assertEquals("Date and time not set", events.getValueAt(0, 4));
		assertEquals("Slot 2 plug-in incorrect", events.getValueAt(5, 4));
		assertEquals("Major", events.getValueAt(5, 2).toString());
		for (int i = 0; i < 50 && !browser.hasSelection(); i++)
			Thread.sleep(100);
		assertTrue(browser.hasSelection());
		// Pass 0 hides the panel and pass 1 shows it again, and each pass waits until isAvailable
		// matches, so the final assertion checks that the selection outlives a hide and a show.
		for (int shown = 0; shown < 2; shown++) {
			final boolean active = shown == 1;
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					panel.setActive(active);
				}
			});
			for (int i = 0; i < 50 && browser.isAvailable() != active; i++)
				Thread.sleep(100);
		}
		assertTrue(browser.hasSelection());
	}

	@Test
	public void activeAlarmsShowTheRaisedAlarmAmongTheAlarmsInUse() throws Exception {
		AlarmStatusModel alarms = (AlarmStatusModel) StandIn.show(new AlarmRowSource(), null).getEntries()[0];
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) alarms.getTree().getRoot();
		assertEquals(3, root.getChildCount());
		DefaultMutableTreeNode major = (DefaultMutableTreeNode) root.getChildAt(1);
		assertEquals(Severity.MAJOR, major.getUserObject());
		int raised = 0;
		for (int i = 0; i < major.getChildCount(); i++) {
			EventDefinition alarm = (EventDefinition) ((DefaultMutableTreeNode) major.getChildAt(i)).getUserObject();
			if (alarms.isRaised(alarm)) {
				raised++;
				assertEquals("Slot 2 plug-in incorrect", alarm.name);
			}
		}
		assertEquals(1, raised);
	}

	/** Diagnostics > Alarms shows the AUX, chosen as a user does, with its alarm tree: its alarms in use, none raised. */
	@Test
	public void alarmsPageShowsTheAuxsAlarms() throws Exception {
		StandIn.click("DiagProblemsActiveAlarmsMenuItem");
		StandIn.choose("AUX slot4");
		List rows = new ArrayList();
		for (int t = 0; t < 100 && !rows.contains("Auxiliary port data loss"); t++, Thread.sleep(100)) {
			JTree tree = (JTree) StandIn.named(StandIn.program(), "ActiveAlarmsTree");
			rows.clear();
			for (int i = 0; tree != null && i < tree.getRowCount(); i++)
				rows.add(tree.getPathForRow(i).getLastPathComponent().toString());
		}
		assertTrue(rows.toString(), rows.contains("Plug-in missing") && rows.contains("Alarm input 6") && rows.contains("Auxiliary port data loss"));
		assertTrue(StandIn.named(StandIn.program(), "No active alarms.") != null);
	}

	/** The AUX's port controls (System / Controls) read its ports, and the NCC's alarms still show the raised one after. */
	@Test
	public void nccAlarmsStayRaisedAfterTheAuxPortControls() throws Exception {
		ConfigKey key = new ConfigKey(ComponentType.auxPortDiagnosticsViewModel, ConfigName.SECOND);
		PortListModel ports = (PortListModel) StandIn.use(StandIn.model().getComponentsFor(new ConfigKey[] { key }, StandIn.module("AUX slot4"))).getEntries()[0];
		for (int i = 0; i < 50 && ports.getTableModel().getRowCount() != 2; i++)
			Thread.sleep(100);
		assertEquals(2, ports.getTableModel().getRowCount());
		AlarmStatusModel alarms = (AlarmStatusModel) StandIn.show(new AlarmRowSource(), null).getEntries()[0];
		int raised = 0;
		for (Enumeration e = ((DefaultMutableTreeNode) alarms.getTree().getRoot()).depthFirstEnumeration(); e.hasMoreElements();) {
			Object alarm = ((DefaultMutableTreeNode) e.nextElement()).getUserObject();
			if (alarm instanceof EventDefinition && alarms.isRaised((EventDefinition) alarm))
				raised++;
		}
		assertEquals(1, raised);
	}

	@Test
	public void alarmActionsShowTheTerminalsActionsAndSendANewThreshold() throws Exception {
		final AlarmActionMonitor actions = (AlarmActionMonitor) StandIn.show(new AlarmActionsPanel(), null).getEntries()[0];
		assertEquals(3, actions.getDestinationCount());
		assertEquals("Relay 1 site alarm panel", actions.getDestinations()[0].toString());
		assertEquals(Severity.CRITICAL, actions.getThreshold((PortKey) actions.getDestinations()[0]));
		assertEquals("Relay 4 shelter buzzer", actions.getDestinations()[2].toString());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				actions.setSelectedIndex(1);
				((JComboBox) actions.getSeverityEditor()).setSelectedItem(Severity.MINOR);
				StandIn.send();
			}
		});
		IntegerDataObject severity = new IntegerDataObject(PortContext.ENABLED, CapabilityCode.ALARM_ACTION_SEVERITY, new Address(2));
		// Reads the severity of the action at instance 2 back from the terminal every 100 ms, for
		// at most 50 tries, until it reads 4.
		for (int i = 0; i < 50 && severity.value != 4; i++) {
			Thread.sleep(100);
			Transaction answer = ConnectionManager.getInstance().getCurrentSession().sendAndWait(new Transaction(severity), Span.single(RequestType.GGET), 10000);
			severity = (IntegerDataObject) answer.getFirstEntry();
		}
		assertEquals(4, severity.value);
	}

	/** An action set to follow one and then two alarms ticked on the page keeps them on the terminal; set back to its severity, it keeps that. */
	@Test
	public void alarmActionFollowsChosenAlarmsAndThenItsSeverityAgain() throws Exception {
		final AlarmActionsPanel panel = new AlarmActionsPanel();
		final AlarmActionMonitor actions = (AlarmActionMonitor) StandIn.show(panel, null).getEntries()[0];
		final ByteArrayOutputStream chosen = new ByteArrayOutputStream();
		for (int step = 1; step <= 3; step++) {
			final int tick = step * 10;
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					actions.setSelectedIndex(2);
					((AbstractButton) StandIn.named(panel, tick > 20 ? "Any alarms are equal or higher than:" : "These alarms are active:")).doClick();
					JList alarms = (JList) actions.getAlarmsEditor();
					if (tick > 20)
						chosen.reset();
					else {
						alarms.setSelectionInterval(tick, tick);
						chosen.write(((EventDefinition) alarms.getModel().getElementAt(tick)).index);
					}
					StandIn.send();
				}
			});
			OctetStringValue held = new OctetStringValue(PortContext.ENABLED, CapabilityCode.ALARM_ACTION_ALARM, new Address(4));
			for (int i = 0; i < 50 && !Arrays.equals(held.data, chosen.toByteArray()); i++, Thread.sleep(100))
				held = (OctetStringValue) ConnectionManager.getInstance().getCurrentSession().sendAndWait(new Transaction(held), Span.single(RequestType.GGET), 10000).getFirstEntry();
			// Steps 1 and 2 tick rows 10 and 20 under "These alarms are active:", and their
			// indices are appended to chosen, so 1 and then 2 bytes are expected. Step 3 switches
			// to the severity choice and empties chosen, so 0 bytes are expected.
			assertEquals(step < 3 ? step : 0, held.data.length);
			assertTrue(Arrays.equals(chosen.toByteArray(), held.data));
		}
		IntegerDataObject severity = new IntegerDataObject(PortContext.ENABLED, CapabilityCode.ALARM_ACTION_SEVERITY, new Address(4));
		severity = (IntegerDataObject) ConnectionManager.getInstance().getCurrentSession().sendAndWait(new Transaction(severity), Span.single(RequestType.GGET), 10000).getFirstEntry();
		assertEquals(4, severity.value);
	}

	/** The terminal holds eight alarm actions: past them, Add adds none. */
	@Test
	public void alarmActionsRefuseANinthAction() throws Exception {
		final AlarmActionMonitor actions = (AlarmActionMonitor) StandIn.show(new AlarmActionsPanel(), null).getEntries()[0];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				while (actions.canAddDestination())
					actions.addDestination();
				actions.addDestination();
			}
		});
		assertEquals(8, actions.getDestinationCount());
		assertFalse(actions.canAddDestination());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				actions.revert();
			}
		});
	}

	/** The alarm tree of a RAC shows the alarms its module has in use. */
	@Test
	public void alarmsOfARacShowItsAlarmsInUse() throws Exception {
		AlarmTreeModel alarms = (AlarmTreeModel) StandIn.show(new AlarmRowSource(), StandIn.module("RAC slot3")).getEntries()[0];
		for (int i = 0; i < 100 && alarms.getDefinitions().length == 0; i++)
			Thread.sleep(100);
		DefaultMutableTreeNode critical = (DefaultMutableTreeNode) ((DefaultMutableTreeNode) alarms.getTree().getRoot()).getChildAt(0);
		assertEquals(Severity.CRITICAL, critical.getUserObject());
		assertEquals("Cable demodulator failure", ((EventDefinition) ((DefaultMutableTreeNode) critical.getChildAt(0)).getUserObject()).name);
	}
}
