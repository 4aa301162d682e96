/*
 * Presents RWPR settings for four Ethernet ports and two transport channels as one table, plus a
 * priority spinner. The table reads and writes portSettings for ports and channelSettings for
 * channels. Enable state, names and types come from portModel, capacityModel and interfaceModel,
 * and the TableCellProvider maps each column index through columnKeys to a field name. The panel
 * listens to the models it is given. Priority changes resync the spinner, selection changes update
 * the stored path, and port, capacity or mode changes clear RWPR flags that no longer apply while
 * RWPR is active.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableModel;

public class RwprPanel extends ViewBase implements SourceChangeListener,ChangeListener,ColumnSource {
  private EnableFlags portSettings = null;
  private EnableFlags channelSettings = null;
  private PriorityModel2 priorityModel = null;
  private ProfileTableModel portModel = null;
  private InterfaceModel interfaceModel = null;
  private SelectionHolder modeModel = null;
  private CapacityModel capacityModel = null;
  private SelectionModel selectionModel = null;
  /**
   * Replaced by a newly built model on every refresh; the inner provider serves the cell values,
   * which the model does not store.
   */
  private DataTableModel tableModel = TableFactory.create(new TableCellProvider());
  /**
   * Maps a column index to its field name. It is rebuilt by populateColumns and compared with ==
   * against the same string literals, which matches because Java interns literals.
   */
  private final Map columnKeys = new HashMap();
  /**
   * Spinner for the global priority. Its listener is attached only in syncPriorityValue, so
   * spinner edits reach priorityModel only after a sync made while RWPR is active.
   */
  private NumberSpinnerModel priorityValue = new NumberSpinnerModel();
  private RwprState rwprState;
  /**
   * Upper bound of the cost column: 1,000,000, stepped by ONE.
   */
  private static final BigDecimal MAX_COST = new BigDecimal(1E06);
  /**
   * Upper bound 255 for the priority column and for the lowest-priority figure in
   * describePriorityRange(false).
   */
  private static final BigDecimal MAX_PRIORITY = new BigDecimal(255.0);
  private static final BigDecimal ONE = new BigDecimal(1.0D);
  private RootPath selectedItem;
  private final BooleanLabels enableLabels;

  public final boolean isRwprActive() {
    return rwprState.isActive();
  }

  public RwprPanel(Context dom, EnableFlags portSettings, EnableFlags channelSettings, PriorityModel2 priorityModel, RwprState rwprState, ProfileTableModel portModel, InterfaceModel interfaceModel, SelectionHolder modeModel, CapacityModel capacityModel, SelectionModel selectionModel) {
    super(dom);
    Preconditions.requireAll(new Object[]{portSettings, channelSettings, priorityModel, portModel, interfaceModel, modeModel, capacityModel, selectionModel});
    this.portSettings = portSettings;
    this.channelSettings = channelSettings;
    this.priorityModel = priorityModel;
    this.rwprState = rwprState;
    this.portModel = portModel;
    this.interfaceModel = interfaceModel;

    this.modeModel = modeModel;

    this.capacityModel = capacityModel;

    this.selectionModel = selectionModel;

    addDependency(this.portSettings);
    addDependency(this.channelSettings);
    addDependency(this.priorityModel);
    addDependency(this.rwprState);
    addDependency(this.portModel);
    addDependency(this.interfaceModel);
    addDependency(this.modeModel);
    addDependency(this.capacityModel);
    addDependency(this.selectionModel);
    listenTo(this.portSettings);
    listenTo(this.channelSettings);
    listenTo((ModelListener2) this.priorityModel);
    listenTo((ModelListener2) this.portModel);
    listenTo((ModelListener2) this.interfaceModel);
    listenTo(this.modeModel);
    listenTo(this.capacityModel);
    listenTo((ModelListener2) this.selectionModel);

    // Spinner limits and step follow PriorityRange, while the table's priority column uses 0 to
    // 255.
    priorityValue.setLowerLimit(PriorityRange.getMinimum());
    priorityValue.setUpperLimit((Comparable) PriorityRange.getMaximum());
    priorityValue.setStep(PriorityRange.getStepSize());

    // Tooltips of the "RWPR Enable" column
    enableLabels = new BooleanLabels(new TooltipProvider() {
      public String getTooltip(int row, boolean checked, boolean editable) {
        // Tooltip text depends on the row and on the cell's checked and editable state.
        return describeEditState(row, checked, editable);
      }
    });
  }

  public final void refresh() {
    // The table is rebuilt first, so row 0 is selected in the new model rather than in the one
    // being discarded.
    rebuildTable();
    syncPriorityValue();
    tableModel.selectRow(0);
    super.refresh();
  }

  private void rebuildTable() {
    // The field is swapped only after columns and rows are in place.
    DataTableModel tableModel = TableFactory.create(new TableCellProvider());
    populateColumns(tableModel);
    clearRows(tableModel);
    this.tableModel = tableModel;
  }

  private static void clearRows(DataTableModel tableModel) {
    int len = tableModel.getTableModel().getColumnCount();
    // Six rows, each sized to the column count, matching the four port rows and two channel rows
    // the provider answers for.
    for (int i = 0; i < 6; i++) {
      Object[] obv = new Object[len];
      tableModel.setRows(obv);
    }
    tableModel.applyChanges();
  }

  /**
   * Priority and selection changes update only their own state. Any other source, once the view is
   * loaded (its models read), first drops RWPR on entries that can no longer carry it, if RWPR is
   * active, then discards pending table edits.
   */
  public final void onModelChanged(ChangeEvent4 event) {
    if (event.getSource() == priorityModel) {
      syncPriorityValue();
    } else if (event.getSource() == selectionModel) {
      refreshSelection();
    } else if (isLoaded()) {
      if (event.getSource() == portModel) {
        if (rwprState.isActive()) {
          clearDisabledPorts();
        }
      } else if (event.getSource() == capacityModel) {
        if (rwprState.isActive()) {
          clearDisabledChannels();
        }
      } else if (event.getSource() == modeModel) {
        if (rwprState.isActive()) {
          enforceModeOfOperation();
        }
      }
      // Also reached for loaded sources with no branch above, such as portSettings,
      // channelSettings or interfaceModel.
      tableModel.discardChanges();
    }
    // Listeners are notified for every event, whether or not the view is loaded.
    fireChanged();
  }

  private void enforceModeOfOperation() {
    BridgeMode modeOfOperation = modeModel.getSelection();
    // Only MIXED and VLAN restrict combinations; other modes leave every flag unchanged.
    if (modeOfOperation.equals(BridgeMode.MIXED) || modeOfOperation.equals(BridgeMode.VLAN)) {
      for (int i = 0; i < 4; i++) {
        if (portSettings.isPortEnabled(i)) {
          PortChannel dme = PortChannel.forIndex(i);
          // Entries unlinked from this port under the current mode must not carry RWPR alongside
          // it.
          PortChannel[] nes = dme.getUnlinks(modeOfOperation);
          for (int j = 0; j < nes.length; j++) {
            // A conflicting port triggers a full reset: that port is cleared, then every port and
            // channel flag is cleared, and the scan stops.
            if (!nes[j].isChannel()) {
              if (portSettings.isPortEnabled(nes[j].code)) {
                portSettings.setPortEnabled(nes[j].code, false);
                clearPortAndChannelFlags();
                return;
              }
            } else {
              // Channel codes follow the port codes, so code 4 is channel index 0 and code 5 is
              // channel index 1. A conflicting channel is only cleared, and the scan continues.
              if (channelSettings.isPortEnabled(nes[j].code - 4)) {
                channelSettings.setPortEnabled(nes[j].code - 4, false);
              }
            }
          }
        }
      }
    }
  }

  private void clearPortAndChannelFlags() {
    // Clears all four port flags and both channel flags, indices 0 and 1.
    for (int i = 0; i < 4; i++) {
      portSettings.setPortEnabled(i, false);
    }
    for (int i = 0; i <= 1; i++) {
      channelSettings.setPortEnabled(i, false);
    }
  }

  //All port that has been disabled.
  private void clearDisabledPorts() {
    // Ports that portModel reports inactive lose their RWPR flag; setPortEnabled is called only
    // when the flag is set, so unchanged ports cause no write.
    for (int i = 0; i < 4; i++) {
      if (portModel.isActive(i)) {
        continue;
      }
      if (portSettings.isPortEnabled(i)) {
        portSettings.setPortEnabled(i, false);
      }
    }
  }

  private void clearDisabledChannels() {
    boolean[] states = getChannelEnabledStates();
    // The same rule for channels: a channel counts as inactive when its capacity is 0 or less.
    for (int i = 0; i < states.length; i++) {
      if (states[i]) {
        continue;
      }

      if (channelSettings.isPortEnabled(i)) {
        channelSettings.setPortEnabled(i, false);
      }
    }
  }

  private boolean[] getChannelEnabledStates() {
    boolean[] states = new boolean[2];
    // Example: capacities 10 and 0 give {true, false}, so only channel 1 can keep RWPR.
    states[0] = (capacityModel.getCapacity(0) > 0);
    states[1] = (capacityModel.getCapacity(1) > 0);
    return states;
  }

  private void syncPriorityValue() {
    // While RWPR is inactive nothing syncs, and the spinner keeps its last value.
    if (!rwprState.isActive()) {
      return;
    }
    if (priorityValue == null) {
      priorityValue = new NumberSpinnerModel();
    }
    // The listener is detached around setValue so this update does not come back through
    // stateChanged as a user edit; re-adding it also attaches it the first time.
    priorityValue.removeChangeListener(this);
    priorityValue.setValue(new BigDecimal((double) priorityModel.getPriority()));
    priorityValue.addChangeListener(this);
  }

  private void refreshSelection() {
    // Stores the new path and notifies only when no path is stored yet or the selected path
    // differs by equals.
    if ((selectedItem == null) || (!selectedItem.equals(selectionModel.getSelectedPath()))) {
      selectedItem = selectionModel.getSelectedPath();
      fireChanged();
    }
  }

  public final RootPath getSelectedItem() {
    return selectedItem;
  }

  public final NumberSpinnerModel getPriorityValue() {
    return priorityValue;
  }

  public final TableModel getTableModel() {
    return tableModel.getTableModel();
  }

  public final ListSelectionModel getSelectionModel() {
    return tableModel.getSelectionModel();
  }

  public final boolean isRowEditable(int row) {
    // Editability is answered by the data model's selectability check for the row.
    return tableModel.isRowSelectable(row);
  }

  public final Cell getCellEditor(int row) {
    return tableModel.getRow(row);
  }

  private void populateColumns(DataTableModel baseTableModel) {
    // Insertion order fixes column indices 0 to 6; isEnabled and isRwprEnabled read columns 2 and
    // 3 and depend on this order.
    columnKeys.clear();

    columnKeys.put(new Integer(0), "Port");
    baseTableModel.addRow("Port", false, null);

    columnKeys.put(new Integer(1), "TYPE");
    baseTableModel.addRow("TYPE", false, null);

    columnKeys.put(new Integer(2), "Enable");
    baseTableModel.addRow("Enable", true, new BooleanLabels("Disabled - cannot carry traffic.", "Enabled - can carry traffic."));

    columnKeys.put(new Integer(3), "RWPR Enable");
    baseTableModel.addRow("RWPR Enable", true, enableLabels);

    columnKeys.put(new Integer(4), "Name");
    baseTableModel.addRow("Name", true, new NameEditor(EthernetPortEntry.getMaxNameLength()));

    // Cost accepts whole numbers from 0 to 1,000,000 in steps of 1.
    DecimalRange cost = new DecimalRange(BigDecimal.valueOf(0L), MAX_COST, ONE, 0, true);
    columnKeys.put(new Integer(5), "RWPR Cost");
    baseTableModel.addRow("RWPR Cost", true, new ScopedKey(cost, ""));

    // Priority accepts 0 to 255 in steps of 1, and its hint text uses the non-table range.
    DecimalRange priority = new DecimalRange(BigDecimal.valueOf(0L), MAX_PRIORITY, ONE, 0, true);
    columnKeys.put(new Integer(6), "RWPR Priority");
    baseTableModel.addRow("RWPR Priority", true, new ScopedKey(priority, describePriorityRange(false)));
  }

  public final String describePriorityRange(boolean isTableCell) {
    // Example: with false the text reads "0 is highest priority" then "255 is the lowest
    // priority"; with true, both numbers come from PriorityRange.
    int highest = isTableCell ? PriorityRange.getMinimum().intValue() : 0;
    int lowest = isTableCell ? PriorityRange.getMaximum().intValue() : MAX_PRIORITY.intValue();
    String retval = String.valueOf(highest) + " is highest priority\n" + String.valueOf(lowest) + " is the lowest priority";
    return retval;
  }

  private String describeEditState(int row, boolean checked, boolean editable) {
    // The mode-of-operation message is the fallback for any non-editable cell not explained by a
    // disabled port or a zero-capacity channel.
    String retval = "Not editable because configuration of the 'Mode of Operation'.";
    if (editable) {
      if (checked) {
        retval = "Enabled - RWPR is enabled. (Click or press space to change)";
      } else {
        retval = "Disabled - RWPR is disabled. (Click or press space to change)";
      }
    } else {
      if (row < 4) {
        // Rows are 0-based, so row 0 is reported as Port 1, and row 5 checks capacity index 1 and
        // is reported as Channel 2.
        if (!portModel.isActive(row)) {
          retval = "Not editable because Port " + String.valueOf(row + 1) + " is disabled.";
        }
      } else {
        if (!getChannelEnabledStates()[row - 4]) {
          retval = "Not editable because Channel " + String.valueOf(row - 3) + " capacity is 0.";
        }
      }
    }
    return retval;
  }


  public void stateChanged(ChangeEvent event) {
    if (event.getSource() == priorityValue) {
      BigDecimal object = (BigDecimal) priorityValue.getValue();
      // The spinner value is truncated to an int, and priorityModel is written only when it
      // differs.
      int selectedL = object.intValue();
      if (priorityModel.getPriority() != selectedL) {

        priorityModel.setPriority(selectedL);
      }
    }
  }

  // Rows 0-3 are the ports, rows 4-5 the channels.
  private final class TableCellProvider implements CellValueProvider {

    /**
     * Resolves the column to its field name, then picks the flag source and row offset. Ports use
     * portSettings with offset 0, and channels use channelSettings with offset 4, so row 5 becomes
     * channel index 1. Example: the Port column gives "P1" for row 0 and "C2" for row 5.
     */
    public final Object getValueAt(int row, int column) {
      Object fieldName = (Object) columnKeys.get(new Integer(column));
      int startRow = 0;
      EnableFlags flags = null;
      String prefix;
      if (row < 4) {
        flags = portSettings;
        prefix = "P";
        startRow = 0;
      } else {
        flags = channelSettings;
        prefix = "C";
        startRow = 4;
      }
      String typeName = prefix;
      Object cellContent;
      // Field names are compared by identity with the literals stored in columnKeys.
      if (fieldName == "Port") {
        cellContent = typeName + (row + 1 - startRow);

      } else if (fieldName == "TYPE") {
        if (row < 4) {
          cellContent = getEthernetPort(row).getPhysicalType();
        } else {
          // Channel rows get fixed type and name text; only port rows consult interfaceModel and
          // portModel.
          cellContent = "Transport";
        }

      } else if (fieldName == "Enable") {
        if (row < 4) {
          cellContent = new Boolean(portModel.isActive(row));
        } else {
          boolean[] states = getChannelEnabledStates();
          cellContent = new Boolean(states[row - 4]);
        }
      } else if (fieldName == "RWPR Enable") {
        cellContent = new Boolean(flags.isPortEnabled(row - startRow));

      } else if (fieldName == "Name") {
        if (row < 4) {
          cellContent = getPortEntry(row).name;
        } else {
          cellContent = "Channel " + String.valueOf(row - 3);
        }
      } else if (fieldName == "RWPR Cost") {
        cellContent = new Integer(flags.getPortCost(row - startRow));

      } else if (fieldName == "RWPR Priority") {
        cellContent = new Integer(flags.getPortPriority(row - startRow));

      } else {
        cellContent = null;
        // An unmapped column yields null when assertions are disabled.
        assert false;
      }
      return cellContent;
    }

    private EthernetPortEntry getPortEntry(int row) {
      return portModel.getRows()[row];
    }

    private EthernetPort getEthernetPort(int row) {
      if (row < 4) {
        return interfaceModel.getPorts()[row];
      } else {
        return interfaceModel.getChannels()[row - 4];
      }
    }

    public final void setValueAt(Object val, int row, int column) {
      Object fieldName = (Object) columnKeys.get(new Integer(column));
      int startRow = 0;
      EnableFlags flags = null;
      if (row < 4) {
        flags = portSettings;
        startRow = 0;
      } else {
        flags = channelSettings;
        startRow = 4;
      }
      // A null value is rejected before any model is touched.
      if (val == null) {
        throw new NullPointerException();
      }
      if (fieldName == "Enable") {
        assert val instanceof Boolean;
        Boolean enable = (Boolean) val;
        // Enable writes go to portModel at the row index itself; isCellEditable keeps channel rows
        // from reaching this.
        portModel.setActive(row, enable.booleanValue());
        return;
      }
      if (fieldName == "RWPR Enable") {
        assert val instanceof Boolean;
        Boolean enable = (Boolean) val;
        flags.setPortEnabled(row - startRow, enable.booleanValue());
        return;
      }
      if (fieldName == "Name") {
        assert val instanceof String;
        String value = (String) val;
        portModel.setLabel(row, value);
        return;
      }
      if (fieldName == "RWPR Cost") {
        assert val instanceof Integer;
        Integer value = (Integer) val;
        flags.setPortCost(row - startRow, value.intValue());
        return;
      }
      if (fieldName == "RWPR Priority") {
        assert val instanceof Integer;
        Integer value = (Integer) val;
        flags.setPortPriority(row - startRow, value.intValue());
        return;
      }
      assert false;
    }

    /**
     * Enable and Name are editable only on port rows. The RWPR columns also need the entry enabled
     * and isRwprAllowed to agree, and the provider answers true for every other column.
     */
    public final boolean isCellEditable(int row, int column) {
      Object fieldName;
      if ((fieldName = (Object) columnKeys.get(new Integer(column))) == "Enable") {
        if (row > 3) {
          return false;
        }
      } else if (fieldName == "Name") {
        if (row > 3) {
          return false;
        }
      }
      return isEditableFor(row, fieldName);
    }

    private boolean isEditableFor(int row, Object fieldName) {
      if (fieldName == "RWPR Enable" || fieldName == "RWPR Cost" || fieldName == "RWPR Priority") {
        if (!isEnabled(row)) {
          return false;
        }
        if (!isRwprAllowed(row)) {
          return false;
        }
      }
      return true;
    }

    private boolean isEnabled(int row) {
      // Column 2 is Enable and column 3 is RWPR Enable, per populateColumns.
      Object item = getValueAt(row, 2);
      assert item instanceof Boolean;
      Boolean bool = (Boolean) item;
      return bool.booleanValue();
    }

    private boolean isRwprEnabled(int row) {
      Object item = getValueAt(row, 3);
      assert item instanceof Boolean;
      Boolean bool = (Boolean) item;
      return bool.booleanValue();
    }

    // Allowed when a linked entry has RWPR enabled, or no conflicting entry has it.
    private boolean isRwprAllowed(int row) {
      // PortChannel codes double as table row indices here, so each linked or unlinked entry's
      // code names the row whose RWPR flag is read.
      PortChannel dme;
      dme = PortChannel.forIndex(row);

      // Links are checked first, so an enabled linked entry allows the row even when an unlinked
      // entry is also enabled.
      PortChannel[] links = dme.getLinks(modeModel.getSelection());
      for (int i = 0; i < links.length; i++) {
        if (isRwprEnabled(links[i].code)) {
          return true;
        }
      }
      PortChannel[] unlinks = dme.getUnlinks(modeModel.getSelection());
      for (int i = 0; i < unlinks.length; i++) {
        if (isRwprEnabled(unlinks[i].code)) {
          return false;
        }
      }

      return true;
    }
  }
}
