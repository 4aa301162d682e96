package unnamed;

import java.util.Iterator;

/**
 * A mapping from alarm actions to the severity that triggers them and the alarms they follow.
 */
public interface PortKeyed
{
	/**
	 * The PortKeys of the mapping.
	 */
	Iterator keyIterator();

	/**
	 * The severity that triggers the action.
	 */
	Severity getValue(PortKey key);

	/**
	 * The alarms the action follows.
	 */
	EventDefinition[] getPortsFor(PortKey key);
}
