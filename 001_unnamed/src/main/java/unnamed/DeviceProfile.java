package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * The user log-in model. A log-in sends the user name and password to the terminal through its
 * RadioPoller; the terminal answers with the user's access level, or refuses with a non-zero
 * status. Listeners added with beginLogin are told of every change of getStatus:
 * 0 nothing under way, 1 log-in sent, 2 logged in, 3 refused, 4 no answer from the terminal.
 */
public final class DeviceProfile implements ModelListener2, Controller3
{
	/**
	 * The three records go into one request in this order: user, password, level.
	 */
	public static final IdentifiedRecord userRecord = new IdentifiedRecord(10001, "login user", 8);
	public static final IdentifiedRecord passwordRecord = new IdentifiedRecord(10002, "login password", 8);
	public static final IdentifiedRecord levelRecord = new IdentifiedRecord(10003, "login level", 4);

	/**
	 * 30000 ms: with no answer 30 s after a log-in starts, status becomes 4.
	 */
	private static final int ANSWER_TIMEOUT_MS = 30000;

	private final RadioPoller poller;
	private final ModuleContext context;
	private final List listeners = new ArrayList();
	private final Timer answerTimer;

	private int status;
	private ConnectionState state = ConnectionState.STOPPED;
	private AuthResult pendingUser;
	/**
	 * Held only while a log-in is under way; every answer and the timeout set it to null.
	 */
	private byte[] pendingPassword;
	private AuthResult authResult = AuthResult.UNKNOWN;
	private AccessResult access = AccessResult.DENIED;
	private int level;
	private IntegerDataObject levelEntry;

	public DeviceProfile(RadioPoller poller, ModuleContext context)
	{
		Preconditions.checkNotNull(poller);
		this.poller = poller;
		this.context = context;
		poller.setOwner(this);
		answerTimer = new Timer(ANSWER_TIMEOUT_MS, new ActionListener()
		{
			public final void actionPerformed(ActionEvent e)
			{
				onNoAnswer();
			}
		});
		// One shot: the timer fires once per restart, not every 30 s.
		answerTimer.setRepeats(false);
	}

	/**
	 * Registers the handler for the status changes of the log-in it is about to start.
	 */
	public final void beginLogin(EventHandler handler)
	{
		addListener(handler);
	}

	/**
	 * Unregisters the handler; a finished log-in's status goes back to 0.
	 */
	public final void endLogin(EventHandler handler)
	{
		removeListener(handler);
		synchronized (this)
		{
			// A log-in still under way keeps status 1; any finished one (2, 3 or 4) goes back to
			// 0.
			if (status != 1)
				status = 0;
		}
	}

	public final void login(AuthResult user, String password)
	{
		// String.getBytes uses the platform's default charset, so the bytes sent depend on it.
		start(user, password.getBytes());
	}

	/**
	 * Logs in again with a user and password kept from an earlier log-in.
	 */
	public final void resume(AuthResult user, byte[] password)
	{
		// The clone keeps later changes to the caller's array out of the request, and nulling
		// pendingPassword leaves the caller's copy alone.
		start(user, (byte[]) password.clone());
	}

	private void start(AuthResult user, byte[] password)
	{
		synchronized (this)
		{
			pendingUser = user;
			pendingPassword = password;
			// A start while a log-in is pending replaces the pending user and password; access and
			// level are cleared until the answer.
			status = 1;
			state = ConnectionState.RUNNING;
			access = AccessResult.DENIED;
			level = 0;
		}
		fireChanged();
		// restart, not start, so a repeated log-in gets the full 30 s again.
		answerTimer.restart();
		poller.activate();
	}

