package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The value of one key as the terminal reports it. Once the model cache's pool hands it the
 * request hub it subscribes to the key, keeps each value that arrives and tells its callbacks and
 * the pool. A value set is written through the hub and kept when the terminal has answered.
 */
public final class ValueSeries implements ValueHolder, ResourceHandler
{
	private final ValueKey key;
	private final List callbacks = new ArrayList();
	private RequestHub hub;
	private BaseRequest request;
	private UpdateCallback model;
	private Object value;
	private boolean ready;

	public ValueSeries(ValueKey key)
	{
		Preconditions.checkNotNull(key);
		this.key = key;
	}

	public final void addListener(RequestHub hub)
	{
		synchronized (this)
		{
			// Only the first hub is taken; later calls do nothing, so the key is subscribed once.
			if (this.hub != null)
			{
				return;
			}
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
		// Run outside the lock, so values arriving on another thread while the request starts can
		// be taken in update.
		request.run();
	}

	/**
	 * Before a hub is set this does nothing.
	 */
	public final void removeListener(RequestHub.Listener listener)
	{
		RequestHub current;
		synchronized (this)
		{
			current = hub;
		}
		if (current != null)
		{
			current.removeListener(listener);
		}
	}

	public final void clear()
	{
		// Only the value and readiness are cleared; the hub and subscription stay, so the next
		// value that arrives makes it ready again.
		synchronized (this)
		{
			value = null;
			ready = false;
		}
	}

	public final synchronized boolean isEmpty()
	{
		return !ready;
	}

	public final synchronized void setModel(UpdateCallback callback)
	{
		model = callback;
	}

	/**
	 * Enabled once the terminal has answered with a value, as the holders reading it expect.
	 */
	public final synchronized boolean isEnabled()
	{
		return ready;
	}

	public final synchronized boolean isReady()
	{
		return ready;
	}

	public final synchronized Object getValue()
	{
		return value;
	}

	/**
	 * Before the pool has handed over the hub there is no terminal to write to, and the value is
	 * only kept.
	 */
	public final void setValue(final Object newValue)
	{
		RequestHub current;
		synchronized (this)
		{
			current = hub;
		}
		if (current == null)
		{
			update(newValue);
			return;
		}
		PendingRequest job = current.request(new Callback2()
		{
			public void call()
			{
			}
		});
		// The value is kept only once the hub reports the write answered; until then getValue
		// gives the old one.
		job.submit(key, newValue, new UpdateCallback()
		{
			public void onUpdate()
			{
				update(newValue);
			}
		});
		job.complete();
	}

	public final void register(UpdateCallback callback)
	{
		// Guarded by the list, not this object, so registering does not wait on a value update.
		synchronized (callbacks)
		{
			if (!callbacks.contains(callback))
			{
				callbacks.add(callback);
			}
		}
	}

	public final void unregister(UpdateCallback callback)
	{
		synchronized (callbacks)
		{
			callbacks.remove(callback);
		}
	}

	private void update(Object received)
	{
		UpdateCallback pool;
		// The pool is read under the lock that sets the value, and every callback runs outside it,
		// so a callback may call getValue and sees the new value.
		synchronized (this)
		{
			value = received;
			ready = true;
			pool = model;
		}
		Object[] copy;
		synchronized (callbacks)
		{
			copy = callbacks.toArray();
		}
		for (int i = 0; i < copy.length; i++)
		{
			((UpdateCallback) copy[i]).onUpdate();
		}
		// The pool is told after all other callbacks.
		if (pool != null)
		{
			pool.onUpdate();
		}
	}

	public String toString()
	{
		return "ValueSeries[" + key + "]";
	}
}
