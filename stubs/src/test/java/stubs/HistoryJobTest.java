package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JToggleButton;

import org.junit.Test;

import unnamed.CapabilityCode;
import unnamed.ConnectionManager;
import unnamed.IntegerDataObject;
import unnamed.PerformancePanel;
import unnamed.PortContext;
import unnamed.RequestType;
import unnamed.Span;
import unnamed.Transaction;
import unnamed.TributaryMonitorSettings;
import unnamed.ComponentType;
import unnamed.ConfigKey;
import unnamed.ConfigName;
import unnamed.ContextSource;
import unnamed.ExportSettings;
import unnamed.HistoryClear;
import unnamed.HistoryResetPanel;
import unnamed.HistoryTableModel;
import unnamed.LinkHistoryPanel;
import unnamed.LogicalComponent;
import unnamed.ModelCache;
import unnamed.MonitorGroupModel;
import unnamed.MonitorPanel;
import unnamed.MonitorTableModel;
import unnamed.NamedNode;
import unnamed.PerformanceMetric;
import unnamed.ReportHostPanel;
import unnamed.ReportListPanel;
import unnamed.ReportPanel2;
import unnamed.ReportSelectorPanel;
import unnamed.ReportView;
import unnamed.ReportViewFactory;
import unnamed.RowProvider;
import unnamed.ShowCallback;
import unnamed.ValueHolder;

/** The history pages' models over the terminal stand-in. */
public class HistoryJobTest {
	/**
	 * The history of a RAC shows the daily and quarter-hour periods the terminal holds, oldest
	 * first, with a row for each metric; after a history reset (the terminal's clock is past them)
	 * none of them is shown.
	 */
	@Test
	public void historyOfARacShowsItsPeriods() throws Exception {
		HistoryClear clear = (HistoryClear) StandIn.use(StandIn.model().getComponentsFor(new HistoryResetPanel().getRequiredKeys(), null)).getEntries()[0];
		int periods = clear.getLastCleared() != null ? 0 : 7;
		ContextSource context = StandIn.use(StandIn.model().getComponentsFor(new LinkHistoryPanel().getRequiredKeys(), StandIn.module("RAC slot1")));
		RowProvider history = (RowProvider) context.getEntries()[0];
		for (int i = 0; i < 100 && history.getAvailableColumnCount() < periods; i++)
			Thread.sleep(100);
		assertEquals(periods, history.getAvailableColumnCount());
		if (periods == 0)
			return;
		SimpleDateFormat format = new SimpleDateFormat("dd HH:mm");
		format.setTimeZone(history.getWindowEnd().start.timeZone);
		assertEquals("09 00:00", format.format(history.getWindowStart().start.date));
		assertEquals("12 10:15", format.format(history.getWindowEnd().start.date));
		List titles = new ArrayList();
		for (int i = 0; i < history.getTableModel().getRowCount(); i++)
			titles.add(((HistoryTableModel) history.getTableModel()).getRowTitle(i));
		assertTrue(titles.toString(), titles.contains(PerformanceMetric.ERRORED_SECONDS.label) && titles.contains(PerformanceMetric.RECEIVED_SIGNAL_LEVEL.label));
	}

	/** The first monitor table of a view, depth first. */
	private static MonitorGroupModel monitors(java.awt.Container parent) {
		for (int i = 0; i < parent.getComponentCount(); i++) {
			java.awt.Component child = parent.getComponent(i);
			if (child instanceof JTable && ((JTable) child).getModel() instanceof MonitorGroupModel)
				return (MonitorGroupModel) ((JTable) child).getModel();
			if (child instanceof java.awt.Container && monitors((java.awt.Container) child) != null)
				return monitors((java.awt.Container) child);
		}
		return null;
	}

	/**
	 * The performance monitor of a RAC shows the RAC's report: the unit it follows is the RAC, and
	 * its status monitors show the RAC's RSL (-4550 over scale 100).
	 */
	@Test
	public void performanceOfARacFollowsTheRac() throws Exception {
		LogicalComponent rac = StandIn.module("RAC slot1");
		ReportHostPanel panel = new ReportHostPanel(new ReportViewFactory() {
			public ReportView create(ModelCache cache, NamedNode node) {
				return new ReportPanel2(cache, node);
			}
		}, true);
		ContextSource context = StandIn.model().getComponentsFor(panel.getRequiredKeys(), rac);
		assertEquals(2, context.getEntries().length);
		assertTrue(java.util.Arrays.asList(context.getEntries()).contains(rac));
		panel.bind(context);
		assertEquals(1, panel.getComponentCount());
		MonitorGroupModel status = monitors(panel);
		assertEquals("Status", status.title);
		ValueHolder rsl = status.getRows()[0].valueAt(0);
		rsl.register(new ShowCallback() {
			public void onUpdate() {
			}
		});
		for (int i = 0; i < 100 && !rsl.isEnabled(); i++)
			Thread.sleep(100);
		assertEquals("-45.50", status.getValueAt(0, 1));
	}

	/** The first table of a panel whose model is of the type, depth first. */
	private static Object table(java.awt.Container parent, Class type) {
		for (int i = 0; i < parent.getComponentCount(); i++) {
			java.awt.Component child = parent.getComponent(i);
			if (child instanceof JTable && type.isInstance(((JTable) child).getModel()))
				return ((JTable) child).getModel();
			if (child instanceof java.awt.Container && table((java.awt.Container) child, type) != null)
				return table((java.awt.Container) child, type);
		}
		return null;
	}

