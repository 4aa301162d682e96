package unnamed;

import javax.swing.SwingUtilities;

/**
 * Keeps listeners and hands each dispatched event to all of them on the Swing event thread.
 * Subclasses say how one listener takes one event.
 */
public abstract class EventDispatcher3
{
	private final ListenerList listeners = new ListenerList();

	public final void addListener(Object listener)
	{
		listeners.add(listener);
	}

	/**
	 * Returns at once; the listeners are called later on the event thread, in the order they
	 * were added.
	 */
	public final void dispatch(final Object event)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public final void run()
			{
				// The list is read when the task runs, so a listener added after dispatch but
				// before then still receives the event.
				listeners.forEach(new ValueConsumer()
				{
					public final void accept(Object listener)
					{
						deliver(listener, event);
					}
				});
			}
		});
	}

	protected abstract void deliver(Object listener, Object event);
}
