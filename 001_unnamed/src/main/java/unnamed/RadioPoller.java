/*
 * Keeps a subscription request open on the current terminal connection while active. activate
 * connects: the poller registers itself as a connection callback, lets the owner fill a
 * Transaction, and sends it as a SUBSCRIBE request, keeping the returned frame. A successful
 * answer goes to the owner's onResponse or onNoData and then deactivates the poller, so one answer
 * ends the subscription. Corrupted data, a missing session, a send failure or a connection status
 * change start a one-second Swing timer that reconnects only if still active. setOwner must come
 * before activate, since subscribe calls the owner.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

public final class RadioPoller extends StatusReporter implements ConnectionListener {
	private Frame2 currentFrame;
	private Transaction pendingFrame;
	private TerminalConnection session;
	private EventListener2 observer;
	private Controller3 owner;
	private boolean active;
	private Timer retryTimer;

	public RadioPoller(final ConfigNode node, ConfigLink link) {
		super(node, link, null);
		currentFrame = null;
		pendingFrame = null;
		session = null;
		observer = new EventListener2() {
			public final void onResponse(EventInfo event) {
				// Status 0 counts as success; any other status is treated as corrupted data and
				// retried.
				if (event.status == 0) {
					final Transaction request;
					synchronized (this) {
						request = event.getTransaction();
					}
					// An inactive transaction is reported to the owner as no data.
					if (request.isActive()) {
						owner.onResponse(request);
						deactivate();
					} else {
						request.toEntryArray();
						owner.onNoData();
						deactivate();
					}
				} else {
					System.out.println((new StringBuffer()).append(this).append(": corrupted data is coming from the radio.").toString());
					retryLater(RadioPoller.this);
				}
			}
			
		};
		owner = null;
		active = false;
		retryTimer = null;
		// Each tick stops the timer first, so every start gives one reconnect attempt after 1000
		// ms.
		retryTimer = new Timer(1000, new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				retryConnect();
			}
		});
	}

	public final void activate() {
		synchronized (this) {
			active = true;
		}
		connect();
	}

	public final void deactivate() {
		synchronized (this) {
			active = false;
			retryTimer.stop();
		}
		disconnect();
	}

	public final void setOwner(Controller3 owner) {
		Preconditions.checkNotNull(owner);
		this.owner = owner;
	}

	private void connect() {
		TerminalConnection connection = ConnectionManager.getInstance().getCurrentSession();
		synchronized (this) {
			session = connection;
		}
		if (connection != null) {
			// Removing first keeps a reconnect from leaving a second registration.
			connection.removeCallback(this);
			connection.addCallback(this);
			subscribe();
			synchronized (RadioPoller.this) {
			}
		} else {
			scheduleRetry();
		}
	}

	private void subscribe() {
		Transaction pendingFrame;
		synchronized (this) {
			this.pendingFrame = new Transaction();
			owner.fillRequest(this.pendingFrame);
			pendingFrame = this.pendingFrame;
		}
		try {
			EventListener2 observer;
			TerminalConnection session;
			synchronized (this) {
				observer = this.observer;
				session = this.session;
			}
			// The request is sent outside the lock; only the field reads and writes are
			// synchronized.
			Frame2 frame = session.sendRequest(observer, null, pendingFrame, Span.single(RequestType.SUBSCRIBE));
			synchronized (this) {
				currentFrame = frame;
			}
		} catch (Exception e) {
			scheduleRetry();
		}
	}

	private void disconnect() {
		boolean hasCurrent = false;
		synchronized (this) {
			if (currentFrame != null)
				hasCurrent = true;
		}
		if (hasCurrent) {
			try {
				TerminalConnection session;
				Frame2 frame;
				synchronized (this) {
					session = this.session;
					frame = currentFrame;
				}
				if (session != null) {
					// Runs only when a subscription frame and a session exist; any failure ends
					// disconnect silently.
					session.sendMessage(frame);
					session.removeCallback(this);
				}
			} catch (Exception e) {
				return;
			}
		}
	}

	private void scheduleRetry() {
		// The old subscription is torn down before the timer starts, so the retry subscribes
		// afresh.
		disconnect();
		synchronized (this) {
			retryTimer.start();
		}
	}

	private void retryConnect() {
		boolean isActive = false;
		synchronized (this) {
			retryTimer.stop();
			isActive = active;
		}
		// A deactivate between scheduling and the tick cancels the reconnect.
		if (isActive)
			connect();
	}

	public final void onStatusChange(ConnectionEvent event) {
		scheduleRetry();
	}

	public static void handleRetryTick(RadioPoller instance) {
		instance.retryConnect();
	}

	public static Controller3 getOwner(RadioPoller instance) {
		return instance.owner;
	}

	public static void retryLater(RadioPoller instance) {
		instance.scheduleRetry();
	}
}
