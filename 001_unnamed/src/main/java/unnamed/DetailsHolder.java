package unnamed;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The popup context of a unit list: it hands each request for an item's menu to the listeners
 * added to the list.
 */
public final class DetailsHolder implements PopupContext
{
	private final List listeners = new ArrayList();

	public final void addListener(DetailsListener listener)
	{
		// Null and repeated listeners are ignored; the rest are called in the order they were
		// added.
		if (listener != null && !listeners.contains(listener))
			listeners.add(listener);
	}

	public final void showPopup(EditHost item, Component invoker, int x, int y)
	{
		// Iterating a copy lets a listener add another during the call; the new one is first
		// called on the next popup.
		List copy = new ArrayList(listeners);
		for (Iterator i = copy.iterator(); i.hasNext();)
			((DetailsListener) i.next()).showPopup(item, invoker, x, y);
	}
}
