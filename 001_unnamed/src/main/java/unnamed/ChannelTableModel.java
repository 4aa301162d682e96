/*
 * Presents a PortConfigModel as a table with one row per port. It also provides two combo models,
 * one for the rate and one for auxiliary capabilities, and getters and setters that act on the
 * port of the selected row. CellBinder reads cells back through the static accessors at the
 * bottom. When the settings change, the whole view is rebuilt: the columns once, the rows only if
 * the port count changed, and then both combo selections. When the selector changes, pending table
 * changes are applied and the view is redrawn. Combo edits come back through comboChanged and are
 * written to the settings at the selected row.
 */
package unnamed;

import java.awt.Dimension;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListDataListener;
import javax.swing.table.TableModel;

public class ChannelTableModel extends ViewBase implements ComboSource {

    private final PortConfigModel settings;
    private final AlarmIndicator selector;

    /**
     * Field initializers run before the constructor body, so the binder receives this model before
     * settings is assigned. That is harmless because the binder reads settings only when a cell is
     * requested.
     */
    private final DataTableModel table = TableFactory.create(new CellBinder(this));

    /**
     * Not final because reloadIndexModel replaces it with a fresh model each time.
     */
    private DefaultComboBoxModel indexModel = new DefaultComboBoxModel();
    private final DefaultComboBoxModel itemModel = new DefaultComboBoxModel();
    private final ListDataListener indexListener = new ChannelTableModel$ModelChangeListener(this, null);
    private final ListDataListener itemListener = new ChannelTableModel$ModelChangeListener(this, null);
    private TableSelectionListener selectionListener = new TableSelectionListener(this, null);

    private boolean columnsBuilt = false;
    /**
     * Remembers the last non-empty selection so syncItemSelection can restore it when the
     * selection goes empty.
     */
    private int lastSelectedRow = 0;

    public ChannelTableModel(Context context, PortConfigModel settings, AlarmIndicator selector) {
        super(context);
        Preconditions.checkNotNull(settings, selector);
        this.settings = settings;
        this.selector = selector;
        bind(this.settings);
        bindListener((ModelListener2) this.settings);
        bind(this.selector);
        bindListener((ModelListener2) this.selector);
        // Keeps the combo models in step with the row the user selects.
        table.getSelectionModel().addListSelectionListener(selectionListener);
    }

    /**
     * Each selected-row getter and setter passes the table's selected index as is, including -1
     * when no row is selected. This one reads and writes the port's auxiliary source.
     */
    public final ClockSource getSelectedValue() {
        return settings.getPortAux(table.getSelectedIndex());
    }
    public final void setSelectedValue(ClockSource value) {
        settings.setPortAux(table.getSelectedIndex(), value);
    }

    /**
     * The "mode" accessors map to the port's delay setting, and the "level" accessors below map to
     * the port's mode setting.
     */
    public final ClockPhase getSelectedMode() {
        return settings.getPortDelay(table.getSelectedIndex());
    }
    public final void setSelectedMode(ClockPhase mode) {
        settings.setPortDelay(table.getSelectedIndex(), mode);
    }

    public final ClockPhase getSelectedLevel() {
        return settings.getPortMode(table.getSelectedIndex());
    }
    public final void setSelectedLevel(ClockPhase level) {
        settings.setPortMode(table.getSelectedIndex(), level);
    }

    public final AsyncPortType getSelectedType() {
        return settings.getPortLimit(table.getSelectedIndex());
    }
    public final void setSelectedType(AsyncPortType type) {
        settings.setPortLimit(table.getSelectedIndex(), type);
    }

    public final ComboBoxModel getIndexModel() {
        return indexModel;
    }
    /**
     * The candidate goes through toInt first, so a value that cannot be converted is checked as
     * rate -1.
     */
    public final boolean isIndexAllowed(Object o) {
        int row = table.getSelectedIndex();
        return settings.isValidPortRate(row, toInt(o));
    }

    public final ComboBoxModel getItemModel() {
        return itemModel;
    }

    public final TableModel getTableModel() {
        return table.getTableModel();
    }
    public final ListSelectionModel getSelectionModel() {
        return table.getSelectionModel();
    }

    public final boolean isRowSelected(int i) {
        return table.isRowSelectable(i);
    }

    public final Cell getRowAt(int i) {
        return table.getRow(i);
    }

    public final void onEvent(ChangeEvent4 e) {
        Object source;

        // Events from any source other than the settings and the selector are ignored.
        if ((source = e.getSource()) == settings) {
            refreshAll();
            return;
        }
        if (source == selector) {
            refreshSelection();
            return;
        }
    }

    private void refreshSelection() {
        table.applyChanges();
        refreshView();
    }

    /**
     * The order matters: columns must exist before rows are filled, and the rate combo and item
     * combo read the selection that syncRows establishes. Stale edits are discarded only after
     * everything has been resynchronised.
     */
    private void refreshAll() {
        initColumns();
        syncRows();
        selectCurrentIndex();
        syncItemSelection();
        table.discardChanges();
        refreshView();
    }

    private void syncRows() {
        int count;

        // Rows are rebuilt only when the count differs. For example, if the settings report 4
        // ports and the table holds 0 rows, 4 rows numbered 1 to 4 are created and row 0 is
        // selected.
        if ((count = settings.getPortCount()) != table.getTableModel().getRowCount()) {
            table.clearRows();
            for (int i = 0; i < count; i++) {
                table.setRows(newRow(i));
            }
            if (table.getTableModel().getRowCount() > 0) {
                table.selectRow(0);
            }
            table.applyChanges();
        }
        ensureSelection();
    }

