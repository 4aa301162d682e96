package unnamed;

/**
 * The event catalogue of the controller of extended (INUe) terminals, under 7.4.1.2: constructing it fills the given registry with
 * the fixed table of FaultEventCatalog.
 */
public final class FastPath extends EventGroup
{
	public FastPath(String name, EventRegistry registry)
	{
		super(name);
		// The catalogue object is not kept; only its entries in the registry remain.
		new FaultEventCatalog(name, registry);
	}
}
