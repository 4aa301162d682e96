package unnamed;

/**
 * Builds report sections for the rows of one period, using the report that each row's metric
 * belongs to. The options carry the title of the report last used.
 */
public final class ReportBuilder
{
	private Port port;
	private String title = "";

	public final void setPort(Port port)
	{
		this.port = port;
	}

	public final Object valueOf(Row row)
	{
		ReportDataSource source = ReportRegistry.sourceFor(port, row);
		// Each call keeps the title of its row's report, so the options carry the last row's
		// title, and an empty one before any row.
		title = source.getTitle();
		return source.getSection(row);
	}

	public final ReportOptions getOptions()
	{
		return new ReportOptions(title);
	}
}
