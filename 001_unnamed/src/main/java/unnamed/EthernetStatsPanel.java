/*
 * Shows statistics for a selected time range of one Ethernet link in three tabs, with a status
 * line above: a grid of receive and transmit counters and rates, a sorted event list, and an HTML
 * configuration summary. showPeriod merges the chosen slice of the public periods list into one
 * Port, and refresh pushes it through four updaters. showPrompt passes null, which empties every
 * tab. The stats grid is placed by a cursor of column and gridRow that setStartColumn resets and
 * addStatRow advances, so each block's layout follows from call order alone.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.text.html.HTMLEditorKit;

public final class EthernetStatsPanel extends ToggleablePanel {

    private JTextPane textPane = new JTextPane();
    private AlarmLogPanel eventTable = new AlarmLogPanel();
    private EventListModel eventModel = new EventListModel();
    private JLabel statusLabel = new JLabel();
    /**
     * The link whose counters updateStats reads; showPeriod sets it before each refresh.
     */
    private PortChannel currentLink;
    /**
     * The next grid row for addStatRow. setStartColumn resets it to 2, below the incomplete-bin
     * notice in row 0 and the Rx/Tx headers in row 1.
     */
    private int gridRow;
    /**
     * The length of the shown period, cached by updateStats as the divisor for every rate cell.
     */
    private long periodDuration;
    private Sorter eventSorter = new Sorter("sorter");
    private JTabbedPane tabs = new JTabbedPane();
    private ReportBuilder reportBuilder = new ReportBuilder();
    /**
     * The caller must fill this before showPeriod, which slices it by the tab event's start and
     * end.
     */
    public List periods;
    /**
     * The first of the three value columns for the current block: 1 for Rx and 5 for Tx, with
     * column 4 holding a spacer.
     */
    private int column;
    private JPanel statsPanel = new JPanel(new GridBagLayoutLowMem());
    /**
     * Left null by the static block, so rows given this colour get labels without the tinted
     * opaque background that createStatLabel gives coloured rows.
     */
    public static final Color accentColor;

    private JLabel incompleteLabel = new JLabel("This period contains one or more incomplete bins.");

    static {
        accentColor = null;
        NumberFormat.getIntegerInstance();
    }

    public EthernetStatsPanel() {
        super(new BorderLayout());
        this.statsPanel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        this.statsPanel.setBackground(Color.WHITE);
        final JPanel events = this.createEventsPanel();
        final JComponent configPane = this.createConfigPane();
        this.statusLabel.setFont(UiTheme.getPlainFont());
        this.statusLabel.setOpaque(false);
        this.statusLabel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        // The stats and configuration panes are wrapped in scroll panes so the grid and HTML can
        // outgrow the tab; the events panel is added as it is.
        this.tabs.add("Ethernet Stats", new JScrollPane(this.statsPanel));
        this.tabs.add("Events", events);
        this.tabs.add("Configuration", new JScrollPane(configPane));
        this.incompleteLabel.setFont(UiTheme.getThemeFont());
        this.incompleteLabel.setIcon(Icons.warning.scaled(this, 0.8f));
        this.add(this.statusLabel, "North");
        this.add(this.tabs, "Center");
    }

    private JComponent createConfigPane() {
        this.textPane.setEditable(false);
        this.textPane.setEditorKit(new HTMLEditorKit());
        return this.textPane;
    }

    private JPanel createEventsPanel() {
        final DefaultListSelectionModel eventSelection = new DefaultListSelectionModel();
        // Mode 0 is ListSelectionModel.SINGLE_SELECTION, so at most one event row can be selected.
        eventSelection.setSelectionMode(0);
        this.eventTable.setModels(this.eventModel, eventSelection);
        final JPanel eventsPanel = new JPanel(new BorderLayout());
        eventsPanel.add(this.eventTable, "Center");
        return eventsPanel;
    }

    /**
     * Only shows or hides the status line.
     */
    public final void setEnabled(final boolean enabled) {
        this.statusLabel.setVisible(enabled);
    }

    public final void showPeriod(final PortChannel linkId, final TabEvent tabEvent) {
        this.currentLink = linkId;
        // subList takes start inclusive and end exclusive, so a tab event with start 3 and end 6
        // merges periods 3, 4 and 5. Bounds outside the list throw IndexOutOfBoundsException.
        final Port period = Port.fromList(this.periods.subList(tabEvent.start, tabEvent.end));
        this.refresh(period);
    }

    public final void showPrompt() {
        // refresh(null) sets the status text to null, so the prompt must be set after it.
        this.refresh(null);
        this.statusLabel.setText("Use the left mouse button to select a time period in the graph above.");
        this.statusLabel.setVisible(true);
    }

    private void refresh(final Port period) {
        // Every updater accepts null and clears its part of the view. updateStats runs last and
        // ends with validate and repaint.
        this.updateStatusLabel(period);
        this.updateEvents(period);
        this.updateConfigText(period);
        this.updateStats(period);
    }

    private void updateConfigText(final Port period) {
        String text;
        if (period == null) {
            text = "";
        } else {
            this.reportBuilder.setPort(period);
            // Asks the builder for the summary section of the period with no path kind. The single
            // section is wrapped in an array because render takes an array of pages.
            final ReportSection portSummary = (ReportSection)this.reportBuilder.valueOf(new Row(PerformanceMetric.SUMMARY, PathKind.none));
            final ReportSection[] portPages = { portSummary };
            final ReportOptions options = this.reportBuilder.getOptions();
            text = ReportRenderer.render(portPages, options);
        }
        this.textPane.setText(text);
    }

    private void updateEvents(final Port period) {
        CompositeList events = null;
        if (period != null) {
            final PeriodDataKey idSummary = new PeriodDataKey(Category.eventDetected, PathKind.none);
            // Event data may be absent from a period. That case and a null period both leave the
            // model with an empty list.
            events = (CompositeList)period.get(idSummary);
        }
        if (events != null) {
            final List eventList = events.getItems();
            // Sorts the list obtained from getItems in place with eventSorter before the model
            // receives it.
            Collections.sort(eventList, this.eventSorter);
            this.eventModel.setItems(eventList);
        } else {
            this.eventModel.setItems(new ArrayList());
        }
    }

    private void updateStats(final Port period) {
        // The grid is rebuilt from scratch on every refresh. A null period stops right after
        // clearing, so the tab shows nothing.
        this.statsPanel.removeAll();
        if (period == null) {
            this.validate();
            this.repaint();
            return;
        }
        final PeriodDataKey id16Summary = new PeriodDataKey(Category.ethernetPerformance, PathKind.none);
        final StatsEntry stats16 = (StatsEntry)period.get(id16Summary);
        // Counters for the current link only, taken from the period's Ethernet performance entry.
        final CounterStats aggregateStats = stats16.statsFor(this.currentLink);
        this.periodDuration = period.duration;
        if (period.incomplete) {
            // Row 0, spanning four columns, holds the notice only when the period has an
            // incomplete bin. Rows below start at 2 either way, so the grid does not shift.
            this.statsPanel.add(this.incompleteLabel, GridBagUtil.createFullCell(0, 0, 4, 1, 0.0, 0.0, 10, 1, new Insets(0, 0, 6, 0)));
        }
        // The Rx header spans columns 1 to 3 and the Tx header columns 5 to 7, above their value,
        // rate and percent cells. The filler in column 4 adds a 12-pixel right inset between the
        // two blocks.
        this.statsPanel.add(createHeaderLabel("Rx"), GridBagUtil.createFullCell(1, 1, 3, 1, 0.0, 0.0, 10, 1, GridBagUtil.EMPTY_INSETS));
        this.statsPanel.add(createHeaderLabel("Tx"), GridBagUtil.createFullCell(5, 1, 3, 1, 0.0, 0.0, 10, 1, GridBagUtil.EMPTY_INSETS));
        this.statsPanel.add(new FillerPanel(), GridBagUtil.createCellWithInsets(4, 1, new Insets(0, 0, 0, 12)));
        this.setStartColumn(1);
        this.addStatRow(EthernetStatsPanel.accentColor, null, htmlBold("Mbits"), htmlBold("Mbps"), null);
        // The division by 1000 happens before the multiply, in long arithmetic. For example, 5,500
        // with a duration of 60 gives 5 × 60 = 300, because the remainder below 1000 is dropped.
        // The rate cell then shows 300 / 60 = 5.
        this.addStatValue(TrafficChartPanel.rxThroughput.color, "Utilization", aggregateStats.scaledValue128 / 1000L * this.periodDuration);
        this.addBlankRow();
        this.addStatRow(EthernetStatsPanel.accentColor, null, htmlBold("Frames"), htmlBold("Fps"), null);
        final long rxUnicast = aggregateStats.slot0;
        final long rxMulticast = aggregateStats.slot16;
        final long rxBroadcast = aggregateStats.slot8;
        // The three frame kinds sum to the total used for the percent column; a total of 0 leaves
        // every percent cell in this block blank.
        final long rxTotal = rxUnicast + rxMulticast + rxBroadcast;
        this.addStatValueWithPercent(TrafficChartPanel.rxUnicast.color, "Unicast", rxUnicast, rxTotal);
        this.addStatValueWithPercent(TrafficChartPanel.rxMulticast.color, "Multicast", rxMulticast, rxTotal);
        this.addStatValueWithPercent(TrafficChartPanel.rxBroadcast.color, "Broadcast", rxBroadcast, rxTotal);
        this.addBlankRow();
        this.addStatValue(TrafficChartPanel.rxDiscards.color, "Discards", aggregateStats.slot24);
        // sumPrimary gives the Rx error row. The indented rows that follow list the individual
        // counters beneath it.
        this.addStatValue(TrafficChartPanel.rxErrors.color, "Errors", aggregateStats.sumPrimary());
        this.addStatValue(EthernetStatsPanel.accentColor, "    Fragments", aggregateStats.slot104);
        this.addStatValue(EthernetStatsPanel.accentColor, "    Jabbers", aggregateStats.slot112);
        this.addStatValue(EthernetStatsPanel.accentColor, "    Undersize", aggregateStats.slot96);
        this.addStatValue(EthernetStatsPanel.accentColor, "    Alignment errors", aggregateStats.slot72);
        this.addStatValue(EthernetStatsPanel.accentColor, "    FCS errors", aggregateStats.slot64);
        this.addStatValue(EthernetStatsPanel.accentColor, "    Frames too long", aggregateStats.slot80);
        this.addStatValue(EthernetStatsPanel.accentColor, "    Pause frames", aggregateStats.slot56);
        // Restarts the cursor at row 2 in column 5, so the Tx block lines up row for row with the
        // Rx block.
        this.setStartColumn(5);
        this.addStatRow(EthernetStatsPanel.accentColor, null, htmlBold("Mbits"), htmlBold("Mbps"), null);
        this.addStatValue(TrafficChartPanel.txThroughput.color, "Utilization", aggregateStats.scaledValue132 / 1000L * this.periodDuration);
        this.addBlankRow();
        this.addStatRow(EthernetStatsPanel.accentColor, null, htmlBold("Frames"), htmlBold("Fps"), null);
        final long txUnicast = aggregateStats.slot32;
        final long txMulticast = aggregateStats.slot48;
        final long txBroadcast = aggregateStats.slot40;
        final long txTotal = txUnicast + txMulticast + txBroadcast;
        this.addStatValueWithPercent(TrafficChartPanel.txUnicast.color, "Unicast", txUnicast, txTotal);
        this.addStatValueWithPercent(TrafficChartPanel.txMulticast.color, "Multicast", txMulticast, txTotal);
        this.addStatValueWithPercent(TrafficChartPanel.txBroadcast.color, "Broadcast", txBroadcast, txTotal);
        // These two blank rows match the Rx blank row and its Discards row, which puts Tx Errors
        // on grid row 11 beside Rx Errors.
        this.addBlankRow();
        this.addBlankRow();
        this.addStatValue(TrafficChartPanel.txErrors.color, "Errors", aggregateStats.sumSecondary());
        // Blank rows keep the Tx pause/collision rows aligned below the Rx error breakdown
        this.addBlankRow();
        this.addBlankRow();
        this.addBlankRow();
        this.addBlankRow();
        this.addBlankRow();
        this.addBlankRow();
        this.addStatValue(EthernetStatsPanel.accentColor, "    Pause frames", aggregateStats.slot88);
        this.addStatValue(EthernetStatsPanel.accentColor, "    Collisions", aggregateStats.slot120);
        // validate and repaint are needed because components were removed and added while the
        // panel may already be showing.
        this.validate();
        this.repaint();
    }

    private static JLabel createHeaderLabel(final String text) {
        // Alignment 0 is SwingConstants.CENTER. The label is made opaque so the group background
        // is painted.
        final JLabel label = new JLabel(text, 0);
        label.setFont(UiTheme.getThemeFont());
        label.setForeground(LabelGroup.foreground);
        label.setBackground(LabelGroup.background);
        label.setOpaque(true);
        return label;
    }

    private void updateStatusLabel(final Port period) {
        final JLabel label = this.statusLabel;
        String text;
        if (period == null) {
            text = null;
        } else {
            text = "Selected Period: " + DateTimeFormatter.formatRange(period.start, period.end);
        }
        label.setText(text);
    }

    private void setStartColumn(final int column) {
        this.column = column;
        // Row 2 is the first row under the headers in row 1.
        this.gridRow = 2;
    }

    /**
     * Places up to four cells on gridRow, then advances it. The label goes to column 0 only when
     * it is non-null; the value, rate and percent cells are always added, and a null text gives an
     * empty cell.
     */
    private void addStatRow(final Color borderColor, final String label, final String value, final String rate, final String percent) {
        if (label != null) {
            this.statsPanel.add(createStatLabel(label, 1, EthernetStatsPanel.accentColor), GridBagUtil.createFullCell(0, this.gridRow, 1, 1, 1.0, 0.0, 17, 0, new Insets(0, 0, 0, 6)));
        }
        this.statsPanel.add(createStatLabel(value, 0, borderColor), GridBagUtil.createFullCell(this.column, this.gridRow, 1, 1, 1.0, 0.0, 17, 1, new Insets(0, 0, 0, 0)));
        this.statsPanel.add(createStatLabel(rate, 0, borderColor), GridBagUtil.createFullCell(this.column + 1, this.gridRow, 1, 1, 1.0, 0.0, 17, 1, new Insets(0, 0, 0, 0)));
        this.statsPanel.add(createStatLabel(percent, 0, borderColor), GridBagUtil.createFullCell(this.column + 2, this.gridRow, 1, 1, 1.0, 0.0, 17, 1, new Insets(0, 0, 0, 0)));
        ++this.gridRow;
    }

    private static JLabel createStatLabel(final String text, final int style, final Color borderColor) {
        // Alignment 4 is SwingConstants.RIGHT, so numbers line up. Style 1 is Font.BOLD, used for
        // row labels, and 0 is Font.PLAIN, used for values.
        final JLabel label = new JLabel(text, 4);
        label.setFont(UiTheme.getThemeFont().deriveFont(style));
        // Only coloured rows get coloured text on a tinted opaque background; a null colour keeps
        // the default look.
        if (borderColor != null) {
            label.setForeground(borderColor);
            label.setBackground(ColorUtil.tint(borderColor));
            label.setOpaque(true);
        }
        return label;
    }

    private void addStatValue(final Color borderColor, final String label, final long value) {
        // A total of 0 suppresses the percent cell.
        this.addStatValueWithPercent(borderColor, label, value, 0L);
    }

    private void addStatValueWithPercent(final Color borderColor, final String label, final long value, final long total) {
        final DecimalFormat format = new DecimalFormat();
        // The rate is value / periodDuration in long division, so it needs a nonzero duration and
        // drops fractions. The percent is rounded from float: 30 of 120 frames gives
        // Math.round(25.0) = 25%. DecimalFormat groups digits by the default locale.
        this.addStatRow(borderColor, label, format.format(value), "  " + format.format(value / this.periodDuration), (total == 0L) ? null : ("  " + Math.round(100.0f * value / total) + "%"));
    }

    private static String htmlBold(String text) {
        // The html wrapper lets JLabel render the text in bold.
        text = "<html><b>" + text + "</b></html>";
        return text;
    }

    private void addBlankRow() {
        // Single spaces, rather than null, give the blank cells a line of text height.
        this.addStatRow(EthernetStatsPanel.accentColor, null, " ", " ", " ");
    }
}
