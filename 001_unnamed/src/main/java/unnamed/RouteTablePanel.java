/*
 * Edits a RouteTableModel's routes in a single-selection table with five columns: destination,
 * subnet mask, interface, next hop and a computed Ok flag. Cell reads and writes travel from the
 * table through RouteTableListener into getValueAt2 and setValueAt, which go straight to the route
 * model. When the route model changes, the rows are rebuilt if the route count differs, and
 * listeners are then notified unless a cut is under way. Cut, copy and paste share one clipboard
 * entry. The columns are built only in activate.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * A panel that edits the routes of a RouteTableModel in a table.
 */
public final class RouteTablePanel extends BasePanel2 implements RouteEditor
{
    // source (model)
    private final RouteTableModel routeModel;

    // whether the panel is displayed
    private boolean active;

    // components
    private DataTableModel tableModel;

    // other
    private RouteEntry clipboard;
    /**
     * Consulted in getColumnModel to decide whether maintenance interfaces are offered.
     */
    private DeviceSource permissions;

    // suppresses change notification while a route is being moved
    private boolean pasting;

    // ------------------------------ RouteTablePanel

    public RouteTablePanel(Context context, RouteTableModel source, DeviceSource modifiable)
    {
        super(context);
        active = false;

        // The listener calls back into this panel for every cell value and every editability
        // check.
        tableModel = TableFactory.create(new RouteTableListener(this));

        clipboard = null;

        // set arguments
        Preconditions.checkNotNull(source, modifiable);

        routeModel = source;
        permissions = modifiable;

        // set shared properties
        getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // listen for changes
        listenTo(routeModel);
        listenTo(permissions);
        // onEvent reacts only to routeModel, although permissions is listened to as well.
        attach((ModelListener2) routeModel);
    }

    /**
     * Allows clients to detect whether panel is actively displayed.
     */
    public final boolean isActive()
    {
        return active;
    }

    public final void addRoute()
    {
        routeModel.appendEmptyRoute();
        // selectLastRow moves the selection to the new last row only when nothing valid is
        // selected; an existing valid selection stays.
        selectLastRow();
    }

    public final void deleteRoute()
    {
        int i = tableModel.getSelectedIndex();
        if(i != -1 && i < routeModel.getRouteCount())
        {
            routeModel.removeRoute(i);
            tableModel.selectRow(i);
            // If the removed row was the last one, index i is now past the end and selectLastRow
            // moves to the new last route, or clears the selection when none remain; for example,
            // with three routes, deleting row 2 leaves row 1 selected.
            selectLastRow();
        }
    }

    private void selectLastRow()
    {
        // The loop body runs at most once, and only when the selection is empty or points at or
        // beyond the route count; it then selects the last route, or clears the selection if there
        // are no routes.
        for(boolean flag =  !getSelectionModel().isSelectionEmpty()
                            && (tableModel.getSelectedIndex() < routeModel.getRouteCount())
                            ? false : true; flag; flag = false)
            if(routeModel.getRouteCount() > 0)
            {
                tableModel.selectRow(routeModel.getRouteCount() - 1);
                break;
            } else
            {
                getSelectionModel().clearSelection();
                break;
            }
    }

    public final void cutRoute()
    {
        // While pasting is true, fireChangedUnlessPasting skips notifyChanged, so a refresh
        // reached during the removal does not notify; one notification follows after the flag is
        // reset.
        pasting = true;

        int i = tableModel.getSelectedIndex();
        if(i != -1 && i < routeModel.getRouteCount())
        {
            RouteEntry deletedEntry = routeModel.removeRoute(i);
            // If the model returns null for the removed route, the clipboard keeps its previous
            // entry.
            if (deletedEntry != null)
            {
                clipboard = deletedEntry;
            }

            tableModel.selectRow(i);
        }
        selectLastRow();

        pasting = false;
        fireChangedUnlessPasting();
    }

    public final void copyRoute()
    {
        int i = tableModel.getSelectedIndex();
        if(i != -1 && i < routeModel.getRouteCount())
        {
            // Builds a new entry from the selected row's four values; an empty or out-of-range
            // selection leaves the clipboard unchanged.
            RouteEntry route =
                new RouteEntry(routeModel.getDestination(i),
                routeModel.getNetmask(i),
                routeModel.getInterface(i),
                routeModel.getGateway(i));
            clipboard = route;
        }

        tableModel.applyChanges();
        fireChangedUnlessPasting();
    }

