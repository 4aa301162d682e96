/*
 * Shows a performance statistics table with Start All, Stop All and Clear All buttons, an
 * elapsed-time readout, a data-reset warning and an export section. The constructor builds the
 * layout and registers the controls with a ComponentBinder that starts them disabled. bind then
 * pulls four models from the context by the keys getRequiredKeys lists. Each model change enables
 * the controls and refreshes the elapsed time, the button states, the warning and the table,
 * taking button states from the monitor only when it reports ready. Because monitor starts null,
 * refresh, updateButtons and onModelChanged must not run before bind.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public final class MonitorPanel2 extends BasePanel {
   /**
    * Null until bind; the update methods dereference it without a check.
    */
   private MonitorModel monitor = null;
   private LiveValues liveValues;
   private LogicalComponentModel aggregator;
   private EditHost summaryModel;
   /**
    * Holds the enabled and showing state of the controls registered in initComponents, so
    * enablement and visibility are changed through it rather than on the components.
    */
   private final ComponentBinder controlState = new ComponentBinder();
   private final JButton startAllButton = new JButton();
   private final JButton stopAllButton = new JButton();
   private final JButton clearAllButton = new JButton();
   private final DestinationJTable statsTable = new DestinationJTable();
   private final ExportPanel statsSection = new ExportPanel();
   private final JScrollPane tableScroll = new JScrollPane();
   private final JPanel controlPanel;
   private final JLabel tableLabel;
   private final InfoPanel resetWarning;
   private final JLabel elapsedLabel;
   private final JLabel elapsedValue;
   /**
    * The same four keys feed getRequiredKeys and bind; only the monitor key is public.
    */
   public static final ConfigKey MONITOR_KEY;
   private static final ConfigKey SUMMARY_KEY;
   private static final ConfigKey LIVE_VALUES_KEY;
   private static final ConfigKey AGGREGATOR_KEY;
   private final CellRenderer cellRenderer;

   static {
      MONITOR_KEY = new ConfigKey(ComponentType.dacEsPerformanceViewModel, ConfigName.PRIMARY);
      SUMMARY_KEY = new ConfigKey(ComponentType.logicalComponentInfoModel, ConfigName.PRIMARY);
      LIVE_VALUES_KEY = new ConfigKey(ComponentType.identityModel, ConfigName.SECONDARY);
      AGGREGATOR_KEY = new ConfigKey(ComponentType.targetModel, ConfigName.SECONDARY);
   }

   public MonitorPanel2() {
      new MonitorResources();
      this.controlPanel = new JPanel();
      this.tableLabel = new JLabel();
      this.resetWarning = new InfoPanel(true);
      this.elapsedLabel = new JLabel();
      this.elapsedValue = new JLabel();
      this.cellRenderer = new CellRenderer();
      this.initComponents();
   }

   public final ConfigKey[] getRequiredKeys() {
      // These are exactly the keys bind reads, so a context holding all four satisfies it.
      return new ConfigKey[]{MONITOR_KEY, SUMMARY_KEY, LIVE_VALUES_KEY, AGGREGATOR_KEY};
   }

   public final void bind(ContextSource context) {
      // The models are fetched and checked by setModels before bindContext runs.
      this.setModels((MonitorModel)context.get(MONITOR_KEY), (EditHost)context.get(SUMMARY_KEY), (LiveValues)context.get(LIVE_VALUES_KEY), (LogicalComponentModel)context.get(AGGREGATOR_KEY));
      this.bindContext(context);
   }

   /**
    * All four are passed to Preconditions.requireAll before any field is assigned.
    */
   private void setModels(MonitorModel monitor, EditHost summaryModel, LiveValues liveValues, LogicalComponentModel aggregator) {
      Preconditions.requireAll(monitor, summaryModel, liveValues, aggregator);
      this.monitor = monitor;
      this.liveValues = liveValues;
      this.summaryModel = summaryModel;
      this.aggregator = aggregator;
   }

   public final void refresh() {
      this.updateButtonStates();
      this.updateTable();
   }

   public final void updateButtons() {
      this.updateButtonStates();
   }

   /**
    * setAllEnabled(true) runs first and updateButtonStates after it, so the three buttons end up
    * with the monitor's states rather than all enabled. The table is set once the monitor is
    * ready, which it may become after the panel was shown.
    */
   public final void onModelChanged(EventSource source, ChangeEvent4 event) {
      this.enableControls();
      this.updateElapsedTime();
      this.updateButtonStates();
      this.updateResetWarning();
      this.updateTable();
   }

   private void updateResetWarning() {
      // Shown while the monitor reports its data not intact, and hidden again once it does.
      this.resetWarning.setVisible(!this.monitor.isDataIntact());
   }

   private void updateElapsedTime() {
      // Integer division drops partial seconds: 1999 ms shows as 00:00:01.
      String text = formatElapsed(this.monitor.getElapsedMillis() / 1000L);
      this.elapsedValue.setText(text);
   }

   // Formats a number of seconds as HH:MM:SS
   private static String formatElapsed(long totalSeconds) {
      // 3725 seconds gives 1 hour, remainder 125, 2 minutes and 5 seconds, so "01:02:05". Only
      // values below 10 get a leading zero, so hours are not capped: 360000 seconds gives
      // "100:00:00".
      long hours = totalSeconds / 3600L;
      long remainder = totalSeconds - hours * 3600L;
      long minutes = remainder / 60L;
      long seconds = remainder - minutes * 60L;
      String hoursText;
      if(hours < 10L) {
         hoursText = "0" + hours;
      } else {
         hoursText = String.valueOf(hours);
      }

      String minutesText;
      if(minutes < 10L) {
         minutesText = "0" + minutes;
      } else {
         minutesText = String.valueOf(minutes);
      }

      String secondsText;
      if(seconds < 10L) {
         secondsText = "0" + seconds;
      } else {
         secondsText = String.valueOf(seconds);
      }

      return hoursText + ":" + minutesText + ":" + secondsText;
   }

   private void updateTable() {
      // The model check is by reference, so this setup runs once per new table model; repeated
      // updates neither reset column widths nor wrap the renderers again.
      if((this.monitor.isReady()) && (this.statsTable.getModel() != this.monitor.getTableModel())) {
         this.statsTable.setModel(this.monitor.getTableModel());
         // Selection uses the monitor's selection model, so the selected rows live in the monitor
         // rather than the table.
         this.statsTable.setSelectionModel(this.monitor.getSelectionModel());
         // Assumes at least seven columns; getColumn fails for a missing index.
         this.statsTable.getColumnModel().getColumn(0).setPreferredWidth(185);
         this.statsTable.getColumnModel().getColumn(1).setPreferredWidth(70);
         this.statsTable.getColumnModel().getColumn(2).setPreferredWidth(70);
         this.statsTable.getColumnModel().getColumn(3).setPreferredWidth(70);
         this.statsTable.getColumnModel().getColumn(4).setPreferredWidth(70);
         this.statsTable.getColumnModel().getColumn(5).setPreferredWidth(70);
         this.statsTable.getColumnModel().getColumn(6).setPreferredWidth(70);
         this.statsTable.setAutoResizeMode(2);

         for(int column = 0; column < this.statsTable.getColumnCount(); ++column) {
            // The shared CellRenderer is installed first; the renderer the table then reports for
            // that column is read back and wrapped, and the wrapper becomes the column renderer.
            this.statsTable.setColumnRenderer(column, this.cellRenderer);
            final javax.swing.table.TableCellRenderer shared = this.statsTable.getCellRenderer(0, column);
            this.statsTable.setColumnRenderer(column, new javax.swing.table.TableCellRenderer() {
               // Cells follow the table's enabled state, so they grey out until the first update.
               public java.awt.Component getTableCellRendererComponent(javax.swing.JTable table, Object value, boolean selected, boolean focus, int row, int col) {
                  java.awt.Component cell = shared.getTableCellRendererComponent(table, value, selected, focus, row, col);
                  cell.setEnabled(table.isEnabled());
                  return cell;
               }
            });
         }

      }
   }

   public final void setPanelVisible(boolean visible) {
      super.setPanelVisible(visible);
      // Passes visibility on to the binder so the registered controls follow the panel.
      this.controlState.setShowing(visible);
   }

   private void enableControls() {
      // Turns on the registered controls, buttons included; onModelChanged narrows the buttons
      // right after.
      this.controlState.setAllEnabled(true);
   }

   private void initComponents() {
      // The controls registered here start disabled and are first turned on by enableControls
      // during a model change.
      this.controlState.register(this.tableScroll);
      this.controlState.register(this.statsTable);
      this.controlState.register(this.startAllButton);
      this.controlState.register(this.stopAllButton);
      this.controlState.register(this.clearAllButton);
      this.controlState.register(this.resetWarning);
      this.controlState.register(this.elapsedLabel);
      this.controlState.register(this.elapsedValue);
      this.controlState.register(this.statsSection.view);
      this.controlState.setAllEnabled(false);
      UiTheme.getColor("LiveDataValues");
      this.statsTable.getTableHeader().setReorderingAllowed(false);
      this.statsTable.setName("monitorTable");
      this.statsSection.addTable(this.statsTable, "Performance Statistics");
      this.tableLabel.setText("Performance Statistics:");
      // The mnemonic moves focus to the statistics table through setLabelFor.
      this.tableLabel.setDisplayedMnemonic('A');
      this.tableLabel.setLabelFor(this.statsTable);
      this.startAllButton.setText("Start All");
      this.startAllButton.setToolTipText("Start all monitors.");
      this.startAllButton.setMnemonic('S');
      // Not focusable, so a click leaves keyboard focus where it was.
      this.startAllButton.setFocusable(false);
      this.startAllButton.setName("StartAllButton");
      this.startAllButton.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent event) {
            MonitorPanel2.onStartAll(MonitorPanel2.this);
         }
      });
      this.stopAllButton.setText("Stop All");
      this.stopAllButton.setToolTipText("Stop all monitors.");
      this.stopAllButton.setMnemonic('P');
      this.stopAllButton.setFocusable(false);
      this.stopAllButton.setName("StopAllButton");
      this.stopAllButton.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent event) {
            MonitorPanel2.onStopAll(MonitorPanel2.this);
         }
      });
      this.clearAllButton.setText("Clear All");
      this.clearAllButton.setToolTipText("Clear all monitor values.");
      this.clearAllButton.setMnemonic('L');
      this.clearAllButton.setFocusable(false);
      this.clearAllButton.setName("ClearAllButton");
      this.clearAllButton.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent event) {
            MonitorPanel2.onClearAll(MonitorPanel2.this);
         }
      });
      this.resetWarning.setName("ResetWarninWLabel");
      this.resetWarning.setMessage("Collected data has been reset since start of monitoring.");
      this.resetWarning.setIcon(Icons.WARNING.getIconFor(this));
      // Hidden until updateResetWarning finds the monitor's data not intact.
      this.resetWarning.setVisible(false);
      this.statsSection.snapshotSource = new ExportPanel.SnapshotSource() {
         // Each export builds a fresh map keyed by the elapsed label's text with the displayed
         // time as value. populateSnapshot then adds entries from the summary, live-value and
         // aggregator models, which are still null before bind.
         public final Map getSnapshot() {
            DataMap data;
            (data = MapFactory.fromMap(new HashMap())).put(MonitorPanel2.getElapsedLabel(MonitorPanel2.this).getText(), MonitorPanel2.getElapsedValue(MonitorPanel2.this).getText());
            ExportPanel.populateSnapshot(data, MonitorPanel2.getSummaryModel(MonitorPanel2.this), MonitorPanel2.getLiveValues(MonitorPanel2.this), MonitorPanel2.getAggregator(MonitorPanel2.this));
            return data;
         }
      };
      this.tableScroll.setPreferredSize(new Dimension(623, 20));
      this.tableScroll.getViewport().add(this.statsTable, (Object)null);
      this.elapsedLabel.setText("Elapsed Time:");
      this.elapsedLabel.setLabelFor(this.elapsedValue);
      this.elapsedValue.setToolTipText("Hours:Minutes:Seconds");
      this.controlPanel.setLayout(new GridBagLayoutLowMem());
      this.controlPanel.add(this.startAllButton, new GridConstraints(0, 0, 1, 1, 0.0D, 0.0D, 18, 2, new Insets(0, 0, 12, 0), 0, 0));
      this.controlPanel.add(this.stopAllButton, new GridConstraints(0, 1, 1, 1, 0.0D, 0.0D, 18, 2, new Insets(0, 0, 12, 0), 0, 0));
      this.controlPanel.add(this.clearAllButton, new GridConstraints(0, 2, 1, 1, 0.0D, 0.0D, 18, 2, new Insets(0, 0, 12, 0), 0, 0));
      this.controlPanel.add(this.resetWarning, new GridConstraints(0, 3, 2, 1, 1.0D, 0.0D, 18, 2, new Insets(12, 0, 0, 0), 0, 0));
      this.controlPanel.add(this.elapsedLabel, new GridConstraints(0, 4, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(12, 0, 0, 0), 0, 0));
      this.controlPanel.add(this.elapsedValue, new GridConstraints(0, 5, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(3, 12, 0, 0), 0, 0));
      this.controlPanel.add(new FillerPanel(), new GridConstraints(1, 6, 1, 1, 1.0D, 1.0D, 18, 1, new Insets(0, 0, 0, 0), 0, 0));
      this.controlPanel.add(this.statsSection.view, new GridConstraints(0, 7, 1, 1, 0.0D, 0.0D, 18, 1, new Insets(0, 0, 0, 0), 0, 0));
      this.setLayout(new GridBagLayoutLowMem());
      this.add(this.tableLabel, new GridConstraints(0, 0, 2, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 12, 0), 0, 0));
      this.add(this.tableScroll, new GridConstraints(0, 1, 1, 1, 1.0D, 1.0D, 18, 1, new Insets(0, 0, 0, 0), 0, 0));
      this.add(this.controlPanel, new GridConstraints(1, 1, 2, 1, 0.0D, 0.0D, 18, 1, new Insets(0, 12, 0, 0), 0, 0));
      this.add(new PerformanceWarningLabel(), GridBagUtil.createSpanFill(0, 2, 2, 1, new Insets(12, 0, 0, 0)));
      // Starts hidden; setPanelVisible also tells the binder it is not showing.
      this.setPanelVisible(false);
      // Initial button states in the binder: start and clear on, stop off. The first
      // updateButtonStates replaces them.
      this.controlState.setEnabled(this.startAllButton, true);
      this.controlState.setEnabled(this.stopAllButton, false);
      this.controlState.setEnabled(this.clearAllButton, true);
   }

   private void startAll() {
      // The monitor is only asked to start or stop when ready, but the button states are refreshed
      // either way, so a monitor that is not ready leaves all three disabled.
      if(this.monitor.isReady()) {
         this.monitor.startAll();
      }

      this.updateButtonStates();
   }

   private void stopAll() {
      if(this.monitor.isReady()) {
         this.monitor.stopAll();
      }

      this.updateButtonStates();
   }

   private void updateButtonStates() {
      boolean[] states;
      // Defaults to all disabled. The monitor's array is read by position (0 start, 1 stop, 2
      // clear), so it must hold at least three entries.
      states = new boolean[]{false, false, false};
      if(this.monitor.isReady()) {
         states = this.monitor.getButtonStates();
      }

      this.controlState.setEnabled(this.startAllButton, states[0]);
      this.controlState.setEnabled(this.stopAllButton, states[1]);
      this.controlState.setEnabled(this.clearAllButton, states[2]);
   }

   private void clearAll() {
      // Unlike start and stop, clear reaches the monitor without a ready check and leaves the
      // button states as they are.
      this.monitor.clearAll();
   }

   public static void onStartAll(MonitorPanel2 panel) {
      panel.startAll();
   }

   public static void onStopAll(MonitorPanel2 panel) {
      panel.stopAll();
   }

   public static void onClearAll(MonitorPanel2 panel) {
      panel.clearAll();
   }

   /**
    * These static accessors let the anonymous snapshot source read private fields.
    */
   public static JLabel getElapsedLabel(MonitorPanel2 panel) {
      return panel.elapsedLabel;
   }

   public static JLabel getElapsedValue(MonitorPanel2 panel) {
      return panel.elapsedValue;
   }

   public static EditHost getSummaryModel(MonitorPanel2 panel) {
      return panel.summaryModel;
   }

   public static LiveValues getLiveValues(MonitorPanel2 panel) {
      return panel.liveValues;
   }

   public static LogicalComponentModel getAggregator(MonitorPanel2 panel) {
      return panel.aggregator;
   }

}
