package unnamed;

/**
 * Told when a state that drives the program's actions changes (back, forward, refresh, send).
 */
public interface ActionSource {

	/**
	 * Called with each change of a state that drives the actions.
	 */
	void onStateChanged(StateChange event);
}
