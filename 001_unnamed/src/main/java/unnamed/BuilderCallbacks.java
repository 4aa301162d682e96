package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Selection model shared by the views built over one item tree. Every view registers under the
 * item it shows; the views of the selected item are marked primary and those of the highlighted
 * item secondary. A locked model keeps its selection against clicks, for views that only show a
 * fixed choice.
 */
public class BuilderCallbacks
{
	/**
	 * A view that can show that its item is selected (primary) or highlighted (secondary).
	 */
	public interface Selectable
	{
		void setPrimary(boolean flag);

		void setSecondary(boolean flag);
	}

	public Object selection;
	private Object highlighted;
	private final boolean locked;
	/**
	 * Maps each item to the list of its views. One item can have several views, and null is
	 * accepted as a key.
	 */
	private final Map views = new HashMap();
	private final List callbacks = new ArrayList();
	private final List listeners = new ArrayList();

	public BuilderCallbacks()
	{
		this(false);
	}

	public BuilderCallbacks(boolean locked)
	{
		this.locked = locked;
	}

	public final void register(Object handle, Selectable view)
	{
		// Registering the same view twice keeps a single entry.
		List list = (List) views.get(handle);
		if (list == null)
		{
			list = new ArrayList();
			views.put(handle, list);
		}
		if (!list.contains(view))
		{
			list.add(view);
		}
		// A new view is marked at once, so a view registered after a selection shows it. A view
		// under the null item is never marked.
		view.setPrimary(handle != null && handle.equals(selection));
		view.setSecondary(handle != null && handle.equals(highlighted));
	}

	/**
	 * Called by the node builder for each item it draws; the view of an item the filter accepts
	 * shows the item's selection state.
	 */
	public void onNodeCreated(EditHost item, ItemRenderer view, boolean accepted)
	{
		if (accepted && view instanceof Selectable)
		{
			register(item, (Selectable) view);
		}
	}

	public final void addSelectionCallback(SelectionCallback callback)
	{
		if (!callbacks.contains(callback))
		{
			callbacks.add(callback);
		}
	}

	public final void addSelectionListener(SelectionListener listener)
	{
		if (!listeners.contains(listener))
		{
			listeners.add(listener);
		}
	}

	/**
	 * Selecting the current selection again changes nothing and notifies nobody.
	 */
	public final void setSelection(Object item)
	{
		Object old = selection;
		// Items are compared with equals, so an equal but distinct item counts as the same
		// selection.
		if (item == null ? old == null : item.equals(old))
		{
			return;
		}
		selection = item;
		// Views are marked before callbacks and listeners run, so those already see the new marks.
		mark(old, false, true);
		mark(item, true, true);

		// Iterates over copies, so a callback may add callbacks or listeners without breaking the
		// loop; ones added now are not called this time.
		Iterator it = new ArrayList(callbacks).iterator();
		while (it.hasNext())
		{
			((SelectionCallback) it.next()).itemSelected(item);
		}
		it = new ArrayList(listeners).iterator();
		while (it.hasNext())
		{
			((SelectionListener) it.next()).selectionChanged();
		}
	}

	/**
	 * A click on the view of an item; ignored while locked.
	 */
	public final void requestSelection(Object item)
	{
		if (!locked)
		{
			setSelection(item);
		}
	}

	public final void setHighlighted(Object item)
	{
		// Unlike setSelection, setting the same highlight again still unmarks and re-marks its
		// views, and it notifies nobody.
		Object old = highlighted;
		highlighted = item;
		mark(old, false, false);
		mark(item, true, false);
	}

	/**
	 * Marks every registered view again from the current selection and highlight.
	 */
	public final void refresh()
	{
		Iterator it = views.entrySet().iterator();
		while (it.hasNext())
		{
			Map.Entry entry = (Map.Entry) it.next();
			Object handle = entry.getKey();
			Iterator v = ((List) entry.getValue()).iterator();
			while (v.hasNext())
			{
				Selectable view = (Selectable) v.next();
				view.setPrimary(handle != null && handle.equals(selection));
				view.setSecondary(handle != null && handle.equals(highlighted));
			}
		}
	}

	private void mark(Object handle, boolean on, boolean primary)
	{
		// Items with no registered view are skipped.
		if (handle == null)
		{
			return;
		}
		List list = (List) views.get(handle);
		if (list == null)
		{
			return;
		}
		Iterator it = list.iterator();
		while (it.hasNext())
		{
			Selectable view = (Selectable) it.next();
			if (primary)
			{
				view.setPrimary(on);
			}
			else
			{
				view.setSecondary(on);
			}
		}
	}
}
