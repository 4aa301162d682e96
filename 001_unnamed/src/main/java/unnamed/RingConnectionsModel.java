/*
 * Table model for the connectable rows that rowProvider returns for one ConnectionKind, shown as
 * seven columns with single-row selection. onSourceChanged dispatches on the event source:
 * rowProvider changes reload the rows, status changes reapply table changes, and rule set changes
 * refresh the view. Columns are set up once on first activation. The rows array stays null until
 * reloadRows first runs, so the row accessors need a rowProvider event before use. The selected
 * row is passed to rowProvider for slots, wires and connect, move, link and drop checks, and to
 * ruleSet for its provider and detail tree.
 */
package unnamed;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

public class RingConnectionsModel extends ModelBase 
   implements Refreshable3, Bindable {

   /**
    * Holds the column definitions, the row slots (filled with nulls) and the selection. Cell
    * values are read from rows, not from this table.
    */
   private final DataTableModel table = TableFactory.create(new TableCreator(this, null));
   private final ContextModel context;
   private final CircuitList rowProvider;
   private final StatusSource statusSource;
   private final RuleSet ruleSet;
   /**
    * Set only by reloadRows and null before its first run. Afterwards its indexes match the
    * table's rows one to one.
    */
   private Connectable[] rows;
   /**
    * Fixed per instance. It selects which rows rowProvider returns, what describe prints and what
    * isModified asks about.
    */
   private final ConnectionKind mode;
   /**
    * Guards setupColumns, so repeated activate calls add the seven columns only once.
    */
   private boolean initialized = false;
   private final ListSelectionListener selectionListener = new SelectionHandler(this, null);
   /**
    * Status records are stored under this key plus a per-row lookup key; it is registered for RING
    * and RING_UNIT cards.
    */
   private static final ConfigKey columnKey =
      new ConfigKey(ComponentType.ringConnectionsModel, ConfigName.FIELD);
   private final ColumnDescriptorList columnDescriptors;
   /**
    * rowAt returns this for an out-of-range index when assertions are off; it shows as "Unknown".
    */
   private final UnknownConnectable placeholderRow;
   
   
   public RingConnectionsModel(ContextModel context, CircuitList rowProvider, 
      StatusSource statusSource, EntityListModel entityModel, RuleSet ruleSet, 
      ColumnDescriptorList columnDescriptors, LogicalComponentModel model, 
      ConnectionKind mode, Context appContext) {

      super(appContext, context, model, false);
      
      Preconditions.requireNonNull(new Object[]{context, rowProvider, statusSource,
         entityModel, ruleSet, columnDescriptors});
      this.context = context;
      this.rowProvider = rowProvider;
      this.statusSource = statusSource;
      this.ruleSet = ruleSet;
      this.columnDescriptors = columnDescriptors;
      this.mode = mode;
      
      table.getSelectionModel().addListSelectionListener(selectionListener);
      // 0 is ListSelectionModel.SINGLE_SELECTION, so at most one row is selected and
      // getSelectedIndex identifies it.
      table.getSelectionModel().setSelectionMode(0);
      
      // Six sources are added, but only four of them also get a model listener; entityModel and
      // columnDescriptors are left out of the second group.
      addSource(this.context);
      addSource(this.rowProvider);
      addSource(this.statusSource);
      addSource(entityModel);
      addSource(this.ruleSet);
      addSource(this.columnDescriptors);
      addModelListener((ObservableModel)this.context);
      addModelListener((ObservableModel)this.rowProvider);
      addModelListener(this.statusSource);
      addModelListener((ObservableModel)this.ruleSet);
      
      placeholderRow = new UnknownConnectable(new NameLabel("Unknown"), mode);
   }

   
   public final void registerBindings(BindingRegistry registry) {
      
      registry.bind(new ConfigKey[]{columnKey}, CardType.RING);
      registry.bind(new ConfigKey[]{columnKey}, CardType.RING_UNIT);
   }

   
   public final void onUpdate() {}

   
   private StatusRecord findStatusFor(Connectable row) {
      
      // Only STANDARD rows have a status record. With assertions enabled, any other row fails
      // here, which is why the column 3 paths check STANDARD before calling.
      if (!assertionsDisabled && 
         row.getConnection() != Link.STANDARD) {
         throw new AssertionError();
      }
      // The row's position ID is mapped through the context to a key. The store holds the record
      // under columnKey and that key.
      LookupKey key = context.lookup(row.getPosition().getId());
      return (StatusRecord)getStore().lookup(columnKey, key);
   }
   
   
   public final Provider getSelectedProvider() {
      
      Connectable row;
      if ((row = getSelectedRow()) == null) {
         return null;
      }
      return ruleSet.providerFor(row);
   }
   
   
   public final SelectionTree getSelectedDetail() {
      
      Connectable row;
      if ((row = getSelectedRow()) == null) {
         return null;
      }
      return ruleSet.treeFor(row);
   }
   
   
   public final Connectable getSelectedRow() {
     // Both bounds are checked. For example, with 3 rows, index -1 (no selection) or index 3 gives
     // null, and index 2 gives the last row.
     if ((table.getSelectedIndex() <= rows.length - 1)
        && (table.getSelectedIndex() >= 0)) {
        return rowAt(table.getSelectedIndex());
     }
     return null;
   }
   
   
   public final void selectRow(Connectable selection) {

      // Does not stop at the first match: each row equal to selection is passed to table.selectRow
      // in index order. selection must be non-null because equals is called on it.
      for (int i = 0; i < rows.length; i++) {
         Connectable test = rowAt(i);
         if (selection.equals(test)) {
            table.selectRow(i);
         }
      }
   }
   
   
   public final Connectable[] getRows() {
      
      // The caller gets its own array, but the Connectable elements are shared.
      return (Connectable[])rows.clone();
   }
   
   
   public final PortSelector[] getSelectedSlots() {
      
      // Gives null when nothing is selected, by way of getSlots.
      return getSlots(getSelectedRow());
   }
   
   
   public final PortSelector[] getSlots(Connectable row) {
      
      if (row == null) {
         return null;
      }
      return rowProvider.slotsOf(row);
   }
   
   
   public final Wire findPortByIndex(int index) {

      // Needs a selected row. A wire whose start pole carries the row's direction label is matched
      // on startIndex, any other wire on endIndex. The first match is returned, or null if none
      // matches.
      Wire[] wires = rowProvider.wiresOf(getSelectedRow());
      for (int i = 0; i < wires.length; i++) {
         if (getSelectedRow().getDirectionLabel().equals(
            wires[i].getStartPole().getDirectionLabel())) {
            if (wires[i].startIndex == index) {
               return wires[i];
            }
         } else if (wires[i].endIndex == index) {
            return wires[i];
         }
      }
      return null;
   }
   
   
   public final int getFreeSlotCount(Connectable row) {
      
      // For example, 4 points with 3 wires attached gives 1; no lower bound is applied.
      return row.getPointCount() - rowProvider.wiresOf(row).length;
   }
   
   
   public final void attach(Connectable row, PortSelector slot) {

      // Attaches at the slot's port number using the row's own connection kind.
      rowProvider.attach(row, row.getConnection(), slot.portNumber);
   }
   
   
   public final void moveSlots(Connectable droppedRow, Connectable targetRow) {
      
      Wire[] wires = rowProvider.wiresOf(droppedRow);
      // All wires of droppedRow are moved to targetRow in one call.
      rowProvider.moveWires(wires, droppedRow, targetRow);
   }
   
   
   public final void connectTo(Connectable droppedRow, int droppedIndex, 
      Connectable targetRow, int targetIndex) {
      
      // Each row's own connection kind travels with it; the final true is passed through
      // unchanged.
      rowProvider.connect(droppedRow, droppedRow.getConnection(), droppedIndex, 
         targetRow, targetRow.getConnection(), targetIndex, true);
   }
   
   
   public final void linkWith(Connectable droppedRow, Connectable targetRow, 
      WireSpec[] groupSpec) {
      
      rowProvider.link(droppedRow, droppedRow.getConnection(), targetRow, 
         targetRow.getConnection(), groupSpec);
   }
   
   
   public final boolean isEmpty(Connectable row) {
      
      // Empty means no wires are attached, whatever the point count.
      if (rowProvider.wiresOf(row).length == 0) {
         return true;
      }
      return false;
   }
   
   
   public final int getDepth() {
      
      return 1;
   }
   
   
   public final int getRowPriority(int row) {
      
      // Reads the row's status record, so the row must be STANDARD.
      return findStatusFor(rowAt(row)).getPriority();
   }
   
   
   public final boolean isModified() {
      
      return rowProvider.hasChanges(mode);
   }
   
   
   public final Capacity[] getColumnDescriptors() {
      
      return columnDescriptors.getDescriptors();
   }
   
   
   public final boolean canDrop(PortSelector portSelector, Connectable pastedRow, 
      PortSelector pastedRange) {
      
      // Checks run in order: rejected arguments, then a specific-port selector is refused, then an
      // all-ports selector compares whole rows, and any other selector compares port numbers on
      // both sides against the selected row.
      if (Preconditions.isRejected(portSelector, pastedRow, pastedRange)) {
         return false;
      }
      if (portSelector.isSpecificPort()) {
         return false;
      }
      if (portSelector.isAllPorts()) {
         return rowProvider.canDrop(getSelectedRow(), pastedRow);
      }
      return rowProvider.canDrop(getSelectedRow(), portSelector.portNumber, 
         pastedRow, pastedRange.portNumber);
   }
   
   
   public final TableModel getTableModel() {
      
      return table.getTableModel();
   }
   
   
   public final ListSelectionModel getSelectionModel() {

      return table.getSelectionModel();
   }
   
   
   public final boolean isRowEditable(int row) {

      // A row counts as editable exactly when the table lets it be selected.
      return table.isRowSelectable(row);
   }
   
   
   public final Cell getRowAt(int row) {
     
      return table.getRow(row);
   }
   
   
   // column indexes follow the order in setupColumns
   private Object getValueAt(int row, int column) {
         
      // Problems column: an INCOMPATIBLE entry comes first when the status is not available,
      // followed by the row's allowed types, returned as an array.
      if (column == 6) {
         
         Connectable current = rowAt(row);
         StatusInfo info = statusSource.getStatus(current);
         ItemList descriptions = new ItemList();
         if (!info.isAvailable()) {
            descriptions.add(CircuitStatus.INCOMPATIBLE);
         }
         
         descriptions.addAll(current.getAllowedTypes());
         return descriptions.toArray();
      
      } else if (column == 3) {
         
         Connectable current;
         // Size column: STANDARD rows show the count from their status record, other rows their
         // point count.
         if ((current = rowAt(row)).getConnection().equals(Link.STANDARD)) {
            
            return new Integer(findStatusFor(current).getCount());
         }
         return new Integer(rowAt(row).getPointCount());
      
      } else if (column == 4) {
         
         return describe(row);
      
      } else if (column == 0) {
         
         // The row type is wrapped in a one-element array.
         return new NamedIconItem[]{rowAt(row).getType()};
      
      } else if (column == 2) {
         
         // The ID column shows the row's direction label.
         return rowAt(row).getDirectionLabel();
      
      } else if (column == 1) {
         
         String label;
         // An empty full name is shown as "Unnamed".
         if ((label = rowAt(row).getFullName()).length() == 0) {
            return "Unnamed";
         }
         return label;
      
      } else if (column == 5) {
         
         return rowAt(row).getCapacityDescription();
      }
      // Any column outside 0 to 6 gives null.
      return null;
   }
   
   
   private String describe(int index) {
      
      // In NMS mode the result is always " x NMS"; in any other mode the row's rating label
      // follows " x ".
      if (mode == ConnectionKind.NMS) {
         return " x NMS";
      }
      return " x " + rowAt(index).getRating().label;
   }
   
   
   private void setValueAt(Object newValue, int row, int column) {

      Connectable current;
      // Only column 3 on STANDARD rows is written, matching isCellEditable; every other cell
      // ignores the value.
      if (column == 3) {
         if ((current = rowAt(row)).getConnection().equals(Link.STANDARD)) {
            
            if (!assertionsDisabled && 
               !(newValue instanceof Integer)) {
               throw new AssertionError();
            }
            Integer count = (Integer)newValue;
            // A failing setCount is printed to standard output and not rethrown, so the caller
            // sees no error.
            try {
               findStatusFor(current).setCount(count.intValue());
            
            } catch (Exception exception) {
               exception.printStackTrace(System.out);
            }
         }
      }
   }
   
   
   private boolean isCellEditable(int row, int column) {
      
      // Same rule as setValueAt: column 3 on a STANDARD row is editable; column 3 on any other
      // link, and every other column, is not.
      if (column == 3) {
         if (rowAt(row).getConnection().equals(Link.STANDARD)) {
            return true;
         }
      }
      return false;
   }
   
   
   private Connectable rowAt(int row) {
      
      // An index past either end throws from the array access. With assertions on this becomes an
      // AssertionError; with them off the placeholder row is returned. rows must already be set.
      try {
         return rows[row];
      
      } catch (IndexOutOfBoundsException exception) {
         if (!assertionsDisabled) {
            throw new AssertionError();
         }
         return placeholderRow;
      }
   }
   
   
   public final void activate() {
      
      // Columns are added on the first activation only, before the base activation runs.
      if (!initialized) {
         setupColumns();
         initialized = true;
      }
      super.activate();
   }
   
   
   public final void onSourceChanged(ChangeEvent4 event) {
      
      Object source;
      // A rowProvider change reloads the rows and returns. A change from any source other than the
      // three checked here is ignored.
      if ((source = event.getSource()) == rowProvider) {
         onRowsReset();
         return;
      }
      if (source == statusSource) {
         onStatusChanged();
      
      } else if (source == ruleSet) {
         notifyChanged();
      }
   }
   
   
   private void notifyChanged() {
      
      refreshView();
   }
   
   
   private void onStatusChanged() {
      
     table.applyChanges();
   }
   
   
   private void reloadRows() {
      
      // The selection index is read before the rows change, so restoreSelection can reuse it.
      Connectable[] rowSet = rowProvider.getRowsFor(mode);
      int selected = table.getSelectedIndex();
      // Table slots are rebuilt only on the first load or when the row count changes. With the
      // same count the slots are kept, since values come from rows.
      if ((rows == null) || (rows.length != rowSet.length)) {
         
         // The selection listener is detached while rows are cleared and re-added, so those table
         // changes do not reach the selection handler.
         table.getSelectionModel().removeListSelectionListener(selectionListener);
         table.clearRows();
         for (int i = 0; i < rowSet.length; i++) {
            
            // Adds one blank slot per row, with seven nulls for the seven columns.
            table.setRows(new Object[]{null, null, null, null, null, null, null});
         }
         table.getSelectionModel().addListSelectionListener(selectionListener);
         table.applyChanges();
      }
      // rows is replaced only after the slots are rebuilt; selection and view follow.
      rows = rowSet;
      restoreSelection(selected);
      refreshView();
   }
   
   
   private void restoreSelection(int selected) {

      // For example, a previous index of 5 with 3 rows now, or no previous selection, selects row
      // 0; a previous index of 1 with 3 rows keeps row 1.
      if ((selected == -1) || 
         (selected >= table.getTableModel().getRowCount())) {
         table.selectRow(0);
      } else {
         table.selectRow(selected);
      }
   }
   
   
   private void onRowsReset() {

      // reloadRows already ends with refreshView, and refreshView runs again here.
      reloadRows();
      refreshView();
   }
   
   
   private void setupColumns() {
      
      // Seven entries in the order getValueAt indexes them. Only Size is passed true, matching the
      // editable column 3. Type and Problems carry an IconBarCell with an icon; the others have no
      // cell.
      table.addRow("Type", false, new IconBarCell(CardType.DAC.getIcon(), 1));
      table.addRow("Name", false, null);
      table.addRow("ID", false, null);
      table.addRow("Size", true, null);
      table.addRow("Type", false, null);
      table.addRow("Description", false, null);
      table.addRow("Problems", false, new IconBarCell(CircuitStatus.INCOMPATIBLE.getIcon(), 
         CircuitStatus.INCOMPATIBLE.getDescription()));
   }
   
   
   private void onSelectionChanged() {
      
      refreshView();
   }
   
   
   /**
    * Wraps a missing class in NoClassDefFoundError, with the original exception as its cause.
    */
   public static Class classForName(String fullyQualifiedClassName) {

      try {
         return Class.forName(fullyQualifiedClassName);
      
      } catch (ClassNotFoundException exception) {
         throw (NoClassDefFoundError)
            ((NoClassDefFoundError)new NoClassDefFoundError()).initCause(exception);
      }
   }

   
   /**
    * Computed once at class initialisation from the class's desired assertion status. True means
    * the assertion checks guarded by this flag are skipped.
    */
   public static final boolean assertionsDisabled = !(RingConnectionsModel.ringConnectionsModelClass == null ?
      (RingConnectionsModel.ringConnectionsModelClass = classForName("unnamed.RingConnectionsModel")) : RingConnectionsModel.ringConnectionsModelClass).desiredAssertionStatus();
   /**
    * Caches the class object used by the initialiser above.
    */
   public static Class ringConnectionsModelClass;


   /**
    * This static method and the three below give outside callers access to the private cell and
    * selection methods.
    */
   public static Object peekValue(RingConnectionsModel model, int row, int column) {

      return model.getValueAt(row, column);
   }

   public static void pokeValue(RingConnectionsModel model, Object newValue, int row, int column) {

      model.setValueAt(newValue, row, column);
   }

   public static boolean peekEditable(RingConnectionsModel model, int row, int column) {

      return model.isCellEditable(row, column);
   }

   /**
    * Runs the selection handler, which refreshes the view.
    */
   public static void syncView(RingConnectionsModel model) {

      model.onSelectionChanged();
   }
}
