package unnamed;

/**
 * Receives the values of one row of the terminal's event table.
 */
public interface TrapHandler
{
	/**
	 * Called once per row with that row's values.
	 */
	void handleTrap(Object[] result);
}
