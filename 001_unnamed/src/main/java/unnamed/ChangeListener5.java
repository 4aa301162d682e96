package unnamed;

import java.util.EventListener;

/**
 * Told when the state of a component changes.
 */
public interface ChangeListener5 extends EventListener {

	void stateChanged(ChangeEvent3 event);
}
