package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import org.junit.Test;

import unnamed.ChildNode;
import unnamed.ComponentType;
import unnamed.ConfigKey;
import unnamed.ConfigName;
import unnamed.ContextSource;
import unnamed.EditHost;
import unnamed.HistoryClear;
import unnamed.HistoryResetPanel;
import unnamed.HistoryTableModel;
import unnamed.LinkHistoryPanel;
import unnamed.LogicalComponent;
import unnamed.ModelCache;
import unnamed.ModelListener2;
import unnamed.MonitorGroupModel;
import unnamed.NamedNode;
import unnamed.PerformanceMetric;
import unnamed.ReportHostPanel;
import unnamed.ReportPanel2;
import unnamed.ReportView;
import unnamed.ReportViewFactory;
import unnamed.RowProvider;
import unnamed.ShowCallback;
import unnamed.SlotCollection;
import unnamed.ValueHolder;

/** The history pages' models over the terminal stand-in. */
public class HistoryJobTest {
	/** The module of the terminal's module list named so. */
	private static LogicalComponent module(String name) throws Exception {
		ConfigKey key = new ConfigKey(ComponentType.allComponentsModel, ConfigName.MODEL);
		SlotCollection modules = (SlotCollection) StandIn.model().getComponentsFor(new ConfigKey[] { key }, null).getEntries()[0];
		((ChildNode) modules).addTrackedDependency(HistoryJobTest.class, null);
		for (int t = 0; t < 100; t++, Thread.sleep(100)) {
			EditHost[] items = modules.getAllItems();
			for (int i = 0; i < items.length; i++)
				if (items[i] instanceof LogicalComponent && ((LogicalComponent) items[i]).name.equals(name))
					return (LogicalComponent) items[i];
		}
		throw new AssertionError("no module " + name);
	}

	/**
	 * The history of a RAC shows the daily and quarter-hour periods the terminal holds, oldest
	 * first, with a row for each metric; after a history reset (the terminal's clock is past them)
	 * none of them is shown.
	 */
	@Test
	public void historyOfARacShowsItsPeriods() throws Exception {
		HistoryClear clear = (HistoryClear) StandIn.use(StandIn.model().getComponentsFor(new HistoryResetPanel().getRequiredKeys(), null)).getEntries()[0];
		int periods = clear.getLastCleared() != null ? 0 : 7;
		ContextSource context = StandIn.use(StandIn.model().getComponentsFor(new LinkHistoryPanel().getRequiredKeys(), module("RAC slot1")));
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
		LogicalComponent rac = module("RAC slot1");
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
}
