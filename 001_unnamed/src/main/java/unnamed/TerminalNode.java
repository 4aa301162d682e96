package unnamed;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The node of the connected terminal that the models and their tasks talk through: its address,
 * the link its requests go out on, and the listeners told, through their changed method, whenever
 * the connection manager reports a change of this terminal.
 */
public final class TerminalNode implements Context3, Config
{
	private final IpAddress address;
	private final List listeners = new ArrayList();

	public TerminalNode(IpAddress address, ConnectionManager connections)
	{
		// Both the address and the connection manager must be given.
		Preconditions.checkNotNull(address, connections);
		this.address = address;
		// Every update the manager reports is passed on to this node's listeners.
		connections.addEventListener(new UpdateCallback()
		{
			public void onUpdate()
			{
				fireChanged();
			}
		});
	}

	public IpAddress getAddress()
	{
		return address;
	}

	public void addListener(Object listener)
	{
		Preconditions.checkNotNull(listener);
		synchronized (listeners)
		{
			listeners.add(listener);
		}
	}

	public Endpoint getEndpoint()
	{
		return Endpoints.LOCAL;
	}

	private void fireChanged()
	{
		Object[] copy;
		synchronized (listeners)
		{
			// Copied under the lock so listeners run without it and may be added during a
			// notification.
			copy = listeners.toArray();
		}
		for (int i = 0; i < copy.length; i++)
		{
			try
			{
				// Any object with a public no-argument changed method can listen; getMethod finds
				// only public methods.
				Method changed = copy[i].getClass().getMethod("changed", new Class[0]);
				changed.setAccessible(true);
				changed.invoke(copy[i], new Object[0]);
			}
			catch (Exception e)
			{
				// The first failing listener stops the loop, so listeners after it are not told.
				throw new IllegalStateException("Listener " + copy[i] + " cannot be told of a change: " + e);
			}
		}
	}

	public String toString()
	{
		return "terminal " + address;
	}
}
