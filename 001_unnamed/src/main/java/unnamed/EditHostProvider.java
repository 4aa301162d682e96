package unnamed;

/**
 * Gives the items that can be edited: the base items alone, or all of them.
 */
public interface EditHostProvider {

	/**
	 * Every item, the base ones among them.
	 */
	EditHost[] getAllItems();

	/**
	 * Only the base items.
	 */
	EditHost[] getBaseItems();
}
