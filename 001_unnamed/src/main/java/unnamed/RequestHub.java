package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Runs the value requests of one model cache on the terminal that the connection manager is
 * connected to. BaseRequests subscribe through its dispatcher, grouped writes go out as one
 * transaction (request), and requests that ended are kept so that rewire() starts them again
 * when the components change. Listeners hear of each request that delivered its value.
 */
public final class RequestHub
{
	/**
	 * Told when a request of the hub has delivered its value.
	 */
	public interface Listener
	{
		void requestHandled(BaseRequest request);
	}

	/**
	 * Sends subscriptions on the current session and withdraws them on the session that carried
	 * them.
	 */
	public static final class Dispatcher
	{
		private final ConnectionManager manager;
		private final Map sessions = new HashMap();

		Dispatcher(ConnectionManager manager)
		{
			this.manager = manager;
		}

		/**
		 * @return the frame of the request, or null when there is no session to send it on.
		 */
		public final Frame2 subscribe(EventListener2 listener, Transaction request, Span span)
		{
			TerminalConnection session = manager.getCurrentSession();
			if (session == null)
				return null;
			Frame2 frame = session.sendRequest(listener, null, request, span);
			// A frame that was not sent is not remembered, so unsubscribe does nothing for it.
			if (frame != null)
				synchronized (sessions)
				{
					sessions.put(frame, session);
				}
			return frame;
		}

		/**
		 * Withdraws a subscription at most once: the first call forgets the frame, and later calls
		 * find no session. Send failures are ignored, because the frame is already forgotten.
		 */
		public final void unsubscribe(Frame2 subscription)
		{
			TerminalConnection session;
			synchronized (sessions)
			{
				session = (TerminalConnection)sessions.remove(subscription);
			}
			if (session == null)
				return;
			try
			{
				session.sendMessage(subscription);
			}
			catch (IOException e)
			{
			}
			catch (SendException e)
			{
			}
		}
	}

	private final Dispatcher dispatcher;
	private final List finishedRequests = new ArrayList();
	private final List listeners = new ArrayList();

	public RequestHub(ConnectionManager manager)
	{
		dispatcher = new Dispatcher(manager);
	}

	public static Dispatcher getDispatcher(RequestHub hub)
	{
		return hub.dispatcher;
	}

	/**
	 * The requests that ended, unsubscribed or cancelled; rewire() runs them again.
	 */
	public static List getFinishedRequests(RequestHub hub)
	{
		return hub.finishedRequests;
	}

	public static void requestHandled(RequestHub hub, BaseRequest request)
	{
		Object[] copy;
		synchronized (hub.listeners)
		{
			// Listeners are called on a copy and outside the lock, so a listener may add or remove
			// listeners while it is being told.
			copy = hub.listeners.toArray();
		}
		for (int i = 0; i < copy.length; i++)
			((Listener)copy[i]).requestHandled(request);
	}

	public final void addListener(Listener listener)
	{
		synchronized (listeners)
		{
			// A listener added twice is told once.
			if (!listeners.contains(listener))
				listeners.add(listener);
		}
	}

	public final void removeListener(Listener listener)
	{
		synchronized (listeners)
		{
			listeners.remove(listener);
		}
	}

	/**
	 * Starts a group of writes; the callback is called once the terminal has answered them.
	 */
	public final PendingRequest request(Callback2 callback)
	{
		return new PendingRequest(this, callback);
	}

	/**
	 * Subscribes every ended request again, now that the components they address have changed.
	 */
	public final void rewire()
	{
		// Copied and cleared before running, so requests that end again during this pass go into
		// the new list and are not run twice here.
		List again = new ArrayList(finishedRequests);
		finishedRequests.clear();
		for (Iterator i = again.iterator(); i.hasNext();)
			((BaseRequest)i.next()).run();
	}
}
