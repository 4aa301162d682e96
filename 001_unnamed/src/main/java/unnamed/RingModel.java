package unnamed;

/**
 * The ring of a ring-protected node: the state of its East (left) and West (right) sides, the
 * lock controls of both sides, and committing the edits of those controls.
 */
public interface RingModel extends ControlInterface, WatchedModel
{
	RingState getLeftState();

	RingState getRightState();

	/**
	 * Commits the edits of both sides' lock controls in one call.
	 */
	void commitChanges();
}
