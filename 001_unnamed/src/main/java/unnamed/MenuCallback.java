package unnamed;

/**
 * Carries out a menu item's command, given the data the item was created with.
 */
public interface MenuCallback {

	/**
	 * data is the object the menu item was created with.
	 */
	void execute(Object data);
}
