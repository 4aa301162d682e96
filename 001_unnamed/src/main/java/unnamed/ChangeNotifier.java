package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps change listeners and hands each change event to all of them, in the order they were added.
 */
public class ChangeNotifier {

	private final List listeners = new ArrayList();

	public synchronized void add(ChangeListener5 listener) {
		// A listener added twice is kept and called once.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void remove(ChangeListener5 listener) {
		listeners.remove(listener);
	}

	public void fire(ChangeEvent3 event) {
		Object[] copy;
		synchronized (this) {
			// Listeners are called on a copy taken under the lock. One may add or remove listeners
			// while being told; that affects only later fires.
			copy = listeners.toArray();
		}
		for (int i = 0; i < copy.length; i++) {
			((ChangeListener5) copy[i]).stateChanged(event);
		}
	}
}
