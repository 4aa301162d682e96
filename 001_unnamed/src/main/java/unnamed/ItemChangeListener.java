package unnamed;

/**
 * Told when the items chosen in a view change, with the items now chosen in order.
 */
public interface ItemChangeListener
{
	/**
	 * Gets the whole current choice, not just the items that changed.
	 */
	void setSelection(Item[] items);
}
