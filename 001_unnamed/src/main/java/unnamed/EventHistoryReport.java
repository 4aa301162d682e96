package unnamed;

/**
 * History report of the events detected in a period, in the order they were recorded.
 */
public final class EventHistoryReport extends HistoryReport
{
	public EventHistoryReport()
	{
		super("Event History Report");
	}

	protected final void appendBody(StringBuffer html, Object data)
	{
		// data must be a CompositeList; anything else throws ClassCastException.
		appendList(html, ((CompositeList) data).getItems());
	}
}
