package unnamed;

import java.util.List;

/**
 * The event log entries of one history period.
 */
public final class EventRows extends CompositeList
{
	public EventRows(List entries)
	{
		// The list is handed to CompositeList as is; this class adds no rule of its own.
		super(entries);
	}
}