	/**
	 * The performance monitor of the NCC lists the terminal's sensors and shows their readings
	 * (temperature 38.2, supply -48.1), a row without a sensor none.
	 */
	@Test
	public void performanceOfTheNccShowsTheTerminalSensors() throws Exception {
		MonitorPanel panel = new MonitorPanel();
		panel.bind(StandIn.model().getComponentsFor(panel.getRequiredKeys(), StandIn.module("NCC idu")));
		javax.swing.SwingUtilities.invokeAndWait(() -> panel.setActive(true));
		MonitorTableModel sensors = (MonitorTableModel) table(panel, MonitorTableModel.class);
		for (int i = 0; i < 100 && !"-48.1".equals(sensors.getValueAt(1, 1)); i++)
			Thread.sleep(100);
		assertEquals("Sensor 1", sensors.getValueAt(0, 0));
		assertEquals("38.2", sensors.getValueAt(0, 1));
		assertEquals("-48.1", sensors.getValueAt(1, 1));
		assertEquals("----", sensors.getValueAt(2, 1));
		javax.swing.SwingUtilities.invokeAndWait(() -> panel.setActive(false));
	}

	/**
	 * The as-built report "Terminal summary" is built from the terminal's data (its addresses and
	 * each module's software) and saved to the file chosen, with the chosen CSV separator.
	 */
	@Test
	public void asBuiltReportSavesTheTerminalSummary() throws Exception {
		ReportListPanel page = new ReportListPanel(ComponentType.reportViewModel, "Reports:");
		ReportSelectorPanel reports = (ReportSelectorPanel) StandIn.use(StandIn.model().getComponentsFor(page.getRequiredKeys(), null)).getEntries()[0];
		assertEquals("Terminal summary", ((javax.swing.JLabel) reports.getComponents()[1]).getText());
		reports.setSelectedIndex(1);
		java.io.File file = java.io.File.createTempFile("summary", ".csv");
		file.delete();
		reports.setReportPath(file.getPath());
		for (int i = 0; i < 100 && (reports.isInProgress() || !file.exists()); i++)
			Thread.sleep(100);
		String text = new String(java.nio.file.Files.readAllBytes(file.toPath()));
		String separator = ExportSettings.getSeparator();
		assertTrue(text, text.startsWith("Terminal summary") && text.contains("Maint. port mask" + separator + "255.255.255.252"));
		assertTrue(text, text.contains("NCC software" + separator + "04.0"));
		file.delete();
	}

	/** The components of a type within a container, depth first. */
	private static List all(java.awt.Container parent, Class type, List found) {
		for (int i = 0; i < parent.getComponentCount(); i++) {
			java.awt.Component child = parent.getComponent(i);
			if (type.isInstance(child))
				found.add(child);
			if (child instanceof java.awt.Container)
				all((java.awt.Container) child, type, found);
		}
		return found;
	}

	/**
	 * The performance monitor of the DAC shows its 16 tributaries and the monitor the terminal runs
	 * (tributary 2, line facing, 37 CRC errored frames); a new direction reaches the terminal.
	 */
	@Test
	public void performanceOfTheDacShowsItsTributaryMonitor() throws Exception {
		LogicalComponent dac = StandIn.module("DAC slot2");
		PerformancePanel panel = new PerformancePanel();
		panel.bind(StandIn.model().getComponentsFor(panel.getRequiredKeys(), dac));
		javax.swing.SwingUtilities.invokeAndWait(() -> panel.setActive(true));
		JCheckBox enabled = (JCheckBox) all(panel, JCheckBox.class, new ArrayList()).get(0);
		JComboBox tributaries = (JComboBox) all(panel, JComboBox.class, new ArrayList()).get(0);
		List counters = new ArrayList();
		for (int i = 0; i < 100 && !counters.contains("37"); i++, Thread.sleep(100)) {
			counters.clear();
			for (Object label : all(panel, JLabel.class, new ArrayList()))
				counters.add(((JLabel) label).getText());
		}
		assertTrue(counters.toString(), counters.contains("37") && enabled.isSelected());
		assertEquals(16, tributaries.getItemCount());
		assertEquals(1, tributaries.getSelectedIndex());
		JToggleButton busFacing = (JToggleButton) all(panel, JToggleButton.class, new ArrayList()).get(1);
		assertEquals("Bus Facing", busFacing.getText());
		javax.swing.SwingUtilities.invokeAndWait(() -> busFacing.doClick());
		ConfigKey key = new ConfigKey(ComponentType.tributaryPerformanceModel, ConfigName.DEFAULT);
		((TributaryMonitorSettings) StandIn.model().getComponentsFor(new ConfigKey[] { key }, dac).getEntries()[0]).apply();
		int direction = 1;
		for (int i = 0; i < 50 && direction == 1; i++, Thread.sleep(100))
			direction = ((IntegerDataObject) ConnectionManager.getInstance().getCurrentSession().sendAndWait(new Transaction(new IntegerDataObject(
					PortContext.fromName("slot2", true), CapabilityCode.tributaryMonitorDirection, 2)), Span.single(RequestType.GGET), 10000).getFirstEntry()).value;
		assertEquals(2, direction);
		javax.swing.SwingUtilities.invokeAndWait(() -> panel.setActive(false));
	}
}
