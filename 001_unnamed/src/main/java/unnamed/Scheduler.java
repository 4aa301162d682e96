package unnamed;

/**
 * The radio unit that the measurement models are built for: it gives their status, is open for
 * diagnostics controls while it is connected, binds the unit's events to its location, and
 * tells the user's output mode and the node currently shown (a Sided node of the unit tree).
 */
public interface Scheduler extends StatusSource, Gate, Scope
{
	OutputType getMode();

	/**
	 * Typed as Object, though the node shown is a Sided node.
	 */
	Object getCurrent();
}
