package unnamed;

/**
 * Cell of an editable free-text column.
 */
public class TextCell implements Cell
{
}
