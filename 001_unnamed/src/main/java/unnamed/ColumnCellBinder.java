package unnamed;

/**
 * Sets up the editors, renderers and widths of a table's columns from the cells its column source
 * describes (the work of cE). Panels call it when they bind a model to a table and again when the
 * model's columns change.
 */
public final class ColumnCellBinder extends cE
{
    public final void bind(ColumnSource columns, DestinationJTable table)
    {
        configureColumns(columns, table);
    }

    public final void update(ColumnSource columns, DestinationJTable table)
    {
        configureColumns(columns, table);
    }
}
