package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Panel for AUX port controls.
 *
 */
public final class AuxPortPanel extends BasePanel
  implements RangeListener {

  /** Key of the port model. */
  private static final Setting configKey =
    new Setting(
      ComponentType.auxPortDiagnosticsViewModel,
      ConfigName.SECOND);

  /**
   * The panel binds to this one model only; onBind reads it by this key.
   */
  private static final Setting[] configKeys = {
    configKey,
  };

  /** Model of the AUX ports. */
  private PortListModel portModel = null;

  /** Manages control enable/disable states. */
  private final Enabler rowHandler = new Enabler();

  /** Table of AUX ports. */
  private final DestinationJTable table =
    new DestinationJTable(true);

  private final JScrollPane tableScroll = new JScrollPane();

  private final ColumnCellBinder tableRenderer = new ColumnCellBinder();

  private final JLabel tableLabel = new JLabel();
  private final JLabel controlsLabel = new JLabel();
  private final JPanel controlsPanel = new JPanel();

  private final JLabel lineLoopbackLabel = new JLabel();
  private final JLabel radioLoopbackLabel = new JLabel();
  private final CheckboxControl lineLoopbackBox = new CheckboxControl();
  private final CheckboxControl radioLoopbackBox = new CheckboxControl();

  /** Creates new instance of the class. */
  public AuxPortPanel() {
    buildLayout();
  }

  /** {@inheritDoc} */
  public final Setting[] getRequiredKeys() {
    return configKeys;
  }

  /**
   * Binds model values to controls.
   *
   * @param arg model values.
   */
  public final void bind(ContextSource arg) {
    // The model is stored before bind runs, since modelChanged dereferences portModel.
    setModel((PortListModel) arg.get(configKey));
    bindContext(arg);
  }

  /**
   * Associates component to its list model.
   *
   * @param model for the configuration of the component.
   * @pre model != null
   */
  private void setModel(PortListModel model) {
    Preconditions.checkNotNull(model);
    portModel = model;
  }

  /** Unregisters the panel's controls. */
  public final void dispose() {
    // Managed controls are unregistered before the base unbind.
    rowHandler.unregisterAll();
    super.dispose();
  }

  /**
   * Synchronizes the contents of all controls with the fields of
   * underlying model.
   *
   * @param model reporting the change.
   * @param kind of event fired.
   */
  public final void onModelChanged(EventSource model, ChangeEvent4 kind) {
    // Runs for every event before the model check, so portModel must already be set.
    refreshEnabled();

    if (model == portModel) {
      syncTable();
      return;
    }

    // Only the port model is expected to report changes.
    assert false : "Unknown model";
  }

  /**
   * Synchronizes the table and the check boxes with the model.
   */
  private void syncTable() {
    // While the model is unavailable, the table keeps its previous contents.
    if (!portModel.isAvailable()) {
      return;
    }

    // Columns are configured only when the table model instance changes, not on every event.
    if (table.getModel() != portModel.getTableModel()) {
      table.setModel(portModel.getTableModel());
      tableRenderer.bind(portModel, table);
      table.fitColumn(0, true);

      table.setColumnWidths(0, 0, 0, true);
    }
    // Column 0 is refitted on every sync so it follows its current contents.
    table.fitColumn(0, true);

    if (table.getSelectionModel() != portModel.getSelectionModel()) {
      table.setSelectionModel(portModel.getSelectionModel());
    }

    // Without rows, the check boxes are disabled and keep their last state. With rows, they show
    // the selected row's values.
    boolean hasRows = (portModel.getTableModel().getRowCount() > 0);
    rowHandler.setEnabled(lineLoopbackBox, hasRows);
    rowHandler.setEnabled(radioLoopbackBox, hasRows);
    if (hasRows) {
      lineLoopbackBox.setChecked(portModel.getSelectedRowOptions() ==
          RowOptions.CHECKED);
      radioLoopbackBox.setChecked(portModel.getSelectedRowData() ==
          RowOptions.CHECKED);
    }
  }

  /**
   * Updates the enabled states of the controls on this page.
   */
  private void refreshEnabled() {
    boolean hasModel = portModel.isAvailable();
    rowHandler.setAvailable(hasModel);
  }

  /**
   * Enables this options panel and its components
   * when enabled equals true;
   * otherwise disables the options and its components.
   * @param enabled indicator for the state of the options panel.
   */
  public final void setPanelEnabled(boolean enabled) {
    super.setPanelEnabled(enabled);
    rowHandler.setEnabled(enabled);
  }

  private void buildLayout() {
    //
    // Registers the controls whose enabled state is managed.
    //
    rowHandler.register(table);
    rowHandler.register(tableScroll);
    rowHandler.register(tableLabel);
    rowHandler.register(controlsLabel);
    rowHandler.register(lineLoopbackLabel);
    rowHandler.register(radioLoopbackLabel);
    rowHandler.register(lineLoopbackBox);
    rowHandler.register(radioLoopbackBox);
    // Every registered control stays disabled until a model reports itself available.
    rowHandler.setAvailable(false);

    table.setPreferredScrollableViewportSize(new Dimension(100, 100));
    // Reordering is off, so column 0 is always the column being fitted.
    table.getTableHeader().setReorderingAllowed(false);
    table.setName("AuxPortTable");
    tableScroll.getViewport().add(table);

    tableLabel.setText("Select an AUX port to view controls:");
    tableLabel.setDisplayedMnemonic('S');
    tableLabel.setLabelFor(table);
    tableLabel.setName("AuxPortLineConfigLabel");

    lineLoopbackLabel.setText("Line Facing Loopback:");
    lineLoopbackLabel.setDisplayedMnemonic('l');
    lineLoopbackLabel.setLabelFor(lineLoopbackBox);
    lineLoopbackLabel.setFont(UiTheme.getThemeFont());
    lineLoopbackBox.addRangeListener(this);

    radioLoopbackLabel.setText("Radio Facing Loopback:");
    radioLoopbackLabel.setDisplayedMnemonic('r');
    radioLoopbackLabel.setLabelFor(radioLoopbackBox);
    radioLoopbackLabel.setFont(UiTheme.getThemeFont());
    radioLoopbackBox.addRangeListener(this);

    controlsLabel.setText("Controls for the selected port:");

    // Labels sit in column 0 with a 12 pixel gap before their check boxes, and each row ends with
    // 6 pixels of spacing.
    controlsPanel.setLayout(new GridBagLayoutManager());
    controlsPanel.add(lineLoopbackLabel,
        new Constraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
            new Insets(0, 0, 6, 12), 0, 0));
    controlsPanel.add(lineLoopbackBox,
        new Constraints(1, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
            new Insets(0, 0, 6, 0), 0, 0));
    controlsPanel.add(radioLoopbackLabel,
        new Constraints(0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
            new Insets(0, 0, 6, 12), 0, 0));
    controlsPanel.add(radioLoopbackBox,
        new Constraints(1, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
            new Insets(0, 0, 6, 0), 0, 0));

    // The table in column 0 grows in both directions. The controls keep their preferred size in
    // column 1, 18 pixels to the right.
    setLayout(new GridBagLayoutManager());
    add(tableLabel,
      new Constraints(
        0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 0, 0));
    add(tableScroll,
      new Constraints(
        0, 1, 1, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
        new Insets(6, 0, 0, 0), 0, 0));
    add(controlsLabel,
      new Constraints(
        1, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        new Insets(0, 18, 0, 0), 0, 0));
    add(controlsPanel,
      new Constraints(
        1, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        new Insets(6, 18, 0, 0), 0, 0));
  }

  /** Handles changes to the check box fields of the panel. */
  public final void onRangeChanged(RangeEvent event) {
    // Line facing loopback is stored as the selected row's options, and radio facing loopback as
    // its data.
    if (event.getSource() == lineLoopbackBox) {
      portModel.setSelectedRowOptions(checkboxState(lineLoopbackBox));
    } else if (event.getSource() == radioLoopbackBox) {
      portModel.setSelectedRowData(checkboxState(radioLoopbackBox));
    }
  }

  /**
   * Helper method to convert a GUI control's state to a value for the model.
   * @param box is the control.
   * @return checked if the control is checked
   */
  private static RowOptions checkboxState(CheckboxControl box) {
    if (box.isChecked()) {
      return RowOptions.CHECKED;
    } else {
      return RowOptions.UNCHECKED;
    }
  }
}
