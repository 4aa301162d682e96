package unnamed;

import java.awt.AWTEvent;
import java.awt.Toolkit;

/**
 * Posts events to the system event queue, so they are delivered on the event dispatch thread
 * after the events already queued.
 */
public final class EventRelay
{
	public final void post(AWTEvent event)
	{
		// Returns at once; the event is handled later on the dispatch thread, not on the caller's
		// thread.
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(event);
	}
}
