/*
 * Presents a DestinationTable of trap destinations as an editable single-selection table with five
 * columns: enabled, IP address, UDP port, trap rate limit and operation mode. getValueAt and
 * setValueAt read and write straight to the model by row index. When the model fires a change,
 * refreshRows rebuilds the rows if the counts differ and otherwise discards table edits. It then
 * updates the add and has-rows flags.
 */
package unnamed;

import java.math.BigDecimal;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

public class TrapDestinationPanel2 extends BasePanel2 implements RowEditor {

  private final DataTableModel table = TableFactory.createTable(new TrapDestinationPanel2$TableAdapter(this, null));
  private DestinationTable model = null;
  private boolean addAllowed;
  private boolean rowsPresent;
  /**
   * Placeholder row whose five entries line up with the column indices in getValueAt and
   * setValueAt.
   */
  private static final Object[] defaultRow =
  {
    Boolean.FALSE,
    IPv4Address.LOOPBACK,
    new Integer(0),
    new Integer(0),
    OperationMode.DEFAULT,
  };

  public TrapDestinationPanel2(DestinationTable model, Context context) {
    super(context);

    // The model must be set before createPropertyEditors, which reads its maximum trap rate.
    Preconditions.checkNotNull(model);
    this.model = model;

    getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    addChild(this.model);
    addModelListener((ModelListener2)this.model);
    createPropertyEditors();
  }

  public final boolean isRowEnabled(int row) {
    return table.isRowSelectable(row);
  }

  public final Cell getRow(int r) {
    return table.getRow(r);
  }

  public final TableModel getTableModel() {
    return table.getTableModel();
  }

  public final ListSelectionModel getSelectionModel() {
    return table.getSelectionModel();
  }

  public final void handleEvent(ChangeEvent4 ce) {
    Object source;
    if ( (source = ce.getSource()) == model)
      refreshRows();
  }

  public final void resetView() {
    table.scrollToRow(0);
    super.resetView();
  }

  /**
   * Row editors are added in column order. The port accepts whole numbers from 1 to 65535, and the
   * rate accepts whole numbers from 0 to the model's maximum.
   */
  private void createPropertyEditors() {
    DecimalRange portRange = new DecimalRange(BigDecimal.valueOf(1L),
        BigDecimal.valueOf(65535L), BigDecimal.valueOf(1L), 0, true);
    DecimalRange rateRange = new DecimalRange(BigDecimal.valueOf(0L),
        BigDecimal.valueOf(model.getMaxTrapRate()), BigDecimal.valueOf(1L), 0, true);
    Object[] modes =
    {
      OperationMode.DEFAULT, OperationMode.ALTERNATE
    };

    table.refreshRows();
    table.addRow("Enable Destination", true,
        new BooleanLabels("All event traps will NOT be sent to this destination.",
        "All event traps will be sent to this destination."));
    table.addRow("Destination IP Address", true, new IpAddressEditor());
    table.addRow("Destination UDP Port", true, new ScopedKey(portRange, ""));
    table.addRow("Max Traps/Minute", true, new ScopedKey(rateRange, ""));
    table.addRow("Operation mode", true, new ChoiceRenderer(modes));
  }

  /**
   * For example, three destinations against two table rows rebuild the rows and scroll back to the
   * previously selected index. Equal counts keep the rows and drop unsaved edits.
   */
  private void refreshRows() {
    int dcount = model.getDestinationCount();
    int scount = getTableModel().getRowCount();

    if (scount != dcount) {
      int si = table.getSelectedIndex();
      table.clearRows();
      table.setRowAt(model.getDestinationCount(), defaultRow);
      table.scrollToRow(si);
    } else
      table.discardChanges();

    updateFlags();
    refreshView();
  }

  /**
   * With a maximum of 4 destinations and 4 rows, adding is no longer allowed.
   */
  private void updateFlags() {
    addAllowed = getTableModel().getRowCount() < model.getMaxDestinations();
    rowsPresent = getTableModel().getRowCount() != 0;
  }

  public final boolean canAddRow() {
    return addAllowed;
  }

  public final boolean hasRows() {
    return rowsPresent;
  }

  public final int getRowCount2() {
    return getTableModel().getRowCount();
  }

  public final int getMaxRowCount() {
    return model.getMaxDestinations();
  }

  /**
   * Columns 2 and 3 are boxed as Integer to suit their editors.
   */
  public final Object getValueAt(int rowIndex, int columnIndex) {
    TrapDestination destination = model.getDestination(rowIndex);
    Object value = null;

    switch (columnIndex) {
      case 0:
        // the destination keeps a disabled flag, the column shows enabled
        value = ! (destination.suspend);
        break;

      case 1:
        value = destination.address;
        break;

      case 2:
        value = new Integer(destination.port);
        break;

      case 3:
        value = new Integer(destination.txLimit);
        break;

      case 4:
        value = destination.operationMode;
        break;

      default:
        assert false;
        break;
    }

    return value;
  }

  /**
   * Each column casts the value to the type that getValueAt produces, and column 0 is inverted
   * back into the disabled flag.
   */
  public final void setValueAt(Object value, int rowIndex, int columnIndex) {
    switch (columnIndex) {
      case 0:
        model.setDisabled(rowIndex, ! ( (Boolean) value).booleanValue());
        break;

      case 1:
        model.setAddress(rowIndex, (IPv4Address) value);
        break;

      case 2:
        model.setPort(rowIndex, ( (Integer) value).intValue());
        break;

      case 3:
        model.setMaxTrapsPerMinute(rowIndex, ( (Integer) value).intValue());
        break;

      case 4:
        model.setOperationMode(rowIndex, (OperationMode) value);
        break;

      default:
        throw new IllegalArgumentException("Value not editable!");
    }
  }

  /**
   * Does nothing when no row is selected, which the index -1 signals.
   */
  public final void deleteSelectedRow() {
    if (table.getSelectedIndex() != -1)
      model.removeDestination(table.getSelectedIndex());
  }

  public final void addDestination() {
    model.addDestination(new TrapDestination(), true);
  }

  public static DestinationTable modelOf(TrapDestinationPanel2 panel) {
    return panel.model;
  }

}
