/*
 * Lists ports in three computed columns: the 1-based number, the port description and the alarm
 * status. It listens to the port settings, the alarm selector and the RowStore. A settings change
 * may refill the rows, a selector change rebuilds the columns, and a store change only redraws.
 * The selected-row accessors read and write the RowStore at the selected index, and first select
 * row 0 when rows exist but none is selected. The columns are built on the first refresh.
 */
package unnamed;

import java.awt.Dimension;

public class PortListModel extends ListModelBase implements ListEventHandler {

    public PortListModel(PortConfigModel portConfig, RowStore rowStore, AlarmIndicator alarm, Context context) {
        super(context);
        columnsBuilt = false;
        
        Preconditions.checkNotNull(portConfig, rowStore, alarm);

        this.portConfig = portConfig;
        this.alarm = alarm;
        this.rowStore = rowStore;

        // 0 is Swing's SINGLE_SELECTION constant, so at most one port is selected at a time.
        getSelectionModel().setSelectionMode(0);

        getSelectionModel().addListSelectionListener(new PortSelectionListener(this, null));
        
        bind(this.portConfig);
        bind(this.alarm);
        bind(this.rowStore);
        bindListener((ModelListener2) this.portConfig);
        bindListener((ModelListener2) this.alarm);
        bindListener(this.rowStore);
    }

    public final void onEvent(ChangeEvent4 payload) {
        Object source;

        if ((source = payload.getSource()) == portConfig) {
            onSettingsChanged();
            return;
        }
        if (source == alarm) {
            onSelectorChanged();
            return;
        }
        if (source == rowStore) {
            onEntriesChanged();
            return;
        }

        // An event from an unknown source is flagged only when assertions are enabled; otherwise
        // it is ignored.
        assert false;
    }

    public final void refresh() {
        if (needsBuild())
            buildColumns();
        ensureSelection();
        super.refresh();
    }

    /**
     * Every cell is computed on demand, so the stored rows are only empty placeholders. For
     * example, row 0, column 0 returns 1.
     */
    public final Object getValueAt(int row, int col) {
        if (col == 0)
            return new Integer(row + 1);
        if (col == 1)
            return portConfig.getPortDescription(row);
        if (col == 2)
            return alarm.applyTo(row);
        throw new IndexOutOfBoundsException(
                new StringBuffer().append("Column ").append(col).append(" unknown!").toString());
    }

    public final void rejectSet() {
        assert false : "setValueAt shouldn't be called for this model!";
    }

    public final RowOptions getSelectedRowData() {
        return rowStore.getRow(selectedIndex());
    }

    public final RowOptions getSelectedRowOptions() {
        return rowStore.getRowOptions(selectedIndex());
    }

    public final void setSelectedRowData(RowOptions mode) {
        rowStore.setRow(selectedIndex(), mode);
    }

    public final void setSelectedRowOptions(RowOptions options) {
        rowStore.setRowOptions(selectedIndex(), options);
    }

    /**
     * Forces a selection first, so callers get row 0 rather than no selection whenever the table
     * is not empty.
     */
    private int selectedIndex() {
        ensureSelection();
        return getSelectionIndex();
    }

    private void ensureSelection() {
        if (getTableModel().getRowCount() > 0 && getSelectionModel().isSelectionEmpty())
            selectRow(0);
    }

    private void onSettingsChanged() {
        // The rows are refilled only when the row count differs from the settings' port count.
        if (!rowsMatchSettings()) {
            fillRows();
        }
        rebuildColumns();
        refreshView();
    }

    private void onSelectorChanged() {
        rebuildColumns();
        refreshView();
    }

    private void onEntriesChanged() {
        refreshView();
    }

    private boolean needsBuild() {
        if (!columnsBuilt)
            return true;
        else
            return false;
    }

    private void buildColumns() {
        // The flag is set before building so that refresh never runs this twice.
        columnsBuilt = true;
        initColumns();
        StatusRenderer statusRenderer = new StatusRenderer(new Dimension(24, 24), 2);
        addColumn("Port", false, null);
        addColumn("Name", false, new NameEditor(EthernetPortEntry.getMaxNameLength()));
        addColumn("Status", false, statusRenderer);
        fillRows();
    }

    private boolean rowsMatchSettings() {
        return getTableModel().getRowCount() == portConfig.getPortCount();
    }

    /**
     * Creates one empty three-cell row per entry in the RowStore.
     */
    private void fillRows() {
        clearRows();
        for (int i = 0; i < rowStore.size(); i++)
            addRow(new Object[3]);
    }

    private final PortConfigModel portConfig;
    private final AlarmIndicator alarm;
    private final RowStore rowStore;
    private boolean columnsBuilt;

    // Accessor for the selection listener
    public static void refreshViewOf(PortListModel model) {
        model.refreshView();
    }

}
