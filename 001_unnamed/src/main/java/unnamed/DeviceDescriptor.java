package unnamed;

import wmt.common.framework.EventOID;

/**
 * What the status models of a card need to know of it: its name, the alarm definitions of the
 * terminal and the branch of the event tree that holds the card's alarms.
 */
public interface DeviceDescriptor extends AlarmDefinitions, ModelListener2
{
	/**
	 * Name of the card these status models describe.
	 */
	String getName();

	EventOID getEventRoot();

	EventDefinition[] getDefinitions();
}
