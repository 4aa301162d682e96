package unnamed;

import java.util.EventObject;

/**
 * Tells connection listeners that the state of a terminal connection has changed.
 */
public class ConnectionEvent extends EventObject
{
	public final NodeStatus state;
	public final NodeStatus status;

	public ConnectionEvent(Object source, NodeStatus state)
	{
		super(source);
		this.state = state;
		// state and status always hold the same value.
		this.status = state;
	}

	public String toString()
	{
		return "ConnectionEvent[" + state + "]";
	}
}
