package unnamed;

/**
 * Told of the item that has just become selected, or null when the selection is cleared.
 */
public interface SelectionCallback {

	void itemSelected(Object value);
}
