package unnamed;

/**
 * Sets up the editors, renderers and widths of a table's columns from the cells its column source
 * describes (the work of ColumnCellConfigurator). Panels call it when they bind a model to a table and again when the
 * model's columns change.
 */
public final class ColumnCellBinder extends ColumnCellConfigurator
{
    public final void bind(ColumnSource columns, DestinationJTable table)
    {
        configureColumns(columns, table);
        showStatus(columns, table);
    }

    public final void update(ColumnSource columns, DestinationJTable table)
    {
        configureColumns(columns, table);
        // Runs after configureColumns, so a status renderer replaces any renderer configureColumns
        // set on that column.
        showStatus(columns, table);
    }

    /**
     * A status column (its cell a StatusRenderer) shows its indicators' icons.
     */
    private static void showStatus(ColumnSource columns, DestinationJTable table)
    {
        // Column i of the table is taken as column i of the source; every column is checked,
        // editable or not.
        for (int i = 0; i < table.getColumnCount(); i++)
            if (columns.getCell(i) instanceof StatusRenderer)
                table.getColumnModel().getColumn(i).setCellRenderer(new StatusCellRenderer((StatusRenderer) columns.getCell(i)));
    }
}
