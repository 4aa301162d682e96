package unnamed;

/**
 * How a set of report sections is rendered: the title of the page.
 */
public final class ReportOptions
{
	/**
	 * Shown as the heading of the rendered page.
	 */
	public final String title;

	public ReportOptions(String title)
	{
		this.title = title;
	}
}
