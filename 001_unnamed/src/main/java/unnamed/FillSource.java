package unnamed;

/**
 * The columns of an auto-fill table: the column configurer sets up the editors and renderers of
 * the table's columns from it.
 */
public interface FillSource extends ColumnSource
{
}
