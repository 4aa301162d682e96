/*
 * Chooses the history report for a metric's category and pairs it with a period as a
 * ReportDataSource. The two reports defined here write an HTML table of labelled, formatted values
 * from the period data, then a note when that data is not all valid. reportFor tests the
 * categories one by one and falls back to the G.826 report.
 */
package unnamed;

import java.text.DecimalFormat;

/**
 * The history report of each metric category, and report sources for a period. Metrics of the
 * G.826 category, and any category without a report of its own, use the G.826 report.
 */
public final class ReportRegistry
{
	private static final HistoryReport g826Report = new HistoryReport("G.826 History Report")
	{
		protected final void appendBody(StringBuffer html, Object data)
		{
			// The data must be a Metrics, or the cast throws ClassCastException; counts use its
			// primary format and the three ratios its secondary format.
			Metrics metrics = (Metrics) data;
			DecimalFormat counts = metrics.getPrimaryFormat();
			DecimalFormat ratios = metrics.getSecondaryFormat();
			html.append("<table>");
			appendRow(html, PerformanceMetric.AVAILABLE_SECONDS.label, counts.format(metrics.getReceived()));
			appendRow(html, PerformanceMetric.UNAVAILABLE_SECONDS.label, counts.format(metrics.getRemoteTransmitted()));
			appendRow(html, PerformanceMetric.ERRORED_BLOCKS.label, counts.format(metrics.getReceivedWithErrors()));
			appendRow(html, PerformanceMetric.ERRORED_SECONDS.label, counts.format(metrics.getAttempted()));
			appendRow(html, PerformanceMetric.SEVERELY_ERRORED_SECONDS.label, counts.format(metrics.getCrcErrors()));
			appendRow(html, PerformanceMetric.BACKGROUND_BLOCK_ERRORS.label, counts.format(metrics.getErrorStreaks()));
			appendRow(html, "Background Block Error Ratio", ratios.format(metrics.getDropped()));
			appendRow(html, "Errored Second Ratio", ratios.format(metrics.getErrorRate()));
			appendRow(html, "Severely Errored Second Ratio", ratios.format(metrics.getTransmitErrorRate()));
			appendRow(html, PerformanceMetric.FRAME_LOSS_SECONDS.label, counts.format(metrics.count));
			html.append("</table>");
			// The note follows the table, so the table's values are still shown when some are
			// invalid.
			if (!metrics.isValid())
			{
				html.append("<p><i>Some of these counts are not valid.</i></p>");
			}
		}
	};

	private static final HistoryReport berReport = new HistoryReport("G.821 (BER) History Report")
	{
		protected final void appendBody(StringBuffer html, Object data)
		{
			// The data must be a RangeValue; minimum, average and maximum share one scientific
			// formatter.
			RangeValue ber = (RangeValue) data;
			ScientificFormat format = RangeValue.getFormatter();
			html.append("<table>");
			appendRow(html, "Minimum BER", format.format(ber.minValue));
			appendRow(html, "Average BER", format.format(ber.getAverage()));
			appendRow(html, "Maximum BER", format.format(ber.maxValue));
			html.append("</table>");
			if (!ber.allValid)
			{
				html.append("<p><i>Some of these values are not valid.</i></p>");
			}
		}
	};

	private static final HistoryReport eventReport = new EventHistoryReport();
	private static final HistoryReport rslReport = new RslHistoryReport();
	private static final HistoryReport configurationReport = new ConfigurationHistoryReport();

	private ReportRegistry()
	{
	}

	public static HistoryReport reportFor(PerformanceMetric metric)
	{
		// Comparisons are by identity, so a null group matches none of these and gets the G.826
		// report. For example, a bitErrorRatio metric gets berReport, and a category not listed
		// here gets g826Report.
		Category category = metric.group;
		if (category == Category.eventDetected)
			return eventReport;
		if (category == Category.receivedSignalLevel)
			return rslReport;
		if (category == Category.configurationChanges)
			return configurationReport;
		if (category == Category.bitErrorRatio)
			return berReport;
		return g826Report;
	}

	public static ReportDataSource sourceFor(Port port, Row row)
	{
		// Only the row's metric picks the report; the port, which may be null, is passed through
		// unchanged.
		return new ReportDataSource(reportFor(row.metric), port);
	}
}
