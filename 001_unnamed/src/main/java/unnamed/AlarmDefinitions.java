package unnamed;

import wmt.common.framework.EventOID;

/**
 * The alarm definitions of a terminal as the alarm indicators read them: whether they are loaded
 * yet, and the definition of an event OID. The event registry of each factory provides them.
 */
public interface AlarmDefinitions
{
	boolean isLoaded();

	/**
	 * The definition of the event OID, from the event registry of the factory.
	 */
	EventDefinition find(EventOID oid);
}
