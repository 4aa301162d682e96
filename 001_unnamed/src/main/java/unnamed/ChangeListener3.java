package unnamed;

import java.util.EventListener;

/**
 * Told when an observed value changes.
 */
public interface ChangeListener3 extends EventListener {

	void onChange(ChangeEvent2 event);
}
