package unnamed;

/**
 * Tells whether a session with the terminal is open, so that operations needing one can be
 * offered.
 */
public interface SessionState
{
	/**
	 * False when no session is open; operations needing one should not be offered.
	 */
	boolean isOpen();
}
