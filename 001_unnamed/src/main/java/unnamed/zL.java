package unnamed;

/**
 * Cell of an editable free-text column.
 */
public class zL implements Cell
{
}
