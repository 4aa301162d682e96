package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The action listeners of a group of actions: dispatch hands an action event to each of them, in
 * the order they were added.
 */
public final class EventDispatcher2
{
	private final List listeners = new ArrayList();

	public final synchronized void addListener(ActionListener listener)
	{
		// A null listener is ignored.
		if (listener != null)
			listeners.add(listener);
	}

	public final void dispatch(ActionEvent event)
	{
		List copy;
		synchronized (this)
		{
			// Listeners run outside the lock on a copy, so they may add listeners while this round
			// runs.
			copy = new ArrayList(listeners);
		}
		for (Iterator i = copy.iterator(); i.hasNext();)
			((ActionListener) i.next()).actionPerformed(event);
	}
}
