/*
 * Panel showing a six-row VLAN table. Rows 0–3 are ports P1–P4 backed by portModel, and rows 4–5
 * are the channels C1 and C2 looked up in channelModel. Cells are addressed by column indexes 0–5
 * as laid out in configureTable, and the private cell accessors are reached through the static
 * ...For bridges. rebuildTable builds a fresh DataTableModel only while portModel reports dirty,
 * carries the old selection over and swaps the new table in. The selected row drives the start/end
 * icon, text and tooltip getters.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

public class PortVlanTable extends BasePanel2 implements SelectionAware {

    /**
     * Indexed by level, so getCellValue's priorities[getPadding(row)] works only for padding
     * values 0–7.
     */
    private static final PriorityLevel[] priorities = new PriorityLevel[]{
        new PriorityLevel(0, "Lowest"),
        new PriorityLevel(1),
        new PriorityLevel(2),
        new PriorityLevel(3),
        new PriorityLevel(4),
        new PriorityLevel(5),
        new PriorityLevel(6),
        new PriorityLevel(7, "Highest")
    };
    /**
     * Unconfigured initial table; rebuildTable replaces it once portModel is dirty.
     */
    private DataTableModel table = TableFactory.create(new TableSetup(this, null));
    private final ProfileTableModel portModel;
    private final SelectionHolder mode;
    private final ChannelSource channelModel;

    public PortVlanTable(Context context, ProfileTableModel source, SelectionHolder m, ChannelSource channelModel) {
        super(context);
        Preconditions.requireNonNull(source, m, channelModel);
        portModel = source;
        mode = m;
        this.channelModel = channelModel;
        addListener(portModel);
        addListener(mode);
        addListener(this.channelModel);
        removeListener((ModelListener2) portModel);
        removeListener(mode);
        removeListener((ModelListener2) this.channelModel);
    }

    private void configureTable(DataTableModel table) {
        table.refreshRows();
        table.addRow("Port", false, null);
        table.addRow("Name", false, null);
        table.addRow("VLAN Mode", true, new ChoiceRenderer(vlanModes()));
        // VLAN ID is limited to 0–4095 in steps of 1 with no decimal places.
        table.addRow("VLAN ID", true, new ScopedKey(new DecimalRange(new BigDecimal(0.0), new BigDecimal(4095.0), new BigDecimal(1.0), 0, false), ""));
        table.addRow("Priority", true, new ChoiceRenderer(priorities, true, true));
        table.addRow("VLAN Membership", true, new MarkerImpl());
    }

    /**
     * Outside VLAN bridge mode all three tagging actions are offered; in VLAN mode only doNothing
     * is.
     */
    private Object[] vlanModes() {
        if (mode.getSelection() != BridgeMode.VLAN) {
            return new VlanTagAction[]{VlanTagAction.doNothing, VlanTagAction.qInQ, VlanTagAction.dot1Q};
        } else {
            return new VlanTagAction[]{VlanTagAction.doNothing};
        }
    }

    public final void refresh() {
        rebuildTable();
    }

    private void rebuildTable() {
        // When portModel is not dirty the existing table is kept unchanged.
        if (isEditable()) {
            DataTableModel table = TableFactory.create(new TableSetup(this, null));
            configureTable(table);
            fillRows(table);
            table.getSelectionModel().addListSelectionListener(new RowSelectionListener(this, table));
            // this.table still refers to the previous table here, so its selected row carries over
            // to the new one.
            table.selectRow(this.table.getSelectedIndex());
            // 0 is ListSelectionModel.SINGLE_SELECTION.
            table.getSelectionModel().setSelectionMode(0);
            ensureSelection(table);
            this.table = table;
        }
    }

    private void finishUpdate(DataTableModel table) {
        ensureSelection(table);
        refreshView();
    }

    private static void ensureSelection(DataTableModel table) {
        if (table.getSelectedIndex() < 0) {
            table.selectRow(0);
        }
    }

    /**
     * Adds one empty row per port and then one per channel; only port rows are checked against the
     * VLAN modes currently allowed.
     */
    private void fillRows(DataTableModel table) {
        table.clearRows();
        for (int i = 0; i < portModel.getRowCount(); i++) {
            table.setRows(new Object[table.getTableModel().getColumnCount()]);
            checkVlanMode(i);
        }
        for (int i = 0; i < channelModel.getCount(); i++) {
            table.setRows(new Object[table.getTableModel().getColumnCount()]);
        }
        table.applyChanges();
    }

    /**
     * A port whose mode is no longer allowed, e.g. qInQ after switching to VLAN bridge mode, is
     * reset to the first allowed entry (doNothing in that case) and a message is shown.
     */
    private void checkVlanMode(int i) {
        Object o = getCellValue(i, 2);
        List list;
        if (!(list = Arrays.asList(vlanModes())).contains(o)) {
            setCellValue(list.get(0), i, 2);
            showMessages(new String[]{
                "VLAN mode " + o + " is not availble in the current mode of operation.",
                ""
            });
        }
    }

    public final TableModel getTableModel() {
        return table.getTableModel();
    }

    public final ListSelectionModel getSelectionModel() {
        return table.getSelectionModel();
    }

    public final boolean isRowEditable(int i) {
        return table.isRowSelectable(i);
    }

    public final Cell getRowInfo(int i) {
        return table.getRow(i);
    }

    /**
     * Port rows: VLAN mode and membership are always editable; VLAN ID and priority only when the
     * mode is neither doNothing nor dropNonVlan. Channel rows: only membership. Columns 0 and 1
     * fall through to false.
     */
    private boolean isCellEditable(int row, int column) {
        if (row < 4) {
            switch (column) {
            case 2:
                return true;
            case 5:
                return true;
            case 3:
            case 4:
                if (getVlanMode(row) == VlanTagAction.doNothing || getVlanMode(row) == VlanTagAction.dropNonVlan) {
                    return false;
                }
                return true;
            }
        } else {
            switch (column) {
            case 5:
                return true;
            }
        }
        return false;
    }

    /**
     * Column 3 stores the VLAN ID through setIndent, column 4 the level's numeric value through
     * setPadding, and column 5 the membership text; any other column reaches the assertion.
     */
    private void setCellValue(Object aValue, int row, int column) {
        switch (column) {
        case 2:
            setVlanMode(row, (VlanTagAction) aValue);
            return;
        case 3:
            Integer integer = (Integer) aValue;
            portModel.setIndent(row, integer.intValue());
            return;
        case 4:
            PriorityLevel lvl = (PriorityLevel) aValue;
            portModel.setPadding(row, lvl.value);
            return;
        case 5:
            String note = (String) aValue;
            if (row < 4) {
                portModel.setTooltip(row, note);
            } else {
                // row - 3 maps row 4 to "C1" and row 5 to "C2".
                VlanRow channel = channelModel.find("C" + String.valueOf(row - 3));
                channel.vlanParam.setValueString(note);
            }
            return;
        }
        assert false;
    }

    private void setVlanMode(int i, VlanTagAction m) {
        portModel.applyBatch(i, m);
    }

    // rows 0-3 are ports, rows 4 and 5 are the channels C1 and C2
    private Object getCellValue(int row, int column) {
        if (row < 4) {
            switch (column) {
            case 0:
                return "P" + (row + 1);
            case 1:
                return portModel.getLabel(row);
            case 2:
                return getVlanMode(row);
            case 3:
                return new Integer(portModel.getIndent(row));
            case 4:
                return priorities[portModel.getPadding(row)];
            case 5:
                return portModel.getTooltip(row);
            }
        } else if (row > 3 && row < 6) {
            String name;
            int i = row - 3;
            VlanRow channel = channelModel.find("C" + String.valueOf(i));
            switch (column) {
            case 0:
                // If reading the channel's label throws, the name falls back to "C" plus the
                // channel number.
                try {
                    name = channel.label;
                } catch (Exception e) {
                    name = "C" + String.valueOf(i);
                }
                return name;
            case 1:
                return "Channel " + String.valueOf(i);
            // Channels have no VLAN mode, ID or priority, so these cells stay empty.
            case 2:
            case 3:
            case 4:
                return null;
            case 5:
                try {
                    name = channel.vlanParam.getValueString();
                } catch (Exception e) {
                    name = "ERROR!";
                }
                return name;
            }
        }
        // Rows above 5 and unknown columns end here; with assertions off they read as null.
        assert false;
        return null;
    }

    private VlanTagAction getVlanMode(int i) {
        // The mode is not stored directly; it is derived from the port's filter and sorter values.
        return VlanTagAction.lookup(portModel.getFilter(i), portModel.getSorter(i));
    }

    /**
     * Only a change of bridge mode rebuilds the table, since it changes the allowed VLAN modes;
     * every event repaints.
     */
    public final void onEvent(ChangeEvent4 changeEvent) {
        if (changeEvent.getSource() == mode) {
            rebuildTable();
        }
        refreshView();
    }

    public final Icon getStartIcon() {
        int e;
        // Only port rows 0–3 have icons and text. getEndIcon and getStartText also require the
        // editable state, while getStartIcon and getEndText do not.
        if ((e = table.getSelectedIndex()) < 0 || e > 3) {
            return null;
        } else {
            return ((LookupEnum) portModel.getFilter(e)).icon;
        }
    }

    public final Icon getEndIcon() {
        int e;
        if ((e = table.getSelectedIndex()) < 0 || !isEditable() || e > 3) {
            return null;
        } else {
            return ((LookupEnum) portModel.getSorter(e)).icon;
        }
    }

    public final String getStartText() {
        int e;
        if ((e = table.getSelectedIndex()) < 0 || !isEditable() || e > 3) {
            return null;
        } else {
            return (portModel.getFilter(e)).name;
        }
    }

    private boolean isEditable() {
        return portModel.isDirty();
    }

    public final String getEndText() {
        int e;
        if ((e = table.getSelectedIndex()) < 0 || e > 3) {
            return null;
        } else {
            return (portModel.getSorter(e)).name;
        }
    }

    public final String getToolTip() {
        int e = table.getSelectedIndex();
        if (isEditable() && e >= 0 && e <= 3) {
            return getVlanMode(table.getSelectedIndex()).label;
        } else {
            return null;
        }
    }

    /**
     * Static bridges through which the table setup and row listener reach this panel's private
     * members.
     */
    public static void configureFor(PortVlanTable portVlanTable, DataTableModel dataTableModel) {
        portVlanTable.finishUpdate(dataTableModel);
    }

    public static Object getCellValueFor(PortVlanTable netlinkPortTable, int i, int i1) {
        return netlinkPortTable.getCellValue(i, i1);
    }

    public static void setCellValueFor(PortVlanTable netlinkPortTable, Object obj, int i, int i1) {
        netlinkPortTable.setCellValue(obj, i, i1);
    }

    public static boolean isCellEditableFor(PortVlanTable netlinkPortTable, int i, int i1) {
        return netlinkPortTable.isCellEditable(i, i1);
    }
}
