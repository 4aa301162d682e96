package unnamed;

import java.util.EventListener;

/**
 * Told when a configuration model has changed.
 */
public interface ModelListener extends EventListener {

	/**
	 * One method for every kind of change; the event carries its source.
	 */
	void modelChanged(ChangeEvent4 event);
}
