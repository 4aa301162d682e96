/*
 * Shows live monitor readings as one titled two-column table per monitor group, with buttons to
 * start, stop or clear all monitors and a panel that exports the tables. After bind stores the
 * monitor set and three further models, refresh rebuilds every table from the set's catalogs and
 * fills rowsByMonitor so each monitor points at its group's table model. It then registers
 * pollListener on each monitor, and each poll event reformats that monitor's value into its row.
 * updateButtonStates derives the enabled buttons from whether rows exist and whether the set is
 * running, and onHide detaches the listener until the next rebuild.
 */
package unnamed;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import wmt.radiodist.sensormodels.CurrentBerValueInterface;
import wmt.radiodist.sensormodels.FrameLossSecondsValueInterface;

public class MonitorPanel extends BasePanel {
  /** A monitor of the set: a model that names itself (not the link poller Monitor). */
  public interface Monitor extends ModelListener2 { String getName(); }
  /**
   * Null until bind stores it; refresh and the button handlers dereference it, so they need bind
   * to have run first.
   */
  private MonitorSet monitorSet = null;
  private ConfigEntries configEntries;
  private LogicalComponentModel catalog;
  private EditHost options;
  /**
   * Both renderers start alike; buildUi then right-aligns this one and gives it the LiveDataValues
   * color, and rebuildMonitors puts it on each Value column while nameRenderer goes on each
   * Monitor column.
   */
  private final DefaultTableCellRenderer valueRenderer = new BaseCellRenderer(UiTheme.getColor("Highlight"), 3);
  private final DefaultTableCellRenderer nameRenderer = new BaseCellRenderer(UiTheme.getColor("Highlight"), 3);
  /**
   * Monitors of one group share the same model. The key set is also the list of monitors that
   * onHide and rebuildMonitors detach from and attach to, and its size decides whether the buttons
   * are enabled.
   */
  private final Map rowsByMonitor = new HashMap(); // Monitor -> table model holding its row.
  /**
   * Every component registered in buildUi is enabled or disabled through this binder; it starts
   * globally disabled and onModelChanged turns it on.
   */
  private final ComponentBinder enabler = new ComponentBinder();
  private final JButton startAllButton = new JButton();
  private final JButton stopAllButton = new JButton();
  private final JButton clearAllButton = new JButton();
  private ToggleablePanel monitorList = new ToggleablePanel(new GridBagLayoutLowMem());
  private final ExportPanel snapshotter = new ExportPanel();
  private final JPanel controlsPanel = new JPanel();
  private final InfoPanel resetWarningLabel = new InfoPanel();
  private final PerformanceWarningLabel configChangeLabel = new PerformanceWarningLabel();

  /**
   * Registered on each monitor by rebuildMonitors; it casts the event source to Monitor, so it
   * must be attached only to monitors.
   */
  private final EventHandler pollListener = new EventHandler() {
    public final void onEvent(ChangeEvent4 event) {
      updateMonitorValue((Monitor) event.getSource());
    }
  };

  public static Class monitorPanelClass;
  /**
   * Evaluated once at class initialization from the class's desired assertion status, caching the
   * Class in monitorPanelClass on the way; formatValue reads it to decide whether an unknown value
   * class throws.
   */
  public static final boolean assertionsDisabled = !(monitorPanelClass == null
      ? (monitorPanelClass = classForName("unnamed.MonitorPanel")) : monitorPanelClass).desiredAssertionStatus();

  private static final ConfigKey MONITOR_KEY = new ConfigKey(ComponentType.sensorsModel, ConfigName.RUNTIME);
  private static final ConfigKey SET_KEY = new ConfigKey(ComponentType.logicalComponentInfoModel, ConfigName.RUNTIME);
  private static final ConfigKey CONFIG_KEY = new ConfigKey(ComponentType.identityModel, ConfigName.CONFIG);
  private static final ConfigKey OPTIONS_KEY = new ConfigKey(ComponentType.targetModel, ConfigName.CONFIG);

  public MonitorPanel() {
    buildUi();
  }

  /**
   * The same four keys that bind looks up in the ContextSource.
   */
  public final ConfigKey[] getRequiredKeys() {
    return new ConfigKey[] { MONITOR_KEY, SET_KEY, CONFIG_KEY, OPTIONS_KEY };
  }

