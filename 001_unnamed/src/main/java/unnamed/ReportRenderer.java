package unnamed;

/**
 * Renders report sections as one HTML page with the given options.
 */
public final class ReportRenderer
{
	private ReportRenderer()
	{
	}

	public static String render(ReportSection[] sections, ReportOptions options)
	{
		// Only the title of the options is used.
		return HistoryReport.toHtml(sections, options.title);
	}
}
