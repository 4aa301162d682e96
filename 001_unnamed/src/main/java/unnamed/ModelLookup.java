package unnamed;

/**
 * Gives the elements of the terminal whose models a derived model reads.
 */
public interface ModelLookup
{
	/**
	 * ModelBase walks this on every gather; an empty array gives an empty store.
	 */
	ModelElement[] getComponents();
}