  /**
   * The SET_KEY value is cast to EditHost and stored as options, and the OPTIONS_KEY value is cast
   * to LogicalComponentModel and stored as catalog; bindContext runs only after all four fields
   * are set.
   */
  public final void bind(ContextSource params) {
    bindDependencies((MonitorSet) params.get(MONITOR_KEY),
        (EditHost) params.get(SET_KEY),
        (ConfigEntries) params.get(CONFIG_KEY),
        (LogicalComponentModel) params.get(OPTIONS_KEY));
    bindContext(params);
  }

  private void bindDependencies(MonitorSet monitorSet, EditHost options, ConfigEntries configEntries, LogicalComponentModel catalog) {
    Preconditions.requireAll(monitorSet, options, configEntries, catalog);
    this.monitorSet = monitorSet;
    this.configEntries = configEntries;
    this.options = options;
    this.catalog = catalog;
  }

  /**
   * The first updateButtonStates still sees the rows from the previous build; rebuildMonitors
   * calls it again once rowsByMonitor holds the new monitors.
   */
  public final void refresh() {
    updateButtonStates();
    rebuildMonitors();
  }

  /**
   * Detaches pollListener from every mapped monitor so hidden tables stop receiving updates; the
   * map itself is kept, and the next rebuildMonitors attaches the listener again.
   */
  public final void onHide() {
    for (Iterator i = rowsByMonitor.keySet().iterator(); i.hasNext(); ) {
      Monitor monitor;
      (monitor = (Monitor) i.next()).removeListener(pollListener);
    }
  }

  /**
   * Any change event enables every registered component; neither the event nor its source is
   * inspected.
   */
  public final void onModelChanged(final EventSource source, final ChangeEvent4 event) {
    enableAll();
  }

  /**
   * Passes the same active flag to the binder, so the registered components get it as well as the
   * panel.
   */
  public final void setActive(boolean active) {
    super.setActive(active);
    enabler.setActive(active);
  }

  private void enableAll() {
    enabler.setGlobalEnabled(true);
  }

