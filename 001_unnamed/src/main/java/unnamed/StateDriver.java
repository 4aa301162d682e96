package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Polls the terminal for an observer while a session is started: every timeout milliseconds it
 * sends a request that the observer fills and hands the entries of the answer back to it. In
 * fixed mode the ticks send nothing.
 */
public final class StateDriver extends StatusReporter implements Pollable
{
	/**
	 * Checked on each poll. The timer keeps ticking but nothing is sent.
	 */
	public boolean fixedMode;

	private final Observer observer;
	private final Timer timer;
	private Frame2 request;
	private TerminalConnection connection;

	private final EventListener2 handler = new EventListener2()
	{
		public final void onResponse(EventInfo event)
		{
			Frame2 current;
			synchronized (StateDriver.this)
			{
				current = request;
			}
			// Only a status 0 answer to the latest request is handed on. Answers to dropped or
			// replaced requests are ignored.
			if (event.status == 0 && current != null && current.equals(event.getSource()))
			{
				observer.onData(event.getTransaction().toEntryArray());
			}
		}
	};

	public StateDriver(Observer observer, AppContext context, Context3 manager, Config config)
	{
		super(manager, config, (Context) context);
		this.observer = observer;
		// Ticks every second until setTimeout changes it.
		this.timer = new Timer(1000, new ActionListener()
		{
			public final void actionPerformed(ActionEvent event)
			{
				poll();
			}
		});
	}

	public final PortContext getMode()
	{
		return getStatus();
	}

	public final synchronized void setTimeout(int millis)
	{
		timer.setDelay(millis);
		// The initial delay is set as well, so the first tick after start waits the full timeout.
		// startSession has already polled once by then.
		timer.setInitialDelay(millis);
	}

	/**
	 * Polls once at once and then on every tick.
	 */
	public final void startSession()
	{
		synchronized (this)
		{
			timer.start();
		}
		poll();
	}

	public final void stopSession()
	{
		TerminalConnection current;
		synchronized (this)
		{
			timer.stop();
			current = connection;
			connection = null;
			request = null;
		}
		if (current != null)
		{
			current.removeCallback(this);
		}
	}

	private void poll()
	{
		synchronized (this)
		{
			// A tick queued before stopSession sends nothing.
			if (fixedMode || !timer.isRunning())
			{
				return;
			}
		}
		TerminalConnection session = ConnectionManager.getInstance().getCurrentSession();
		if (session == null)
		{
			return;
		}
		// The callback is removed before it is added, so repeated polls never register it twice.
		session.removeCallback(this);
		session.addCallback(this);
		Transaction message = new Transaction();
		observer.addParams(message);
		try
		{
			Frame2 sent = session.sendRequest(handler, null, message, Span.single(RequestType.GGET));
			synchronized (this)
			{
				connection = session;
				request = sent;
			}
		}
		catch (Exception e)
		{
			// A failed send leaves no outstanding request, and the next tick tries again.
			synchronized (this)
			{
				request = null;
			}
		}
	}

	/**
	 * A change of the connection drops the outstanding request; the next tick sends a new one.
	 */
	public final synchronized void onStatusChange(ConnectionEvent event)
	{
		request = null;
	}
}
