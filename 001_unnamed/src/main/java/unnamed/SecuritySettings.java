package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * The terminal's security switch. Its RadioPoller reads the switch once: isEnabled tells whether
 * security was in force when it was read, which holds for the whole session, and isActive gives
 * the switch's current setting, which setActive has its SecurityListener write to the terminal
 * and which takes effect at the next start. hasError tells that the last write was refused or could not be sent.
 */
public final class SecuritySettings implements ModelListener2, Controller3
{
	public static final IdentifiedRecord securityRecord = new IdentifiedRecord(10004, "security active", 4);

	private final RadioPoller poller;
	private final ModuleContext context;
	private final List listeners = new ArrayList();
	private SecurityListener handler;
	private IntegerDataObject stateEntry;
	private boolean loaded;
	private boolean enabled;
	private boolean active;
	private boolean error;

	public SecuritySettings(RadioPoller poller, ModuleContext context)
	{
		Preconditions.checkNotNull(poller);
		this.poller = poller;
		this.context = context;
		// The owner is set before activation, so the first answer reaches this model.
		poller.setOwner(this);
		poller.activate();
	}

	public final synchronized void setHandler(SecurityListener handler)
	{
		this.handler = handler;
	}

	public final void fillRequest(Transaction request)
	{
		IntegerDataObject entry = new IntegerDataObject(PortContext.ENABLED, securityRecord, new Address());
		request.addEntry(entry);
		synchronized (this)
		{
			// Kept so onNoData can read the value the terminal put into it.
			stateEntry = entry;
		}
	}

	/**
	 * The terminal refused the read: the switch is unknown, so security counts as not in force.
	 */
	public final void onResponse(Transaction response)
	{
		synchronized (this)
		{
			loaded = true;
			enabled = false;
			active = false;
			error = true;
		}
		fireChanged();
	}

	public final void onNoData()
	{
		synchronized (this)
		{
			// With no entry sent yet the switch counts as off; enabled is set only here and on a
			// refused read.
			boolean on = stateEntry != null && stateEntry.value != 0;
			loaded = true;
			enabled = on;
			active = on;
			error = false;
		}
		fireChanged();
	}

	/**
	 * Has the handler write the switch; listeners are told when the terminal has answered.
	 */
	public final void setActive(boolean on)
	{
		SecurityListener task;
		synchronized (this)
		{
			task = handler;
			// Without a handler nothing can be written: the error is set, active is unchanged and
			// listeners are told at once.
			if (task == null)
				error = true;
		}
		if (task != null)
			task.write(on);
		else
			fireChanged();
	}

	/**
	 * The handler's write has ended; a refused or unsent write leaves the setting as it was.
	 */
	final void onWritten(boolean on, boolean written)
	{
		synchronized (this)
		{
			if (written)
				active = on;
			// A write that goes through also clears an earlier error.
			error = !written;
		}
		fireChanged();
	}

	public final synchronized boolean isActive()
	{
		return active;
	}

	public final synchronized boolean hasError()
	{
		return error;
	}

	public final synchronized boolean isLoaded()
	{
		return loaded;
	}

	public final synchronized boolean isEnabled()
	{
		return enabled;
	}

	public final synchronized boolean isAvailable()
	{
		return loaded;
	}

	public final synchronized void addListener(EventHandler listener)
	{
		// Null and repeated listeners are ignored, so each is told once per change.
		if (listener != null && !listeners.contains(listener))
			listeners.add(listener);
	}

	public final synchronized void removeListener(EventHandler listener)
	{
		listeners.remove(listener);
	}

	private void fireChanged()
	{
		final List copy;
		synchronized (this)
		{
			// Copied under the lock so listeners may add or remove listeners while being told.
			copy = new ArrayList(listeners);
		}
		final ChangeEvent4 event = new ChangeEvent4(this, "security");
		Runnable notify = new Runnable()
		{
			public final void run()
			{
				for (Iterator i = copy.iterator(); i.hasNext();)
					((EventHandler) i.next()).onEvent(event);
			}
		};
		// Listeners are always told on the Swing event thread, at once when already on it.
		if (SwingUtilities.isEventDispatchThread())
			notify.run();
		else
			SwingUtilities.invokeLater(notify);
	}

	public String toString()
	{
		return "SecuritySettings[" + context + ", loaded=" + loaded + ", active=" + active + "]";
	}
}
