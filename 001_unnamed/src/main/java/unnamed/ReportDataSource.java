package unnamed;

/**
 * A history report bound to one period (which may be null): it gives the report's title and its
 * section for any row of that period.
 */
public final class ReportDataSource
{
	/**
	 * The port is the period: sections are built for rows of this period only.
	 */
	private final HistoryReport report;
	private final Port port;

	public ReportDataSource(HistoryReport report, Port port)
	{
		this.report = report;
		this.port = port;
	}

	public final ReportSection getSection(Row row)
	{
		return report.createSection(port, row);
	}

	public final String getTitle()
	{
		return report.getTitle();
	}
}
