package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A list of listeners: fire hands each one to a ValueConsumer that calls it; dispatch hands an
 * event to each listener that consumes values.
 */
public final class EventDispatcher {
	private final List listeners = new ArrayList();

	public final synchronized void add(Object listener) {
		listeners.add(listener);
	}

	public final synchronized void remove(Object listener) {
		listeners.remove(listener);
	}

	public final void fire(ValueConsumer call) {
		// The loop works on a copy, so listeners may add or remove during a round. A listener
		// removed mid-round still gets this round.
		for (Iterator it = snapshot().iterator(); it.hasNext();)
			call.accept(it.next());
	}

	public final void dispatch(Object event) {
		for (Iterator it = snapshot().iterator(); it.hasNext();) {
			Object listener = it.next();
			// fire hands every listener to the call; dispatch skips listeners that are not
			// ValueConsumers.
			if (listener instanceof ValueConsumer)
				((ValueConsumer) listener).accept(event);
		}
	}

	private synchronized List snapshot() {
		return new ArrayList(listeners);
	}
}
