package unnamed;

/**
 * Tells whether the unit a diagnostics control belongs to is open for control: connected and
 * shown.
 */
public interface Gate
{
	/**
	 * False when the unit is disconnected or not shown.
	 */
	boolean isOpen();
}
