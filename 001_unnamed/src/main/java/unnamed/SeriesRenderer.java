package unnamed;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.GeneralPath;

/**
 * Track layer that draws a data series as a line in its style's colour, scaled so that the
 * track's top value is at the top. Its marker gives the value at the highlighted sample.
 */
public class SeriesRenderer implements TrackLayer
{
	public DataSeries series;

	protected final LabelStyle style;
	protected ViewModel axis;
	protected UnitFormat format;
	/**
	 * -1 means no highlighted sample, and getMarker returns null.
	 */
	protected int index = -1;
	/**
	 * 0 until set; getValue treats any non-positive top as unset.
	 */
	private double top;

	public SeriesRenderer(LabelStyle style)
	{
		this.style = style;
	}

	public final void setAxis(ViewModel axis)
	{
		this.axis = axis;
	}

	public void setValue(double value)
	{
		top = value;
	}

	/**
	 * The top value; until one is set, the largest value of the series.
	 */
	public double getValue()
	{
		// A positive top wins; with no samples the unset top is returned as it is.
		if (top > 0.0D || series == null || series.sampleCount() == 0)
		{
			return top;
		}
		return series.maxRate();
	}

	public final void setFormat(UnitFormat format)
	{
		this.format = format;
	}

	public final void setIndex(int index)
	{
		this.index = index;
	}

	public final TrackMarker getMarker(Dimension size)
	{
		if (series == null || axis == null || index < 0 || index >= series.sampleCount())
		{
			return null;
		}
		double value = series.rateAt(index);
		// Without a unit format, the chart's shared number format is used.
		String text = format != null ? format.format(value) : TrafficChartPanel.numberFormat.format(value);
		// The marker sits at the middle of the sample's item, e.g. index 3 at x for 3.5.
		return new TrackMarker(axis.xFor(index + 0.5f), new LabelStyle(style.label + ": " + text, style.color));
	}

	public final void paintBackground(Graphics2D g, Dimension size)
	{
	}

	public final void paintHighlights(Graphics2D g, Dimension size)
	{
	}

	public final void paintForeground(Graphics2D g, Dimension size)
	{
		if (series == null || axis == null || !axis.isReady() || series.sampleCount() == 0)
		{
			return;
		}
		double max = getValue();
		// This test also catches NaN; a top of 1 keeps the division in yFor defined.
		if (!(max > 0.0D))
		{
			max = 1.0D;
		}
		Rectangle clip = g.getClipBounds();
		int first = 0;
		int last = series.sampleCount() - 1;
		if (clip != null)
		{
			// Widened by one sample on each side so segments crossing the clip edges are drawn.
			first = Math.max(first, axis.indexAt(clip.x) - 1);
			last = Math.min(last, axis.indexAt(clip.x + clip.width) + 1);
		}
		if (first > last)
		{
			return;
		}
		g.setColor(style.color);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		paintSeries(g, size, first, last, max);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_DEFAULT);
	}

	/**
	 * Draws samples first to last, each at the middle of its item, values clamped to the top.
	 */
	protected void paintSeries(Graphics2D g, Dimension size, int first, int last, double max)
	{
		GeneralPath path = new GeneralPath();
		for (int i = first; i <= last; i++)
		{
			float x = axis.xFor(i + 0.5f);
			float y = yFor(series.rateAt(i), max, size);
			if (i == first)
				path.moveTo(x, y);
			else
				path.lineTo(x, y);
		}
		g.setStroke(new BasicStroke(1.5f));
		g.draw(path);
		// Back to the default one-pixel stroke for later layers.
		g.setStroke(new BasicStroke());
	}

	protected static float yFor(double value, double max, Dimension size)
	{
		// NaN draws at the bottom and values are clamped to 0..max. Example: height 101, 25 of max
		// 100 gives y = 100 * 0.75 = 75.
		double ratio = Double.isNaN(value) ? 0.0D : Math.max(0.0D, Math.min(1.0D, value / max));
		return (float) ((size.height - 1) * (1.0D - ratio));
	}
}