    /**
     * Only the 1-based port number in column 0 is ever read back. The other cells are placeholders
     * because CellBinder takes those columns from the settings or the selector.
     */
    private static Object[] newRow(int i) {
        return new Object[] {
            new Integer(i + 1),
            Boolean.FALSE,
            "",
            AdapterType.DEFAULT,
            PortType.DEFAULT,
            "",
            null
        };
    }

    private void initColumns() {
        // Don't rebuild columns
        if (columnsBuilt) return;
        BooleanLabels commissionedLabels = new BooleanLabels("Not commissioned", "Commissioned");
        NameEditor nameEditor = new NameEditor(128);
        StatusRenderer statusRenderer = new StatusRenderer(new Dimension(24, 24), 2);
        // The adapter list is captured once, because the columns are never rebuilt after the first
        // call.
        ChoiceRenderer functionRenderer = new ChoiceRenderer(settings.getAvailableAdapters(), true, true);
        ChoiceRenderer typeRenderer = new ChoiceRenderer(new PortType[] { PortType.SYNC, PortType.DEFAULT }, true, true);

        // The seven columns are added in the order of the indices CellBinder switches on: Port 0,
        // Commissioned 1, Name 2, Function 3, Type 4, Description 5, Status 6.
        table.refreshRows();
        table.addRow("Port", false, null);
        table.addRow("Commissioned", true, commissionedLabels);
        table.addRow("Name", true, nameEditor);
        table.addRow("Function", true, functionRenderer);
        table.addRow("Type", true, typeRenderer);
        table.addRow("Description", false, null);
        table.addRow("Status", false, statusRenderer);
        columnsBuilt = true;
    }

    /**
     * Drops the listener before rebuilding, so that filling and preselecting the new model does
     * not feed back into onComboChanged and write the rate back to the settings.
     */
    private void reloadIndexModel() {
        indexModel.removeListDataListener(indexListener);
        int selected;

        if((selected = table.getSelectedIndex()) == -1) return;
        int[] rates = settings.getAllowedRates(selected);
        indexModel = new DefaultComboBoxModel();

        for(int i = 0; i < rates.length; i++) {
            indexModel.addElement(new Integer(rates[i]));
        }
        selectCurrentIndex();
        indexModel.addListDataListener(indexListener);
    }

    private void selectCurrentIndex() {
        int selected;

        if((selected = table.getSelectedIndex()) != -1) {
            // Boxed as an Integer so that it equals the Integer elements added in
            // reloadIndexModel.
            Integer integer = new Integer(settings.getPortRateIndex(selected));
            indexModel.setSelectedItem(integer);
        }
    }

    private void reloadItemModel() {
        AuxCapability[] items = settings.getSupportedSettings();

        // The listener is detached while the list is refilled, for the same reason as in
        // reloadIndexModel.
        itemModel.removeListDataListener(itemListener);
        itemModel.removeAllElements();
        for(int i = 0; i < items.length; i++) {
            itemModel.addElement(items[i]);
        }
        itemModel.addListDataListener(itemListener);
        syncItemSelection();
    }

    private void syncItemSelection() {
        int selected;

        // For example, if row 2 is selected it is remembered. If the selection later clears, row 2
        // is reselected and its capability is shown.
        if((selected = table.getSelectedIndex()) != -1) {
            lastSelectedRow = selected;
        }
        else {
            table.selectRow(lastSelectedRow);
            selected = lastSelectedRow;
        }
        AuxCapability item = settings.getPortSetting(selected);
        itemModel.setSelectedItem(item);
    }

    private void onComboChanged(Object box) {
        int index = table.getSelectedIndex();

        if(box == indexModel) {
            applyIndex(index);
            return;
        }
        
        if(box == itemModel) {
            AuxCapability item = (AuxCapability) itemModel.getSelectedItem();
            settings.setPortSetting(index, item);
        }
    }

    /**
     * A rate the settings reject with IllegalArgumentException is dropped without feedback, and
     * the settings keep their previous rate.
     */
    private void applyIndex(int index) {
        try {
            settings.setPortRate(index, toInt(indexModel.getSelectedItem()));
        }
        catch (IllegalArgumentException ignored) {

        }
    }

    /**
     * Accepts an Integer or a numeric String. Anything else, including null, yields -1. For
     * example, "12" gives 12 and "abc" gives -1.
     */
    private static int toInt(Object o) {
        int i = -1;
        try {
            if(o instanceof String) o = Integer.valueOf(o.toString());
            i = ((Integer) o).intValue();
        }
        catch(Exception ignored) {}
        return i;
    }

    public final PortType getSelectedOption() {
        return settings.getPortType(table.getSelectedIndex());
    }

    private void ensureSelection() {
        if(getSelectionModel().isSelectionEmpty() && table.getTableModel().getRowCount() > 0) {
            table.selectRow(0);
        }
    }

    // Accessors for the cell binder and the listener classes
    public static PortConfigModel getSettings(ChannelTableModel model) {
        return model.settings;
    }

    public static AlarmIndicator getSelector(ChannelTableModel model) {
        return model.selector;
    }

    public static DataTableModel getTable(ChannelTableModel model) {
        return model.table;
    }

    public static void reloadIndexModelOf(ChannelTableModel model) {
        model.reloadIndexModel();
    }

    public static void reloadItemModelOf(ChannelTableModel model) {
        model.reloadItemModel();
    }

    public static void refreshViewOf(ChannelTableModel model) {
        model.refreshView();
    }

    public static void comboChanged(ChannelTableModel model, Object box) {
        model.onComboChanged(box);
    }
}
