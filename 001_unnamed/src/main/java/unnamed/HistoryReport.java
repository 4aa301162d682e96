package unnamed;

/**
 * A kind of history report. It builds one section for each row of a period from the data the
 * period holds under the row's key, and joins sections into a titled HTML page.
 */
public abstract class HistoryReport
{
	private final String title;

	protected HistoryReport(String title)
	{
		this.title = title;
	}

	public final String getTitle()
	{
		return title;
	}

	/**
	 * A null port, or a port without data for the row, gives a section whose data is null.
	 */
	public final ReportSection createSection(Port port, Row row)
	{
		// The heading is the metric group alone when the row has no path, else "<group> - <path>
		// Path".
		String heading = row.path == PathKind.none ? row.metric.group.toString() : row.metric.group + " - " + row.path + " Path";
		// A null port and a port with no data under the row key both give the fixed placeholder
		// section.
		Object data = port == null ? null : port.getData(row.getKey());
		if (data == null)
		{
			return new ReportSection(heading, null, "<p>No data for the selected period.</p>");
		}
		StringBuffer html = new StringBuffer();
		// The date range is escaped; the incomplete-bins note is fixed markup and goes in as it
		// is.
		html.append("<p>").append(escape(DateTimeFormatter.formatRange(port.start, port.end)));
		if (port.incomplete)
		{
			html.append("<br><i>This period contains one or more incomplete bins.</i>");
		}
		html.append("</p>");
		appendBody(html, data);
		return new ReportSection(heading, data, html.toString());
	}

	/**
	 * Appends the HTML for the data of one section.
	 */
	protected abstract void appendBody(StringBuffer html, Object data);

	protected static void appendRow(StringBuffer html, String label, String value)
	{
		html.append("<tr><td>").append(escape(label)).append("</td><td align=\"right\">").append(escape(value)).append("</td></tr>");
	}

	protected static void appendList(StringBuffer html, java.util.List items)
	{
		if (items.isEmpty())
		{
			html.append("<p>None.</p>");
			return;
		}
		html.append("<ol>");
		for (int i = 0; i < items.size(); i++)
		{
			// String.valueOf turns a null item into the text "null" rather than failing.
			html.append("<li>").append(escape(String.valueOf(items.get(i)))).append("</li>");
		}
		html.append("</ol>");
	}

	public static String toHtml(ReportSection[] sections, String title)
	{
		StringBuffer html = new StringBuffer("<html><body>");
		html.append("<h2>").append(escape(title)).append("</h2>");
		for (int i = 0; i < sections.length; i++)
		{
			html.append("<h3>").append(escape(sections[i].heading)).append("</h3>");
			// Bodies are already HTML built by createSection, so only the headings are escaped
			// here.
			html.append(sections[i].body);
		}
		return html.append("</body></html>").toString();
	}

	protected static String escape(String text)
	{
		// Only <, > and & are replaced, which is enough for element text; quotes are left as they
		// are.
		StringBuffer out = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (c == '<')
				out.append("&lt;");
			else if (c == '>')
				out.append("&gt;");
			else if (c == '&')
				out.append("&amp;");
			else
				out.append(c);
		}
		return out.toString();
	}
}
