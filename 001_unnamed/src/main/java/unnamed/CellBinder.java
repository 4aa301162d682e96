/*
 * Adapts the port settings, the alarm selector and the stored table cells to a seven-column grid
 * by column index, for ChannelTableModel's table. Column 0 comes from the stored row data, columns
 * 1 to 5 come from the settings for that row, and column 6 comes from the selector. Columns 1 to 4
 * are writable and go straight into the settings. Editing of columns 3 and 4 is allowed only when
 * there is a real choice to make.
 */
package unnamed;

public final class CellBinder implements CellValueProvider {

    private final ChannelTableModel model;

    CellBinder(ChannelTableModel model) {
        this.model = model;
    }

    /**
     * Gets each value fresh on every call, so the grid always shows the current settings. Only
     * column 0, and any column outside 1 to 6, falls through to the value stored in the table row.
     */
    public final Object getValueAt(int row, int column) {
        switch (column) {
        case 6:
            return ChannelTableModel.getSelector(model).applyTo(row);

        case 1:
            return ChannelTableModel.getSettings(model).isPortEnabled(row);

        case 2:
            return ChannelTableModel.getSettings(model).getPortDescription(row);

        case 3:
            return ChannelTableModel.getSettings(model).getAdapter(row);

        case 4:
            return ChannelTableModel.getSettings(model).getPortType(row);

        case 5:
            return ChannelTableModel.getSettings(model).formatPortRate(row);
        }
        return ChannelTableModel.getTable(model).getCellValue(row, column);
    }

    /**
     * The value's type must match the column: Boolean for 1, String for 2, AdapterType for 3 and
     * PortType for 4. A mismatch throws ClassCastException.
     */
    public final void setValueAt(Object value, int row, int column) {
        switch (column) {
        case 1:
            ChannelTableModel.getSettings(model).setPortEnabledFlag(row, ((Boolean)value).booleanValue());
            break;

        case 2:
            ChannelTableModel.getSettings(model).setPortDescription(row, (String) value);
            break;

        case 3:
            ChannelTableModel.getSettings(model).setAdapter(row, (AdapterType) value);
            break;

        case 4:
            ChannelTableModel.getSettings(model).setPortType(row, (PortType) value);
            break;

        // Columns 0, 5 and 6 are read-only here. Writing to them only trips the assert when
        // assertions are enabled; otherwise the write is silently ignored.
        default:
            assert false : "This column isn't edittable!";
            break;
        }
    }

    /**
     * Returns true for every column except when the check for column 3 or 4 below clears the flag.
     */
    public final boolean isCellEditable(int row, int column) {
        boolean editable = true;
        switch(column) {
            case 3:
                // With one adapter or none there is nothing to choose, so the Function column is
                // locked.
                if(ChannelTableModel.getSettings(model).getAvailableAdapters().length <= 1) 
                    editable = false;
            break;

        case 4:
            // The Type column needs at least two port types and the DEFAULT adapter. For example,
            // two types with DEFAULT is editable, but two types with any other adapter is locked.
            if(ChannelTableModel.getSettings(model).getPortTypes(row).length <= 1) {
                editable = false;
            } else if(ChannelTableModel.getSettings(model).getAdapter(row) != AdapterType.DEFAULT) {
                editable = false;
            }
            break;

        case 0:
        case 1:
        case 2:
        case 5:
        case 6:
            break;
        }

        return editable;
    }
}
