package unnamed;

/**
 * Picks the cell views of a period in the history table from the kind of data the period holds
 * for a row: G.826 counts, RSL and BER ranges, event and configuration change counts.
 */
public final class PortRenderers
{
	private PortRenderers()
	{
	}

	/**
	 * A null port, or a port without data for the row, gives empty cells.
	 */
	public static CellViewFactory forPort(Port port, Row row)
	{
		// The data is looked up once, here; every view the returned factory creates shows this
		// same data, whatever row it is later given.
		final Object data = port == null ? null : port.getData(row.getKey());
		if (data instanceof Metrics)
		{
			return new CellViewFactory()
			{
				public PortCellView create(Row r)
				{
					Metrics metrics = (Metrics) data;
					// The count is shown in the metrics' own primary format; a metric outside the
					// seven known ones shows 0.
					return new PortCellView(r, metrics.getPrimaryFormat().format(countOf(metrics, r.metric)), Double.NaN, Double.NaN);
				}
			};
		}
		if (data instanceof PeriodRslData)
		{
			return new CellViewFactory()
			{
				public PortCellView create(Row r)
				{
					PeriodRslData rsl = (PeriodRslData) data;
					// Only RSL cells carry the low and high ratios; every other kind passes NaN
					// for both.
					return new PortCellView(r, PeriodRslData.getFormat().format(rsl.getAverage()) + " dBm", rsl.getLowRatio(), rsl.getHighRatio());
				}
			};
		}
		if (data instanceof RangeValue)
		{
			return new CellViewFactory()
			{
				public PortCellView create(Row r)
				{
					return new PortCellView(r, RangeValue.getFormatter().format(((RangeValue) data).getAverage()), Double.NaN, Double.NaN);
				}
			};
		}
		if (data instanceof CompositeList)
		{
			return new CellViewFactory()
			{
				public PortCellView create(Row r)
				{
					return new PortCellView(r, String.valueOf(((CompositeList) data).getItems().size()), Double.NaN, Double.NaN);
				}
			};
		}
		if (data instanceof PairedListFilter)
		{
			return new CellViewFactory()
			{
				public PortCellView create(Row r)
				{
					PairedListFilter changes = (PairedListFilter) data;
					// A change count is the sum of both sides of the filter, e.g. 3 first and 2
					// second show 5.
					return new PortCellView(r, String.valueOf(changes.copyFirst().size() + changes.copySecond().size()), Double.NaN, Double.NaN);
				}
			};
		}
		// A null port, missing data or a kind not listed above all end here with empty text.
		return new CellViewFactory()
		{
			public PortCellView create(Row r)
			{
				return new PortCellView(r, "", Double.NaN, Double.NaN);
			}
		};
	}

	/**
	 * The count of a G.826 metric; any other metric is reported through Failures and counts 0.
	 */
	private static double countOf(Metrics metrics, PerformanceMetric metric)
	{
		if (metric == PerformanceMetric.AVAILABLE_SECONDS)
			return metrics.getReceived();
		if (metric == PerformanceMetric.UNAVAILABLE_SECONDS)
			return metrics.getRemoteTransmitted();
		if (metric == PerformanceMetric.ERRORED_BLOCKS)
			return metrics.getReceivedWithErrors();
		if (metric == PerformanceMetric.ERRORED_SECONDS)
			return metrics.getAttempted();
		if (metric == PerformanceMetric.SEVERELY_ERRORED_SECONDS)
			return metrics.getCrcErrors();
		if (metric == PerformanceMetric.BACKGROUND_BLOCK_ERRORS)
			return metrics.getErrorStreaks();
		if (metric == PerformanceMetric.FRAME_LOSS_SECONDS)
			return metrics.count;
		// Reached only for a metric outside the seven above; the caller still gets 0.
		Failures.unexpected();
		return 0.0D;
	}
}
