package unnamed;

/**
 * A task that is run each time the terminal model switches to another kind (the address it
 * manages).
 */
public interface KindTask {

	/**
	 * Gets the address the model has just switched to.
	 */
	void onKindChanged(IPv4Address kind);
}
