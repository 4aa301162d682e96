/*
 * Keeps at most one TerminalConnection per IpAddress in a map, plus a current address that most
 * public methods act on. A lookup hands back a connection only when its state is connectionUp.
 * Otherwise openSession connects synchronously, while the other lookups start a background
 * connection and report none. Every session carries one shared status callback: it drops sessions
 * that go down or fail, and it fires a state-changed event when the current address is affected.
 * Ready listeners are re-told on each new session and on each status change. Map access is guarded
 * by the instance lock, and a shutdown hook disconnects every session when the JVM exits.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ConnectionManager {
	/**
	 * Created by the first getInstance call.
	 */
	private static ConnectionManager instance = null;

	/**
	 * A null address makes isConnected false.
	 */
	public IpAddress currentSource;

	/**
	 * IpAddress keys to TerminalConnection values. It is read and written only under the instance
	 * lock, and registerSession releases a replaced entry.
	 */
	private final Map connections = new HashMap();

	/**
	 * Every new TerminalConnection opens on this remote port.
	 */
	private int port = 26003;

	/**
	 * Receives a StateChangedEvent when a session for the current address reports a status.
	 */
	private final EventDispatcher eventListeners = new EventDispatcher();

	/**
	 * EnabledListeners told whether the session for an address is up and ready.
	 */
	private final EventDispatcher connectionListeners = new EventDispatcher();

	/**
	 * Added to every session by newSession and removed by release, so one callback watches all
	 * connections.
	 */
	private final Pollable sessionListener = new Pollable() {
		public final void onStatusChange(final ConnectionEvent event) {
			final TerminalConnection source = (TerminalConnection) event
					.getSource();
			final InetAddress address = source.address;

			// These three states mean the session is unusable. Removing it lets the next lookup
			// build a fresh one.
			final NodeStatus state = event.status;
			if ((state == NodeStatus.connectionDown)
					|| (state == NodeStatus.communicationFailed)
					|| (state == NodeStatus.communicationsDisrupted)) {
				removeSession(source);
			}

			// Compared as InetAddress because the event carries the connection's InetAddress, not
			// the IpAddress map key.
			if (address.equals(currentSource.toInetAddress())) {
				eventListeners.fire(new StateChangedEvent());
			}
		}
	};

	public ConnectionManager() {
		// Disconnects all sessions when the JVM exits.
		Runtime.getRuntime().addShutdownHook(
				new Thread(new Runnable() {
					public final void run() {
						closeAll();
					}
				}, "Event Shutdown"));
	}

	public static ConnectionManager getInstance() {
		if (instance == null) {
			instance = new ConnectionManager();
		}

		return instance;
	}

	/**
	 * Returns null unless the current address has a connectionUp session. In that case sessionFor
	 * may start a background connection and throws, and the exception is caught here, so an early
	 * call often gets null and a later one the session.
	 */
	public final TerminalConnection getCurrentSession() {
		TerminalConnection ret = null;

		try {
			ret = sessionFor(currentSource, false);
		} catch (final ConnectionException ce) {
		}

		return ret;
	}

	public final TerminalConnection getSession(final IpAddress source) {
		TerminalConnection ret = null;

		try {
			ret = sessionFor(source, false);
		} catch (final ConnectionException ce) {
		}

		return ret;
	}

	/**
	 * Only prints and replaces the address; no session is opened or closed.
	 */
	public final void setCurrentConnection(final IpAddress source) {
		if (this.currentSource == null) {
			System.out.println("Connected to: " + source);
		} else {
			System.out.println("Connected to: " + source + " (was "
					+ this.currentSource + ")");
		}

		this.currentSource = source;
	}

	/**
	 * Connects in the calling thread when the session is not up. A failed connect, including
	 * out-of-date definitions, reaches the caller as ConnectionException.
	 */
	public final TerminalConnection openSession(final Pollable listener)
			throws ConnectionException {
		return openSessionFor(currentSource, listener);
	}

	private TerminalConnection openSessionFor(final IpAddress source,
			final Pollable listener) throws ConnectionException {
		final TerminalConnection conn = sessionFor(source, true);
		addCallbackIfPresent(listener, conn);

		return conn;
	}

	/**
	 * True only when the current address has a connectionUp session.
	 */
	public final boolean isConnected() {
		return isConnectedTo(currentSource);
	}

	public final void addEventListener(final UpdateCallback listener) {
		eventListeners.add(listener);
	}

	public final boolean hasCurrentConnection() {
		return isConnected();
	}

	/**
	 * Looks up the current session, starting a background connection when
	 * there is none.
	 */
	public final void requestCurrentSession() {
		// The result is discarded; the only effect is the background connect that sessionFor
		// starts.
		getCurrentSession();
	}

	/**
	 * With no up session nothing is sent, and a background connection may start. IOException and
	 * SendException are caught, so the caller gets no sign of either.
	 */
	public final void send(final Frame2 frame) {
		try {
			final TerminalConnection conn = getCurrentSession();
			if (conn != null)
				conn.sendMessage(frame);
		} catch (final IOException ioe) {
		} catch (final SendException se) {
		}
	}

	/**
	 * Returns null with no up session; otherwise the result of sendRequest, with null as its
	 * second argument.
	 */
	public final Frame2 request(final EventListener2 callback,
			final Transaction toSend, final Span options) {
		final TerminalConnection conn = getCurrentSession();
		if (conn == null)
			return null;

		return conn.sendRequest(callback, null, toSend, options);
	}

	private boolean isConnectedTo(final IpAddress source) {
		if (source == null)
			return false;
		else if (getStatus(source) == NodeStatus.connectionUp)
			return true;
		else
			return false;
	}

	/**
	 * Releases every mapped session first, then clears the map in a second locked block.
	 */
	public final void closeAll() {
		synchronized (this) {
			TerminalConnection conn;

			for (final Iterator i = this.connections.values().iterator(); i
					.hasNext();) {
				conn = (TerminalConnection) i.next();
				release(conn);
			}
		}

		synchronized (this) {
			this.connections.clear();
		}
	}

	private void release(final TerminalConnection conn) {
		// The shared callback is detached before disconnecting, so sessionListener stops handling
		// this connection.
		conn.removeCallback(this.sessionListener);
		conn.disconnect();
	}

	private static void addCallbackIfPresent(final Pollable listener,
			final TerminalConnection conn) {
		if ((listener != null) && (conn != null)) {
			conn.addCallback(listener);
		}
	}

	private static void connectIfUpToDate(final IpAddress source,
			final TerminalConnection conn) throws ConnectionException {
		// The definitions check comes before connect(). When it fails, the session already
		// registered by newSession stays in the map.
		if (!ObjectDefinitionsUpdater.getInstance().isUpToDate(source))
			throw new DefinitionsOutOfDateException();

		conn.connect();
	}

	private TerminalConnection createAndConnect(final IpAddress source)
			throws ConnectionException {
		final TerminalConnection conn = newSession(source);
		connectIfUpToDate(source, conn);

		return conn;
	}

	/**
	 * Returns early while a session is waiting or up, so repeated lookups do not spawn duplicate
	 * threads. Otherwise a session is registered at once, replacing and releasing any older one.
	 * It then connects on its own thread, and is removed again if that fails.
	 */
	private void connectInBackground(final IpAddress source) {
		Preconditions.checkNotNull(source);
		if ((getStatus(source) == NodeStatus.waitingForConnection)
				|| (getStatus(source) == NodeStatus.connectionUp))
			return;

		final TerminalConnection conn = newSession(source);
		final Thread t = new Thread() {
			private final TerminalConnection session = conn;

			private final IpAddress address = source;

			public final void run() {
				try {
					connectIfUpToDate(this.address, this.session);
				} catch (final ConnectionException ce) {
					forgetSession(this.session);
				}
			}
		};

		t.start();
	}

	/**
	 * Registering replaces and releases any earlier map entry for this address.
	 */
	private TerminalConnection newSession(final IpAddress source) {
		final TerminalConnection conn = new TerminalConnection(
				source.toInetAddress(), this.port);
		registerSession(conn, source);

		conn.addCallback(this.sessionListener);
		// Ignores the boolean it receives and recomputes readiness through notifyConnected.
		conn.addStatusListener(new EnabledListener() {
			public final void setActive(final boolean b) {
				notifyConnected(source);
			}
		});

		// The new session is reported at once. getSession returns null until it is connectionUp,
		// so listeners then see false.
		notifyConnected(source);

		return conn;
	}

	/**
	 * Readiness is worked out per listener at fire time: true only when the session is up and
	 * isReady.
	 */
	private void notifyConnected(final IpAddress source) {
		connectionListeners.fire(new ValueConsumer() {
			public final void accept(final Object abstractSoleArg) {
				final TerminalConnection conn = getSession(source);
				((EnabledListener) abstractSoleArg).setActive((conn != null)
						&& conn.isReady());
			}
		});
	}

	private void registerSession(final TerminalConnection conn,
			final IpAddress source) {
		// A null connection is ignored.
		if (conn == null)
			return;

		final Object old;
		synchronized (this) {
			old = this.connections.put(source, conn);
		}

		// Release happens outside the lock, and only when a different object was replaced. Putting
		// the same connection again releases nothing.
		if ((old != null) && (old != conn))
			release((TerminalConnection) old);
	}

	private NodeStatus getStatus(final IpAddress source) {
		TerminalConnection conn = null;

		synchronized (this) {
			conn = (TerminalConnection) this.connections.get(source);
		}

		// An address with no map entry counts as connectionDown.
		if (conn == null)
			return NodeStatus.connectionDown;
		else
			return conn.state;
	}

	/**
	 * Three outcomes: an up session is returned; with create set, a new session is connected
	 * synchronously; otherwise a background connect starts and "Not currently connected" is
	 * thrown.
	 */
	private TerminalConnection sessionFor(final IpAddress source,
			final boolean create) throws ConnectionException {
		if (isConnectedTo(source)) {
			synchronized (this) {
				return (TerminalConnection) this.connections.get(source);
			}
		}

		if (create)
			return createAndConnect(source);
		else
			connectInBackground(source);

		throw new ConnectionException("Not currently connected");
	}

	/**
	 * Finds the entry by identity and removes the first key mapped to this connection. The
	 * connection is released even when it is not in the map.
	 */
	private void removeSession(final TerminalConnection conn) {
		Object next;

		synchronized (this) {
			for (final Iterator i = this.connections.keySet().iterator(); i
					.hasNext();) {
				next = i.next();
				if (conn == this.connections.get(next)) {
					this.connections.remove(next);

					break;
				}
			}
		}

		release(conn);
	}

	/**
	 * Called by the background thread when its connect fails.
	 */
	private void forgetSession(final TerminalConnection conn) {
		removeSession(conn);
	}

	/**
	 * True only when the current session is up and also isReady.
	 */
	public final boolean isReady() {
		final TerminalConnection conn = getCurrentSession();
		return (conn != null) && conn.isReady();
	}

	/**
	 * The listener gets setActive with the readiness of each address that notifyConnected reports.
	 */
	public final void addReadyListener(final EnabledListener listener) {
		connectionListeners.add(listener);
	}
}
