package unnamed;

import java.util.EventListener;

/**
 * Told when the state it watches changes.
 */
public interface StateListener extends EventListener {
	void onChange();
}
