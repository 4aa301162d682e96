package unnamed;

import wmt.common.framework.EventOID;

/**
 * The alarm definitions that alarm action models map their actions to: looked up by event index
 * or by OID. Models that depend on them request their configuration from it as a ConfigSource,
 * and are answered once the definitions are known.
 */
public interface DefinitionSource extends ConfigSource
{
	/**
	 * The definition with the event index; IllegalArgumentException when there is none.
	 */
	EventDefinition getDefinition(int index);

	/**
	 * The definition of the OID, or null when there is none.
	 */
	EventDefinition getDefinition(EventOID oid);
}
