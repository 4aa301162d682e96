/*
 * Forwards the table's cell reads and writes to RouteTablePanel's getValueAt2 and setValueAt, and
 * decides which cells are editable.
 */
package unnamed;

public final class RouteTableListener
    implements CellValueProvider
{

    private final RouteTablePanel panel;

    RouteTableListener(RouteTablePanel panel)
    {
        this.panel = panel;
    }

    public final Object getValue(int row, int col)
    {
        return panel.getValueAt2(row, col);
    }

    public final void setValue(Object value, int row, int col)
    {
        panel.setValueAt(value, row, col);
    }

    public final boolean isEditable(int row, int col)
    {
        // Next Hop cells are editable only for Ethernet routes.
        if(col == 3)
            return RouteTablePanel.routeKindOf(panel, row).isEthernet();

        else
        {
            return true;
        }
    }

}
