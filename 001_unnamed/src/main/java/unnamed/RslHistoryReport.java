package unnamed;

import java.text.DecimalFormat;

/**
 * History report of the received signal level of a period: its lowest, average and highest
 * level in dBm.
 */
public final class RslHistoryReport extends HistoryReport
{
	public RslHistoryReport()
	{
		super("RSL History Report");
	}

	protected final void appendBody(StringBuffer html, Object data)
	{
		// The data must be a PeriodRslData; anything else throws ClassCastException.
		PeriodRslData rsl = (PeriodRslData) data;
		// The data class's own format, so the report shows the same digits as the panels.
		DecimalFormat format = PeriodRslData.getFormat();
		html.append("<table>");
		// The clamped low and high are shown, not raw readings.
		appendRow(html, "Minimum RSL", format.format(rsl.clampedLow) + " dBm");
		appendRow(html, "Average RSL", format.format(rsl.getAverage()) + " dBm");
		appendRow(html, "Maximum RSL", format.format(rsl.clampedHigh) + " dBm");
		html.append("</table>");
	}
}