    public final boolean canPaste()
    {
        if (clipboard != null)
        {
            return true;
        }

        return false;
    }

    public final void pasteRoute()
    {
        // Callers check canPaste first. The clipboard is kept after pasting, so the same route can
        // be pasted repeatedly.
        if (clipboard == null)
        {
            throw new IllegalStateException("There is no route to paste!");
        }

        // hold change events until the route is complete
        setChangesPaused(true);

        // The four setters fill the row whose index appendEmptyRoute returned.
        int row = routeModel.appendEmptyRoute();
        routeModel.setDestination(row, clipboard.destination);
        routeModel.setNetmask(row, clipboard.netmask);
        routeModel.setInterface(row, clipboard.networkInterface);
        routeModel.setGateway(row, clipboard.gateway);

        // resume change events
        setChangesPaused(false);

        selectLastRow();
    }

    public final boolean isRowEditable(int row)
    {
        return tableModel.isRowSelectable(row);
    }

    public final ColumnEditor getColumnModel(int row)
    {
        // Argument 2 matches the Interface column's position in rebuildColumns. It gets a fresh
        // ChoiceRenderer over the model's current interfaces, rather than the empty list used when
        // the columns were built.
        if(row == 2)
        {
            NetworkInterface interfaces[] = routeModel.getInterfaces();
            // Users without privilege are not offered maintenance interfaces.
            if(!permissions.isPrivileged())
                interfaces = filterHidden(interfaces);

            return new ChoiceRenderer(interfaces);

        }
        else
        {
            return tableModel.getRow(row);
        }
    }

    private static NetworkInterface[]
        filterHidden(NetworkInterface interfaces[])
    {
        // Keeps every non-maintenance interface in its original order; if every interface is a
        // maintenance interface, the result is an empty array.
        List list = new ArrayList();
        for(int iNetworkInterface = 0; iNetworkInterface < interfaces.length; iNetworkInterface++)
        {
            NetworkInterface entry = interfaces[iNetworkInterface];
            if(entry.getType() != InterfaceType.maintenance)
                list.add(entry);
        }

        interfaces = (NetworkInterface[])list.toArray(new NetworkInterface[list.size()]);
        return interfaces;
    }

    /**
     * Also computes the Ok column. An invalid route makes every cell not valid. Column 4 is true
     * only when destination, netmask and, for Ethernet routes, gateway all pass. Column 2 and any
     * other column give false.
     */
    public final boolean isCellEditable(int row, int col)
    {
        //First, determine if the route is "hosed". If it is, shut off all fields for that row
        IPv4Address destination = (IPv4Address)getTableModel().getValueAt(row, 0);
        IPv4Address netmask = (IPv4Address)getTableModel().getValueAt(row, 1);
        IPv4Address gateway = (IPv4Address)getTableModel().getValueAt(row, 3);
        NetworkInterface networkIface = (NetworkInterface)getTableModel().getValueAt(row, 2);

        // The row's values are read from columns 0 to 3 only, so working out the Ok column never
        // asks for column 4 itself; the RouteEntry built from them decides whether the whole row
        // is refused.
        RouteEntry rE = new RouteEntry(destination, netmask, networkIface, gateway);

        if (rE.isInvalid())
        {
            return false;
        }

        if (col == 0)
        {
            return destination.isRoutable();
        }

        else if (col == 1)
        {
            return netmask.isInNetwork(destination);
        }

        else if (col == 3)
        {
            // The gateway is checked against the route's network address and mask and the
            // destination, all taken from the model.
            return gateway.isValidForRange(routeModel.getNetworkAddress(row), routeModel.getNetworkMask(row),
                routeModel.getDestination(row));
        }

        else if (col == 4)
        {
            boolean gatewayLegal = true;

            InterfaceType kind = getRouteKind(row);
            // Only Ethernet routes need a gateway in range; for other kinds, gatewayLegal stays
            // true.
            if (kind.isEthernet())
            {
                gatewayLegal = gateway.isValidForRange(routeModel.getNetworkAddress(row), routeModel.getNetworkMask(row),
                    destination);
            }

            if (destination.isRoutable() && netmask.isInNetwork(destination) && gatewayLegal)
            {
                return true;
            }
        }

        return false;
    }

