package unnamed;

/**
 * Makes the items that the report models fill in.
 */
public interface ItemFactory
{
	/**
	 * Called for each item that a report model fills in.
	 */
	Item create();
}
