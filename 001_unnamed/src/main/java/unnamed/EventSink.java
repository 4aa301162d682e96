package unnamed;

/**
 * The alarm definitions that a binding maps its events onto, all of which can be listed.
 */
public interface EventSink extends AlarmDefinitions
{
	/**
	 * Every definition that the binding may map an event onto.
	 */
	EventDefinition[] getDefinitions();
}
