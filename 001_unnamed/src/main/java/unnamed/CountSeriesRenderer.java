package unnamed;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Track layer that draws a series of counts, such as errors or events, as bars scaled to the
 * largest count of the series.
 */
public final class CountSeriesRenderer extends SeriesRenderer
{
	public CountSeriesRenderer(LabelStyle style)
	{
		super(style);
	}

	/**
	 * Counts always scale to their own largest value.
	 */
	public final void setValue(double value)
	{
	}

	public final double getValue()
	{
		if (series == null || series.sampleCount() == 0)
		{
			// A missing or empty series scales to 0.
			return 0.0D;
		}
		return series.maxRate();
	}

	protected final void paintSeries(Graphics2D g, Dimension size, int first, int last, double max)
	{
		// Bars are one pixel narrower than a sample so neighbours don't touch, but never under one
		// pixel: a 1.5 width gives 1.
		float width = Math.max(1.0f, axis.sampleWidth() - 1.0f);
		for (int i = first; i <= last; i++)
		{
			double value = series.rateAt(i);
			// Zero and negative counts draw no bar.
			if (value > 0.0D)
			{
				float y = yFor(value, max, size);
				g.fill(new Rectangle2D.Float(axis.xForIndex(i), y, width, size.height - y));
			}
		}
	}
}
