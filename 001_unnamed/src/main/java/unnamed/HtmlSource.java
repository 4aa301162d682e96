package unnamed;

/**
 * Something shown as an HTML page, which it builds on demand.
 */
public interface HtmlSource
{
	/**
	 * The complete page, built at the time of the call.
	 */
	String buildHtml();
}
