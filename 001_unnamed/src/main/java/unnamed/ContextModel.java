package unnamed;

/**
 * The elements of the terminal that a table model shows rows for, and the key of the element
 * at a position id (such as "slot3" or "ring0").
 */
public interface ContextModel extends ModelLookup
{
	LookupKey lookup(String id);
}
