/*
 * Shows the reports for one selected port in tabs. The G.826, BER, RSL and configuration reports
 * are rendered as HTML into read-only text panes, and the port's events go into a sorted list
 * panel. update chooses which path kinds to report from protectionEnabled and the advanced
 * diagnostics preference. showReport collects one section per row and writes either the combined
 * HTML or a prompt. showTabFor switches to the tab that matches a row's report type.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.text.html.HTMLEditorKit;

public final class ReportPanel extends ToggleablePanel
{
  private final EventListModel eventListModel = new EventListModel();
  private final Sorter sorter = new Sorter("sorter");
  private final JTabbedPane tabs = new JTabbedPane();
  private final ToggleablePanel g826Tab = new ToggleablePanel();
  private final ToggleablePanel eventTab = new ToggleablePanel();
  private final ToggleablePanel rslTab = new ToggleablePanel();
  private final ToggleablePanel berTab = new ToggleablePanel();
  private final ToggleablePanel configTab = new ToggleablePanel();
  private final JScrollPane g826Scroll = new JScrollPane();
  private final JTextPane g826Pane = new JTextPane();
  private final AlarmLogPanel eventLogPanel = new AlarmLogPanel();
  private final JScrollPane rslScroll = new JScrollPane();
  private final JTextPane rslPane = new JTextPane();
  private final JScrollPane berScroll = new JScrollPane();
  private final JTextPane berPane = new JTextPane();
  private final JScrollPane configScroll = new JScrollPane();
  private final JTextPane configPane = new JTextPane();
  /**
   * Read on every update call, so a change takes effect at the next update.
   */
  public boolean protectionEnabled;

  public ReportPanel()
  {
    super(new BorderLayout());
    DefaultListSelectionModel selectionModel = new DefaultListSelectionModel();
    // Mode 0 is ListSelectionModel.SINGLE_SELECTION, so at most one event can be selected.
    selectionModel.setSelectionMode(0);
    this.eventLogPanel.setModels(this.eventListModel, selectionModel);
    initComponents();
  }

  private void initComponents() {
    this.tabs.setName("ReportTabbedPane");
    this.g826Pane.setName("G826ReportTextPane");
    this.rslPane.setName("RslReportTextPane");
    this.configPane.setName("ConfigReportTextPane");
    this.tabs.setBorder(BorderFactory.createEmptyBorder(0, 1, 0, 1));
    this.rslTab.setLayout(new BorderLayout());
    this.berTab.setLayout(new BorderLayout());
    this.eventTab.setLayout(new GridBagLayoutLowMem());
    this.g826Tab.setLayout(new BorderLayout());
    this.configTab.setLayout(new BorderLayout());
    this.rslPane.setEditable(false);
    // The HTML editor kit makes setText parse the report markup instead of showing it as plain
    // text.
    this.rslPane.setEditorKit(new HTMLEditorKit());
    this.berPane.setEditable(false);
    this.berPane.setEditorKit(new HTMLEditorKit());
    this.configPane.setEditable(false);
    this.configPane.setEditorKit(new HTMLEditorKit());
    this.g826Pane.setEditable(false);
    this.g826Pane.setEditorKit(new HTMLEditorKit());
    // The order of the add calls fixes the tab order: G.826, BER, RSL, Event, Configuration.
    this.tabs.add(this.g826Tab, "G.826 History Report");
    this.tabs.add(this.berTab, "G.821 (BER) History Report");
    this.g826Tab.add(this.g826Scroll, "Center");
    this.g826Scroll.getViewport().add(this.g826Pane, null);
    this.tabs.add(this.rslTab, "RSL History Report");
    this.rslTab.add(this.rslScroll, "Center");
    this.tabs.add(this.eventTab, "Event History Report");
    this.tabs.add(this.configTab, "Configuration History Report");
    this.configTab.add(this.configScroll, "Center");
    this.rslScroll.getViewport().add(this.rslPane, null);
    this.configScroll.getViewport().add(this.configPane, null);
    this.eventTab.add(this.eventLogPanel, new GridConstraints(0, 0, 1, 1, 1.0D, 1.0D, 18, 1, new Insets(0, 0, 0, 0), 0, 0));

    this.berTab.add(this.berScroll, "Center");
    this.berScroll.getViewport().add(this.berPane);
    add(this.tabs, "Center");
  }

  public final void update(Port port) {
    // Protected ports report the protection path. Advanced diagnostics mode adds the primary and
    // secondary paths after it. Unprotected ports report the single none path.
    if (this.protectionEnabled) {
      if (PortalPrefs.isFlag(PreferenceKey.AdvancedDiagnosticsMode)) {
        showReport(this.g826Pane, port, new Row[] { new Row(PerformanceMetric.g826, PathKind.protection), new Row(PerformanceMetric.g826, PathKind.primary), new Row(PerformanceMetric.g826, PathKind.secondary) });
        showReport(this.berPane, port, new Row[] { new Row(PerformanceMetric.ber, PathKind.protection), new Row(PerformanceMetric.ber, PathKind.primary), new Row(PerformanceMetric.ber, PathKind.secondary) });
      } else {
        showReport(this.g826Pane, port, new Row[] { new Row(PerformanceMetric.g826, PathKind.protection) });
        showReport(this.berPane, port, new Row[] { new Row(PerformanceMetric.ber, PathKind.protection) });
      }
    } else {
      showReport(this.g826Pane, port, new Row[] { new Row(PerformanceMetric.g826, PathKind.none) });
      showReport(this.berPane, port, new Row[] { new Row(PerformanceMetric.ber, PathKind.none) });
    }
    // RSL never uses the protection path: it reports primary and secondary when protected, and
    // none otherwise.
    showReport(this.rslPane, port, rowsFor(PerformanceMetric.rsl));
    showReport(this.configPane, port, new Row[] { new Row(PerformanceMetric.configuration, PathKind.none) });

    // A null port, or a port without event data, clears the event list.
    if (port != null) {
      CompositeList events = (CompositeList)port.getData(new PeriodDataKey(Category.eventDetected, PathKind.none));
      if (events != null) {
        List items = events.getItems();
        // The list from getItems is sorted with sorter before it is handed to the list model.
        Collections.sort(items, this.sorter);
        this.eventListModel.setItems(items);
        return;
      }
    }
    this.eventListModel.setItems((List) null);
  }

  private Row[] rowsFor(PerformanceMetric metric) {
    if (this.protectionEnabled) {
      return new Row[] { new Row(metric, PathKind.primary), new Row(metric, PathKind.secondary) };
    }
    return new Row[] { new Row(metric, PathKind.none) };
  }

  /**
   * One section is built for each row. The report title comes from the source of the first section
   * that has data. Example: an empty protection section followed by a primary section with data
   * takes the primary source's title. If no section has data, a prompt to select a range is shown
   * instead.
   */
  private static void showReport(JTextPane pane, Port port, Row[] rows)
  {
    String title = null;
    ReportSection[] sections = new ReportSection[rows.length];
    for (int i = 0; i < rows.length; i++) {
      Row row = rows[i];
      ReportDataSource source = ReportRegistry.sourceFor(port, row);
      sections[i] = source.getSection(row);
      if ((sections[i].data != null) && (title == null)) {
        title = source.getTitle();
      }
    }
    if (title == null) {
      pane.setText("Please select a report range to view on the timeline window (using the mouse or keyboard).");
      return;
    }
    pane.setText(HistoryReport.toHtml(sections, title));
    // Moves the caret to the start so the report is shown from the top.
    pane.setCaretPosition(0);
  }

  /**
   * Event, RSL and configuration reports select their own tabs. Every other report type selects
   * the G.826 tab, and no branch selects the BER tab.
   */
  public final void showTabFor(Row row)
  {
    HistoryReport report = ReportRegistry.reportFor(row.metric);
    if ((report instanceof EventHistoryReport)) {
      this.tabs.setSelectedComponent(this.eventTab);
    } else if ((report instanceof RslHistoryReport))
      this.tabs.setSelectedComponent(this.rslTab);
    else if ((report instanceof ConfigurationHistoryReport))
      this.tabs.setSelectedComponent(this.configTab);
    else
      this.tabs.setSelectedComponent(this.g826Tab);
  }
}
