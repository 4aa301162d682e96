package unnamed;

/**
 * Registers the Ethernet events of the extended platform, under 7.4.1.7 (alarms) and 7.4.2.7
 * (event log entries), into the supplied registry. The catalogue has the shape of the alternate
 * product's (see AlternateEvents) under the 7.4 tree.
 */
public final class ExtendedEvents extends EventGroup
{
	public ExtendedEvents(String name, EventRegistry tree)
	{
		super(name);
		if (tree == null)
		{
			throw new NullPointerException();
		}
		AlternateEvents.addEvents(tree, 4, 7, "Ethernet");
	}
}