    public final Object getValueAt2(int row, int col)
    {
        Object value;

        switch(col)
        {
            case 0:
                value = routeModel.getDestination(row);
                break;
            case 1:
                value = routeModel.getNetmask(row);
                break;
            case 2:
                value = routeModel.getInterface(row);
                break;
            case 3:
                value = routeModel.getGateway(row);
                break;
            case 4:
                // Column 4 is computed rather than stored: it reuses the validity checks in
                // isCellEditable and is boxed as a Boolean.
                boolean valid = isCellEditable(row, col);
                value = new Boolean(valid);
                break;
            default:
                throw new IndexOutOfBoundsException();
        }
        return value;
    }

    public final void setValueAt(Object value, int row, int col)
    {
        // Columns 0, 1 and 3 parse the value's text, so a null value fails with
        // NullPointerException; column 1 uses the IPv4Address constructor, while columns 0 and 3
        // use fromString. Column 2 expects a NetworkInterface. The Ok column and any other index
        // throw.
        switch(col)
        {
            case 0:
                routeModel.setDestination(row, IPv4Address.fromString(value.toString()));
                return;

            case 1:
                routeModel.setNetmask(row, new IPv4Address(value.toString()));
                return;

            case 2:
                routeModel.setInterface(row, (NetworkInterface)value);
                return;

            case 3:
                routeModel.setGateway(row, IPv4Address.fromString(value.toString()));
                return;
        }
        throw new IndexOutOfBoundsException();
    }

    /**
     * Rebuild the table columns and select the first route.
     */
    public final void activate()
    {
        rebuildColumns();
        // Selecting row 0 and then calling selectLastRow leaves the first route selected, or
        // clears the selection when there are no routes.
        tableModel.selectRow(0);
        selectLastRow();
        active = true;
        super.activate();
    }

    public final void deactivate()
    {
        active = false;
        super.deactivate();
    }

    /**
     * Rebuild the rows if the number of routes changed.
     */
    private void refreshRows()
    {
        // Rows are rebuilt only when the counts differ; applyChanges and the change notification
        // run either way.
        if(routeModel.getRouteCount() != getTableModel().getRowCount())
            rebuildRows();
        tableModel.applyChanges();
        fireChangedUnlessPasting();
    }

    private void fireChangedUnlessPasting() {
        if (pasting == false) {
            notifyChanged();
        }
    }


    private void rebuildRows()
    {
        tableModel.clearRows();
        int i = routeModel.getRouteCount();
        // One placeholder of five nulls is added per route, matching the five columns defined in
        // rebuildColumns.
        for(int iRow = 0; iRow < i; iRow++)
            tableModel.setRows(new Object[] {
                null, null, null, null, null
            });

        tableModel.applyChanges();
    }

    private void rebuildColumns()
    {
        // Five entries named after the columns are then added with addRow, each with its own
        // editor except Ok; the Interface editor starts with an empty choice list.
        tableModel.refreshRows();
        tableModel.addRow("Destination", true, new AddressEditor());
        tableModel.addRow("Subnet Mask", true, new AddressEditor());
        tableModel.addRow("Interface", true, new ChoiceRenderer(new NetworkInterface[0]));
        tableModel.addRow("Next Hop", true, new AddressEditor());
        tableModel.addRow("Ok", false, null);

    }

    public final void onEvent(ChangeEvent4 changeevent)
    {
        // only care about our route model
        if(changeevent.getSource() == routeModel)
            refreshRows();
    }

    public final TableModel getTableModel()
    {
        return tableModel.getTableModel();
    }

    public final ListSelectionModel getSelectionModel()
    {
        return tableModel.getSelectionModel();
    }

    private InterfaceType getRouteKind(int row)
    {
        InterfaceType kind = routeModel.getRouteType(row);
        return kind;
    }

    // lets RouteTableListener look up the kind of a row's route
    public static InterfaceType routeKindOf(RouteTablePanel panel, int row)
    {
        return panel.getRouteKind(row);
    }

}
