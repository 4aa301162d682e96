package unnamed;

import java.util.EventListener;

/**
 * Told when the check state of a check box changes.
 */
public interface CheckStateListener extends EventListener {

	/**
	 * The event carries no state; read it from the source.
	 */
	void stateChanged(CheckStateEvent event);
}
