package unnamed;

/**
 * The object a table row is kept under, handed out by a view to those that work on the row.
 */
public interface KeyedObject
{
}
