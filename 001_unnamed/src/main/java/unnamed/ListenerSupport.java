package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps listeners and hands events to them: {@link ModelChangeListener}s get ActionRecords,
 * {@link ActionSource}s get StateChanges, and the trackers of a service get DependantEvents
 * from the service this support belongs to.
 */
public final class ListenerSupport {
	private final Object source;
	/**
	 * Lists are raw and guarded by this support's lock. Add ignores an object that is already
	 * listed, so nobody is told twice.
	 */
	private final List listeners = new ArrayList();
	private final List trackers = new ArrayList();
	public String serviceName;

	public ListenerSupport() {
		this(null, null);
	}

	/**
	 * <code>source</code> is the service whose trackers this support tells; the second argument
	 * is not used.
	 */
	public ListenerSupport(Object source, Object unused) {
		this.source = source;
	}

	public synchronized void add(Object listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void addListener(Object listener) {
		add(listener);
	}

	public synchronized void remove(Object listener) {
		listeners.remove(listener);
	}

	/**
	 * Hands the event to every listener, in the order they were added. A listener may add or
	 * remove listeners meanwhile; the change counts from the next event.
	 */
	public void fire(Object event) {
		Object[] copy;
		synchronized (this) {
			// The loop runs on a snapshot taken under the lock, so listeners can add or remove
			// listeners and the lock is not held while they run.
			copy = listeners.toArray();
		}
		for (int i = 0; i < copy.length; i++) {
			Object listener = copy[i];
			// The event is cast to the type each listener expects. A listener that is neither a
			// ModelChangeListener nor an ActionSource gets nothing.
			if (listener instanceof ModelChangeListener) {
				((ModelChangeListener) listener).onChange((ActionRecord) event);
			} else if (listener instanceof ActionSource) {
				((ActionSource) listener).onStateChanged((StateChange) event);
			}
		}
	}

	public synchronized void addTracker(ChangeListener4 tracker) {
		if (!trackers.contains(tracker)) {
			trackers.add(tracker);
		}
	}

	public synchronized void removeTracker(ChangeListener4 tracker) {
		trackers.remove(tracker);
	}

	public synchronized void clearTrackers() {
		trackers.clear();
	}

	/**
	 * The service changed: its trackers get a type 2 event.
	 */
	public void fireChanged() {
		// The source is null when the support was built with the no-argument constructor.
		fireTrackers(new DependantEvent(source, 2));
	}

	/**
	 * The service started with warnings: its trackers get the warnings (type 1), then the change
	 * (type 2).
	 */
	public void fireWarnings(String[] warnings) {
		// The warnings go first, so trackers have them before they react to the change.
		fireTrackers(new DependantEvent(source, 1, warnings));
		fireChanged();
	}

	private void fireTrackers(DependantEvent event) {
		Object[] copy;
		synchronized (this) {
			copy = trackers.toArray();
		}
		for (int i = 0; i < copy.length; i++) {
			((ChangeListener4) copy[i]).onDependantEvent(event);
		}
	}

	public String toString() {
		return "ListenerSupport[" + serviceName + ", " + listeners.size() + " listeners, " + trackers.size() + " trackers]";
	}
}
