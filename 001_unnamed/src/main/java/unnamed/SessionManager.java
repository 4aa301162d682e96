/*
 * Hands out session ids in the nonzero byte range and keeps each created Frame2 in a synchronized
 * map keyed by Integer id. It also tracks which sessions came from repeatable spans. createSession
 * reserves an id under the map's lock, builds the session outside the lock and then stores it;
 * removeSession drops it. Listeners get setActive(isIdle()) whenever the repeatable set gains or
 * loses an id.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps track of open sessions by their id.
 */
public class SessionManager {

	private final Map sessions = Collections.synchronizedMap(new HashMap(255));
	private byte lastSessionId = 1;
	private final ListenerList listeners = new ListenerList();
	private final Set activeSessionIds = Collections.synchronizedSet(new HashSet());

	/**
	 * Creates a new session with a unique id.
	 */
	public final Frame2 createSession(final Transaction transaction, final Span span) throws SendException {
		final byte sessionId;
		final Frame2 session;
		// Picking the id and reserving it with a null value happen under one lock, so two callers
		// cannot get the same id; containsKey counts the null entry as used.
		synchronized (sessions) {
			sessionId = nextSessionId();
			// fill the slot, to reserve it
			sessions.put(new Integer(sessionId), null);
		}
		session = new Frame2(transaction, sessionId, span.getLevel(), span.minimum, span.maximum);
		assert session.sessionId.equals(new Integer(sessionId));
		sessions.put(session.sessionId, session);
		if (span.repeatable) {
			activeSessionIds.add(session.sessionId);
			notifyIdleChanged();
		}
		return session;
	}

	public final void removeSession(final Frame2 session) {
		sessions.remove(session.sessionId);
		final boolean idleChanged = activeSessionIds.remove(session.sessionId);
		if (idleChanged) {
			notifyIdleChanged();
		}
	}

	public final boolean containsSession(final Object sessionId) {
		return sessions.containsKey(sessionId);
	}

	public final Frame2 getSession(final Object sessionId) {
		return (Frame2) sessions.get(sessionId);
	}

	/**
	 * Tries at most 255 ids, one per nonzero byte value; the byte wraps, e.g. 127 becomes -128 and
	 * -1 becomes 0, which is skipped to 1.
	 */
	private byte nextSessionId() throws SendException {
		for (int i = 0; i < 255; i++) {
			lastSessionId++;
			if (lastSessionId == 0) {
				lastSessionId++;
			}
			if (isSessionIdUsed(lastSessionId) == false) {
				return lastSessionId;
			}
		}
		throw new SendException("Can't create a unique session id. Too many sessions exist?");
	}

	private boolean isSessionIdUsed(final int sessionId) {
		return containsSession(new Integer(sessionId));
	}

	public final void addListener(final EnabledListener listener) {
		listeners.add(listener);
	}

	public final boolean isIdle() {
		return activeSessionIds.isEmpty();
	}

	private void notifyIdleChanged() {
		listeners.forEach(new ValueConsumer() {
			public final void accept(final Object o) {
				((EnabledListener) o).setActive(isIdle());
			}
		});
	}

}
