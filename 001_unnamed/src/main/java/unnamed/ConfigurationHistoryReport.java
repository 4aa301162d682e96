package unnamed;

/**
 * History report of the configuration and software changes logged in a period.
 */
public final class ConfigurationHistoryReport extends HistoryReport
{
	public ConfigurationHistoryReport()
	{
		super("Configuration History Report");
	}

	protected final void appendBody(StringBuffer html, Object data)
	{
		// The data must be a PairedListFilter: its first list holds the configuration changes, its
		// second the software changes.
		PairedListFilter changes = (PairedListFilter) data;
		html.append("<h4>Configuration Changes</h4>");
		appendList(html, changes.copyFirst());
		html.append("<h4>Software Changes</h4>");
		appendList(html, changes.copySecond());
	}
}
