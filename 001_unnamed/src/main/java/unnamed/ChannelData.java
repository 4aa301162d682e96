package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * An editable list of values of the terminal: it is read under its key once the model pool hands
 * over the terminal, and each add, remove or change of an entry writes the whole list back. The
 * views shown for it register for updates and see it highlighted while a write is unconfirmed.
 * It is editable while connected and holding the terminal's values, up to the key's depth
 * entries. A list made without a key is kept only here.
 */
public class ChannelData implements ResourceHandler, VisibilityRegistry
{
	private final ValueKey key;
	/**
	 * callbacks has its own lock, so register and unregister never wait on this list; the shown
	 * code never holds both locks at once.
	 */
	private final List callbacks = new ArrayList();
	private final List values = new ArrayList();
	private RequestHub hub;
	private BaseRequest request;
	private UpdateCallback model;
	private boolean ready;
	private boolean highlighted;

	public ChannelData(ValueKey key)
	{
		Preconditions.checkNotNull(key);
		this.key = key;
	}

	/**
	 * A list of no terminal key, kept only in memory.
	 */
	protected ChannelData()
	{
		this.key = null;
	}

	public final void addListener(RequestHub hub)
	{
		synchronized (this)
		{
			// Only the first hub is used, and a list without a key never reads from a terminal.
			if (this.hub != null || key == null)
				return;
			this.hub = hub;
			request = new ScheduledRequest(hub, key, new ValueListener2()
			{
				public void accept(Object received)
				{
					update(received);
				}

				public void complete()
				{
				}
			});
		}
		// Run outside the lock: if the request delivers a value at once, update and the views it
		// calls would otherwise run while this list is locked.
		request.run();
	}

	public final void removeListener(RequestHub.Listener listener)
	{
		RequestHub current;
		synchronized (this)
		{
			current = hub;
		}
		if (current != null)
			current.removeListener(listener);
	}

	public final void clear()
	{
		synchronized (this)
		{
			values.clear();
			// A keyed list is not editable again until the next read sets ready.
			ready = false;
		}
		fireUpdate();
	}

	public final synchronized boolean isEmpty()
	{
		return !ready;
	}

	public final synchronized void setModel(UpdateCallback callback)
	{
		model = callback;
	}

	public synchronized boolean isEnabled()
	{
		return key == null || hub != null;
	}

	public synchronized boolean isEditable()
	{
		return isEnabled() && (key == null || ready);
	}

	/**
	 * The most entries the list may hold: the depth of its key, unbounded without a key.
	 */
	public int getMaxSize()
	{
		// A depth of 0 or less means no bound; a depth of 8 allows 8 entries.
		return key == null || key.getDepth() <= 0 ? Integer.MAX_VALUE : key.getDepth();
	}

	/**
	 * True while changes written to the terminal are not yet confirmed.
	 */
	public final synchronized boolean isHighlighted()
	{
		return highlighted;
	}

	public final synchronized int size()
	{
		return values.size();
	}

	public final synchronized Entry get(int index)
	{
		if (index < 0 || index >= values.size())
			throw new IndexOutOfBoundsException("Entry " + index + " of " + values.size());
		return new Entry(index);
	}

	public final void add(Object value)
	{
		Object[] list;
		synchronized (this)
		{
			// An add beyond the maximum is dropped without notice.
			if (values.size() >= getMaxSize())
				return;
			values.add(value);
			// The snapshot is taken under the lock so the written list matches the list as it was
			// just changed.
			list = values.toArray();
		}
		write(list);
	}

	public final void remove(int index)
	{
		Object[] list;
		synchronized (this)
		{
			if (index < 0 || index >= values.size())
				return;
			values.remove(index);
			list = values.toArray();
		}
		write(list);
	}

	public final void register(UpdateCallback callback)
	{
		synchronized (callbacks)
		{
			if (!callbacks.contains(callback))
				callbacks.add(callback);
		}
	}

	public final void unregister(UpdateCallback callback)
	{
		synchronized (callbacks)
		{
			callbacks.remove(callback);
		}
	}

	private void set(int index, Object value)
	{
		Object[] list;
		synchronized (this)
		{
			if (index < 0 || index >= values.size())
				return;
			values.set(index, value);
			list = values.toArray();
		}
		write(list);
	}

	private void write(final Object[] list)
	{
		RequestHub current;
		synchronized (this)
		{
			current = hub;
		}
		if (current == null || key == null)
		{
			// Without a hub or key, the change counts as confirmed at once and is never
			// highlighted.
			update(list);
			return;
		}
		synchronized (this)
		{
			// Stays set until update runs, either from this write's confirmation or a new read.
			highlighted = true;
		}
		fireUpdate();
		PendingRequest job = current.request(new Callback2()
		{
			public void call()
			{
			}
		});
		job.submit(key, list, new UpdateCallback()
		{
			public void onUpdate()
			{
				// Applies the written list again, which sets ready and clears the highlight.
				update(list);
			}
		});
		job.complete();
	}

	private void update(Object received)
	{
		synchronized (this)
		{
			// Every reply replaces the whole list: an array or collection gives its elements,
			// another object one entry, null an empty list.
			values.clear();
			if (received instanceof Object[])
				values.addAll(Arrays.asList((Object[]) received));
			else if (received instanceof Collection)
				values.addAll((Collection) received);
			else if (received != null)
				values.add(received);
			ready = true;
			highlighted = false;
		}
		fireUpdate();
	}

	protected final void fireUpdate()
	{
		UpdateCallback pool;
		synchronized (this)
		{
			pool = model;
		}
		Object[] copy;
		synchronized (callbacks)
		{
			copy = callbacks.toArray();
		}
		for (int i = 0; i < copy.length; i++)
			((UpdateCallback) copy[i]).onUpdate();
		if (pool != null)
			pool.onUpdate();
	}

	public String toString()
	{
		return "ChannelData[" + key + "]";
	}

	/**
	 * One entry of the list, read and written by position.
	 */
	public final class Entry
	{
		private final int index;

		Entry(int index)
		{
			this.index = index;
		}

		public Object getValue()
		{
			synchronized (ChannelData.this)
			{
				// An entry holds a position, not a value: after a remove it may see another value
				// or null.
				return index < values.size() ? values.get(index) : null;
			}
		}

		/**
		 * Out-of-range positions are ignored by set.
		 */
		public void setValue(Object value)
		{
			set(index, value);
		}
	}
}
