package unnamed;

/**
 * A named catalogue of event definitions. Each subclass writes its fixed table into the registry
 * it is given when it is constructed.
 */
public abstract class EventGroup extends NamedBase
{
	public EventGroup(String name)
	{
		super(name);
	}
}
