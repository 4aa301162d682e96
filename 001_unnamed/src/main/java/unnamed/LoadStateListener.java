package unnamed;

/**
 * Told when the load state of a component changes, the event's source being what changed.
 */
public interface LoadStateListener
{
	/**
	 * The event's source is the component whose load state changed.
	 */
	void onEvent(ChangeEvent4 event);
}
