package unnamed;

/**
 * One section of a history report: the part for one row (metric and path) of a period, as an
 * HTML fragment under a heading, with the period data it was built from (null when the period
 * holds none).
 */
public final class ReportSection
{
	public final String heading;
	/**
	 * Null when the period holds no data for the row.
	 */
	public final Object data;
	/**
	 * An HTML fragment, already rendered.
	 */
	public final String body;

	public ReportSection(String heading, Object data, String body)
	{
		this.heading = heading;
		this.data = data;
		this.body = body;
	}
}
