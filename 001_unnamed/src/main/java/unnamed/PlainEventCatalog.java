package unnamed;

import wmt.common.framework.EventOID;

/**
 * Catalogs the event definitions of the radio component of a terminal that is not in extended
 * mode. It holds the radio events of RadioEventCatalog, each under the plain event tree: the
 * second arc of every identifier is 3 instead of 4 (7.3.1.3 for the radio's alarms, 7.3.2.3 for
 * its information events), with the same names, ids and severities.
 */
public final class PlainEventCatalog extends EventGroup
{
	private static final int PLAIN_TREE = 3;

	private final EventRegistry registry;

	/**
	 * Fills the registry at once, replacing whatever it held.
	 */
	public PlainEventCatalog(String name, EventRegistry registry)
	{
		super(name);
		Preconditions.checkNotNull(registry);
		this.registry = registry;
		populate();
	}

	private void populate()
	{
		// A separate registry lets RadioEventCatalog fill in its usual tree before the arcs are
		// changed.
		EventRegistry radio = new EventRegistry(this, registry);
		new RadioEventCatalog(toString(), radio);
		EventDefinition[] definitions = radio.getDefinitions();
		// Cleared only after the definitions are taken, then filled with the rewritten copies.
		registry.clear();
		for (int i = 0; i < definitions.length; i++)
		{
			EventDefinition definition = definitions[i];
			registry.add(new EventDefinition(plain(definition.oid), definition.name, definition.index,
					definition.severity, definition.detail));
		}
	}

	private static EventOID plain(EventOID oid)
	{
		String[] arcs = oid.getDotString().split("\\.");
		int[] parts = new int[arcs.length];
		for (int i = 0; i < arcs.length; i++)
			parts[i] = Integer.parseInt(arcs[i]);
		// An identifier with a single arc is kept as it is.
		if (parts.length > 1)
			parts[1] = PLAIN_TREE;
		return new EventOID(parts);
	}
}