  /**
   * Runs once from the constructor, before bind, so nothing here may touch monitorSet or the other
   * bound models.
   */
  private void buildUi() {
    enabler.register(startAllButton);
    enabler.register(stopAllButton);
    enabler.register(clearAllButton);
    enabler.register(resetWarningLabel);
    enabler.register(snapshotter.view);
    enabler.register(monitorList);
    enabler.register(configChangeLabel);

    enabler.setGlobalEnabled(false);
    final Color color = UiTheme.getColor("LiveDataValues");
    valueRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
    valueRenderer.setForeground(color);

    startAllButton.setText("Start All");
    startAllButton.setToolTipText("Start all monitors.");
    startAllButton.setMnemonic('S');
    startAllButton.setFocusable(false);
    startAllButton.setName("StartAllButton");
    startAllButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { startAll(); }
    });

    stopAllButton.setText("Stop All");
    stopAllButton.setToolTipText("Stop all monitors.");
    stopAllButton.setMnemonic('P');
    stopAllButton.setFocusable(false);
    stopAllButton.setName("StopAllButton");
    stopAllButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { stopAll(); }
    });

    clearAllButton.setText("Clear All");
    clearAllButton.setToolTipText("Clear all monitor values.");
    clearAllButton.setMnemonic('L');
    clearAllButton.setFocusable(false);
    clearAllButton.setName("ClearAllButton");
    clearAllButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { clearAll(); }
    });

    resetWarningLabel.setName("ResetWarningLabel");
    resetWarningLabel.setMessage("Data collection has been interrupted and performance counters restarted.");
    resetWarningLabel.setIcon(Icons.warning.getIcon(this));
    resetWarningLabel.setVisible(false);

    configChangeLabel.setName("ConfigChangeInfoLabel");

    // The snapshot reads options, configEntries and catalog when it is requested, not when this
    // source is created, so it uses whatever bind stored most recently.
    snapshotter.snapshotSource = new ExportPanel.SnapshotSource() {
      public Map getSnapshot() {
        DataMap dataMap = MapFactory.create(new HashMap());
        ExportPanel.populateSnapshot(dataMap, MonitorPanel.this.options, MonitorPanel.this.configEntries, MonitorPanel.this.catalog);
        return dataMap;
      }
    };

    controlsPanel.setLayout(new GridBagLayoutLowMem());
    controlsPanel.add(startAllButton, new GridConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    // Insets(0, 6, 0, 0) leaves a 6-pixel gap on the left of the second and third buttons.
    controlsPanel.add(stopAllButton, new GridConstraints(1, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 6, 0, 0), 0, 0));
    controlsPanel.add(clearAllButton, new GridConstraints(2, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 6, 0, 0), 0, 0));
    controlsPanel.add(snapshotter.view, new GridConstraints(2, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(12, 6, 0, 0), 0, 0));

    // Assemble panel.
    setBorder(BorderFactory.createEmptyBorder(12, 0, 0, 0));
    this.setLayout(new GridBagLayoutLowMem());
    final JPanel panel;
    (panel = new JPanel(new GridBagLayoutLowMem())).add(monitorList, new GridConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTHWEST, 18, new Insets(0, 0, 0, 0), 0, 0));
    panel.add(configChangeLabel, new GridConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(12, 0, 0, 0), 0, 0));
    panel.add(resetWarningLabel, new GridConstraints(0, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 0, 0), 0, 0));
    panel.add(controlsPanel, new GridConstraints(0, 9, 1, 1, 0.0, 0.0,
        GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(24, 64, 0, 0), 0, 0));
    panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(), BorderFactory.createEmptyBorder(12, 12, 12, 12)));
    add(panel, GridBagUtil.createCell(0,0));
    add(new FillerPanel(), GridBagUtil.createDefaultCell(9, 9));

    // Goes through the override above, so the binder is made inactive too.
    setActive(false);
    // Initial button states only: start and clear on, stop off; updateButtonStates replaces them
    // on each refresh.
    enabler.setEnabled(startAllButton, true);
    enabler.setEnabled(stopAllButton, false);
    enabler.setEnabled(clearAllButton, true);
  }

  /**
   * Synchronized with updateMonitorValue, so a poll event cannot read rowsByMonitor while it is
   * being cleared and refilled.
   */
  private synchronized void rebuildMonitors() {
    rowsByMonitor.clear();
    snapshotter.reset();
    monitorList.removeAll();
    MonitorCatalog[] catalogs = monitorSet.getCatalogs();

    for (int i = 0; i < catalogs.length; ++i) {
      final MonitorCatalog catalog = catalogs[i];

      // One titled table per monitor group; only its panel is kept.
      final ToggleablePanel blockPanel = new Object() {
        public final ToggleablePanel panel = new ToggleablePanel(new GridBagLayoutLowMem());
        private final JLabel titleLabel = new JLabel();
        private final DestinationJTable table = new DestinationJTable();
        private final MonitorTableModel model = new MonitorTableModel();
        {
          model.addColumn("Monitor", false);
          model.addColumn("Value", false);
          table.setModel(model);
          table.getTableHeader().setReorderingAllowed(false);
          table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
          titleLabel.setText(catalog.title);
          titleLabel.setFont(UiTheme.getThemeFont());
          MonitorDescriptor[] monitors = catalog.monitors;

          for (int i = 0; i < monitors.length; ++i) {
            // Each descriptor name is resolved to its Monitor and mapped to this group's model; if
            // two descriptors resolve to the same monitor, the later group's model replaces the
            // earlier one in the map.
            rowsByMonitor.put(monitorSet.monitorForKey(monitors[i].name), model);
            model.addRow(monitors[i].name, monitors[i].label);
          }

          table.configureColumn(0, 240, 20, true);
          table.setColumnFixed(2, false);
          table.getColumnModel().getColumn(0).setCellRenderer(nameRenderer);
          table.getColumnModel().getColumn(1).setCellRenderer(valueRenderer);

          // A group with no descriptors gets one placeholder row; it is not in rowsByMonitor, so
          // it never receives updates and does not count toward enabling the buttons.
          if (model.getRowCount() == 0) {
            model.addRow("key", "No sensors available");
          }

          panel.add(titleLabel, GridBagUtil.createCellWithInsets(0, 0, new Insets(0, 0, 0, 0)));
          panel.add(SwitchablePanel.wrap(table), GridBagUtil.createFullCell(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(6, 0, 0, 0)));
          snapshotter.addTable(table, catalog.title);
        }
      }.panel;
      // Groups stack in catalog order, and every group after the first gets a 12-pixel top inset.
      monitorList.add(blockPanel, GridBagUtil.createCellWithInsets(0, i, new Insets(i == 0 ? 0 : 12, 0, 0, 0)));
    }

    monitorList.validate();
    // Called only after the loop so that haveRows reflects the freshly filled map.
    updateButtonStates();
    for (Iterator i = rowsByMonitor.keySet().iterator(); i.hasNext(); ) {
      final Monitor monitor;
      (monitor = (Monitor) i.next()).removeListener(pollListener);
      monitor.addListener(pollListener);
      updateMonitorValue(monitor);
    }
  }

  /**
   * A BaseModel may report several names, each a row in the same group table; any other monitor,
   * or one reporting no names, fills the single row named by getName. Each name's descriptor
   * supplies the value class that picks the formatter.
   */
  private synchronized void updateMonitorValue(final Monitor monitor) {
    String[] names = null;

    if (monitor instanceof BaseModel) {
      BaseModel baseModel = (BaseModel) monitor;
      names = baseModel.getNames();
    }

    if (names == null || names.length == 0) {
      names = new String[] {monitor.getName()};
    }

    for (int i = 0; i < names.length; ++i) {
      final String name;
      final String value = formatValue(monitor, monitorSet.findMonitor(name = names[i]).valueClass);
      final MonitorTableModel model = (MonitorTableModel) rowsByMonitor.get(monitor);
      boolean available = monitor.isAvailable();

      // An unavailable monitor shows ---- in its rows, though its value has still been formatted
      // first.
      if (available) {
        model.updateRow(name, value);
      } else {
        model.updateRow(name, "----");
      }
    }
    // Set after every update from the set-wide isAllOk, not from this monitor alone.
    resetWarningLabel.setVisible(! monitorSet.isAllOk());
  }

  private void startAll() {
    setMonitorsRunning(true);
  }

  private void stopAll() {
    setMonitorsRunning(false);
  }

  /**
   * When the set does not report support, neither start nor stop is called, but the buttons are
   * still recomputed.
   */
  private void setMonitorsRunning(boolean enabled) {
    if (monitorSet.isSupported()) {
      if (enabled) {
        monitorSet.startMonitors();
      } else {
        monitorSet.stopMonitors();
      }
    }
    updateButtonStates();
  }

  /**
   * Example: with rows present, a supported running set gives Start off, Stop on, Clear on; an
   * unsupported set counts as not running, so Start on, Stop off. With no rows all three are off.
   */
  private void updateButtonStates() {
    boolean haveRows = rowsByMonitor.size() > 0;
    boolean running = false;
    if (monitorSet.isSupported()) {
      running = monitorSet.isRunning();
    }
    enabler.setEnabled(startAllButton, ! running && haveRows);
    enabler.setEnabled(stopAllButton, running && haveRows);
    enabler.setEnabled(clearAllButton, haveRows);
  }

  private void clearAll() {
    // Only asks the set to clear; this method does not touch the tables itself.
    monitorSet.clearValues();
  }

  /**
   * Compares valueClass by identity against each sensor class in turn, loading each Class lazily
   * into its static field on first use. The first match casts the monitor to that type and formats
   * its reading with the sensor's own formatter, so the monitor must implement the class its
   * descriptor names or the cast throws ClassCastException.
   */
  private static String formatValue(final Monitor monitor, Class valueClass) {
    String string;
    if (valueClass == (doubleValueSensorClass != null ? doubleValueSensorClass :
      (doubleValueSensorClass = classForName("unnamed.DoubleValueSensor")))) {
      final DoubleValueSensor sensor;
      final double value = (sensor = (DoubleValueSensor) monitor).getDoubleValue();
      string = sensor.getDoubleFormat().format(value);
    } else if (valueClass == (longValueSensorClass != null ? longValueSensorClass :
      (longValueSensorClass = classForName("unnamed.LongValueSensor")))) {
      final LongValueSensor sensor;
      final long value = (sensor = (LongValueSensor) monitor).getLongValue();
      string = sensor.getFormat().format(value);
    } else if (valueClass == (ratioValueSensorClass != null ? ratioValueSensorClass :
      (ratioValueSensorClass = classForName("unnamed.RatioValueSensor")))) {
      final RatioValueSensor sensor;
      final double value = (sensor = (RatioValueSensor) monitor).getRatio();
      string = sensor.getDecimalFormat().format(value);
    } else if (valueClass == (counterSensorClass != null ? counterSensorClass :
      (counterSensorClass = classForName("unnamed.CounterSensor")))) {
      final CounterSensor sensor;
      final long value = (sensor = (CounterSensor) monitor).getCounterValue();
      string = sensor.getFormat().format(value);
    } else if (valueClass == (temperatureSensorClass != null ? temperatureSensorClass :
      (temperatureSensorClass = classForName("unnamed.TemperatureSensor")))) {
      final TemperatureSensor sensor;
      final double value = (sensor = (TemperatureSensor) monitor).getTemperature();
      string = sensor.getDecimalFormat().format(value);
    } else if (valueClass == (countSensorClass != null ? countSensorClass :
      (countSensorClass = classForName("unnamed.CountSensor")))) {
      final CountSensor sensor;
      final long value = (sensor = (CountSensor) monitor).getCountValue();
      string = sensor.getFormat().format(value);
    } else if (valueClass == (timeSensorClass != null ? timeSensorClass :
      (timeSensorClass = classForName("unnamed.TimeSensor")))) {
      final TimeSensor sensor;
      final long value = (sensor = (TimeSensor) monitor).getTimeValue();
      string = sensor.getFormat().format(value);
    } else if (valueClass == (durationSensorClass != null ? durationSensorClass :
      (durationSensorClass = classForName("unnamed.DurationSensor")))) {
      final DurationSensor sensor;
      final long value = (sensor = (DurationSensor) monitor).getDuration();
      string = sensor.getFormat().format(value);
    } else if (valueClass == (byteCountSensorClass != null ? byteCountSensorClass :
      (byteCountSensorClass = classForName("unnamed.ByteCountSensor")))) {
      final ByteCountSensor sensor;
      final long value = (sensor = (ByteCountSensor) monitor).getByteCount();
      string = sensor.getFormat().format(value);
    } else if (valueClass == (totalCountSensorClass != null ? totalCountSensorClass :
      (totalCountSensorClass = classForName("unnamed.TotalCountSensor")))) {
      final TotalCountSensor sensor;
      final long value = (sensor = (TotalCountSensor) monitor).getTotalCount();
      string = sensor.getFormat().format(value);
    } else if (valueClass == (powerSensorClass != null ? powerSensorClass :
      (powerSensorClass = classForName("unnamed.PowerSensor")))) {
      final PowerSensor sensor;
      final double value = (sensor = (PowerSensor) monitor).getPower();
      string = sensor.getDecimalFormat().format(value);
    } else if (valueClass == (currentBerValueClass != null ? currentBerValueClass :
      (currentBerValueClass = classForName("wmt.radiodist.sensormodels.CurrentBerValueInterface")))) {
      // These two cases use c() as the string directly and turn l() into a string by concatenating
      // it with an empty string.
      CurrentBerValueInterface berValue = (CurrentBerValueInterface) monitor;
      string = berValue.c();
    } else if (valueClass == (frameLossSecondsClass != null ? frameLossSecondsClass :
      (frameLossSecondsClass = classForName("wmt.radiodist.sensormodels.FrameLossSecondsValueInterface")))) {
      FrameLossSecondsValueInterface loss = (FrameLossSecondsValueInterface) monitor;
      string = "" + loss.l();
    } else {
      // An unrecognised class throws AssertionError when assertions are enabled for this class;
      // otherwise the row shows ???.
      if (! assertionsDisabled) throw new AssertionError();
      string = "???";
    }
    return string;
  }

  /**
   * None of these cache fields has an initializer, so each starts null and keeps the Class stored
   * by the first lookup in formatValue.
   */
  public static Class byteCountSensorClass;
  /**
   * Wraps ClassNotFoundException in NoClassDefFoundError with the original as cause, so callers
   * need no checked-exception handling.
   */
  public static Class classForName(String string) {
    try {
      return Class.forName(string);
    } catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError) (new NoClassDefFoundError().initCause(e));
    }
  }
  public static Class counterSensorClass;
  public static Class countSensorClass;
  public static Class currentBerValueClass;
  public static Class doubleValueSensorClass;
  public static Class durationSensorClass;
  public static Class frameLossSecondsClass;
  public static Class longValueSensorClass;
  public static Class powerSensorClass;
  public static Class ratioValueSensorClass;
  public static Class temperatureSensorClass;
  public static Class timeSensorClass;
  public static Class totalCountSensorClass;
}
