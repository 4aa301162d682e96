package unnamed;

/**
 * Passes the log entries of the events with one name, such as "Configuration changed".
 */
public final class EventNameFilter extends FilteredEventList.Filter
{
	private final String eventName;

	public EventNameFilter(String name, String eventName)
	{
		super(name);
		this.eventName = eventName;
	}

	public final boolean accepts(EntityDefinition entry)
	{
		// Exact, case-sensitive match. A null eventName would throw here for every entry.
		return eventName.equals(entry.getName());
	}
}
