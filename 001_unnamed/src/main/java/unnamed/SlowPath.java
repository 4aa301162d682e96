package unnamed;

/**
 * The event catalogue of the controller of terminals that are not extended, under 7.3.1.2: constructing it fills the given registry with
 * the fixed table of AlarmEventCatalog.
 */
public final class SlowPath extends EventGroup
{
	public SlowPath(String name, EventRegistry registry)
	{
		super(name);
		// Only its effect on registry matters; the catalogue object is not kept.
		new AlarmEventCatalog(name, registry);
	}
}