	public final void fillRequest(Transaction request)
	{
		AuthResult user;
		byte[] password;
		synchronized (this)
		{
			user = pendingUser;
			password = pendingPassword;
		}
		OctetStringValue name = new OctetStringValue(PortContext.ENABLED, userRecord, new Address());
		name.data = user.value.getBytes();
		request.addEntry(name);
		OctetStringValue secret = new OctetStringValue(PortContext.ENABLED, passwordRecord, new Address());
		secret.data = password;
		request.addEntry(secret);
		IntegerDataObject answer = new IntegerDataObject(PortContext.ENABLED, levelRecord, new Address());
		// -1 marks no level answered; onNoData treats any negative level as refused.
		answer.value = -1;
		request.addEntry(answer);
		synchronized (this)
		{
			// Kept so onNoData can read the level the terminal filled into this entry.
			levelEntry = answer;
		}
	}

	/**
	 * The terminal refused the user name or password.
	 */
	public final void onResponse(Transaction response)
	{
		answerTimer.stop();
		synchronized (this)
		{
			// Only a log-in under way takes an answer; one arriving after the timeout or a second
			// answer is dropped.
			if (status != 1)
				return;
			status = 3;
			state = ConnectionState.STOPPED;
			authResult = AuthResult.UNKNOWN;
			access = AccessResult.DENIED;
			level = 0;
			pendingPassword = null;
		}
		fireChanged();
	}

	/**
	 * The terminal accepted the log-in; the level entry holds the user's access level.
	 */
	public final void onNoData()
	{
		answerTimer.stop();
		synchronized (this)
		{
			if (status != 1)
				return;
			// A null entry, when fillRequest has not run, counts as -1 and is refused.
			int answeredLevel = levelEntry == null ? -1 : levelEntry.value;
			if (answeredLevel < 0)
			{
				status = 3;
				state = ConnectionState.STOPPED;
				authResult = AuthResult.UNKNOWN;
				access = AccessResult.DENIED;
				level = 0;
			}
			else
			{
				status = 2;
				state = ConnectionState.IDLE;
				// authResult changes to the user only on success; a refusal resets it to UNKNOWN.
				authResult = pendingUser;
				access = AccessResult.GRANTED;
				level = answeredLevel;
			}
			pendingPassword = null;
		}
		fireChanged();
	}

	private void onNoAnswer()
	{
		synchronized (this)
		{
			if (status != 1)
				return;
			status = 4;
			state = ConnectionState.STOPPED;
			access = AccessResult.DENIED;
			level = 0;
			pendingPassword = null;
		}
		// Stopping the poller happens outside the lock.
		poller.deactivate();
		fireChanged();
	}

	public final synchronized int getStatus()
	{
		return status;
	}

	public final synchronized AuthResult getAuthResult()
	{
		return authResult;
	}

	public final synchronized int getLevel()
	{
		return level;
	}

	public final synchronized AccessResult getAccess()
	{
		return access;
	}

	public final synchronized ConnectionState getState()
	{
		return state;
	}

	public final boolean isAvailable()
	{
		// Depends only on the connection's session, not on the log-in status.
		return ConnectionManager.getInstance().getCurrentSession() != null;
	}

	public final synchronized void addListener(EventHandler listener)
	{
		if (listener != null && !listeners.contains(listener))
			listeners.add(listener);
	}

	public final synchronized void removeListener(EventHandler listener)
	{
		listeners.remove(listener);
	}

	/**
	 * Listeners are Swing panels, so they are told on the event dispatch thread.
	 */
	private void fireChanged()
	{
		final List copy;
		synchronized (this)
		{
			// Copied under the lock so a listener may add or remove listeners while being told.
			copy = new ArrayList(listeners);
		}
		final ChangeEvent4 event = new ChangeEvent4(this, "status");
		Runnable notify = new Runnable()
		{
			public final void run()
			{
				for (Iterator i = copy.iterator(); i.hasNext();)
					((EventHandler) i.next()).onEvent(event);
			}
		};
		// On the event dispatch thread listeners run at once; otherwise they are queued, with the
		// list as it stood when the change happened.
		if (SwingUtilities.isEventDispatchThread())
			notify.run();
		else
			SwingUtilities.invokeLater(notify);
	}

	public String toString()
	{
		return "DeviceProfile[" + context + ", state=" + state + ", status=" + status + "]";
	}
}
