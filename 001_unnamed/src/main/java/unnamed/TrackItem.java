package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.text.DecimalFormat;

import javax.swing.JComponent;

/**
 * One row of a selection panel: a component that paints its layers in turn over the shared axis,
 * with a weight for its share of spare height. The top value is given to every layer; a track
 * whose top is not set takes the largest value its layers report. While markers are shown, each
 * layer's marker for the highlighted sample is drawn as a label.
 */
public class TrackItem
{
	/**
	 * Default for tracks built without a format: whole numbers with grouping, e.g. 12345 as
	 * 12,345, no unit.
	 */
	private static final UnitFormat countFormat = new UnitFormat(new DecimalFormat("#,##0"), "");

	public final double weight;
	public final JComponent component;

	private final TrackLayer[] layers;
	private boolean maxSet;
	private boolean markersShown;

	public TrackItem(double weight, TrackLayer[] layers, UnitFormat format)
	{
		this.weight = weight;
		this.layers = layers;
		for (int i = 0; i < layers.length; i++)
		{
			// Every layer shares the track's format.
			layers[i].setFormat(format);
		}
		this.component = new JComponent()
		{
			protected void paintComponent(Graphics g)
			{
				paintLayers((Graphics2D) g, getSize());
			}
		};
		// Not opaque, so the panel behind shows where the layers paint nothing.
		component.setOpaque(false);
		component.setPreferredSize(new Dimension(100, 40));
		component.setMinimumSize(new Dimension(10, 10));
	}

	public TrackItem(double weight, TrackLayer[] layers)
	{
		this(weight, layers, countFormat);
	}

	/**
	 * A fixed row without layers, such as a heading or a spacer.
	 */
	protected TrackItem(JComponent component)
	{
		// Zero weight gives this row no spare height; with no layers every layer loop does
		// nothing.
		this.weight = 0.0D;
		this.layers = new TrackLayer[0];
		this.component = component;
	}

	public final void bind(ViewModel axis)
	{
		for (int i = 0; i < layers.length; i++)
		{
			layers[i].setAxis(axis);
		}
	}

	public final void setMaxValue(double max)
	{
		// From now on refresh keeps this top instead of taking it from the layers.
		maxSet = true;
		for (int i = 0; i < layers.length; i++)
		{
			layers[i].setValue(max);
		}
		component.repaint();
	}

	public final void refresh()
	{
		if (!maxSet)
		{
			// The top is the largest layer value, never below zero: layers at 3 and 7 all get 7,
			// all-negative layers get 0.
			double max = 0.0D;
			for (int i = 0; i < layers.length; i++)
			{
				double value = layers[i].getValue();
				if (value > max)
				{
					max = value;
				}
			}
			for (int i = 0; i < layers.length; i++)
			{
				layers[i].setValue(max);
			}
		}
		component.repaint();
	}

	public final void setIndex(int index)
	{
		for (int i = 0; i < layers.length; i++)
		{
			layers[i].setIndex(index);
		}
		component.repaint();
	}

	public final void setMarkersShown(boolean shown)
	{
		markersShown = shown;
		component.repaint();
	}

	private void paintLayers(Graphics2D g, Dimension size)
	{
		// All backgrounds first, then all highlights, then all foregrounds, so no background
		// covers another layer's data.
		for (int i = 0; i < layers.length; i++)
			layers[i].paintBackground(g, size);
		for (int i = 0; i < layers.length; i++)
			layers[i].paintHighlights(g, size);
		for (int i = 0; i < layers.length; i++)
			layers[i].paintForeground(g, size);
		// Marker labels stack downwards in layer order; y carries the next free line.
		int y = 0;
		for (int i = 0; i < layers.length; i++)
		{
			TrackMarker marker = layers[i].getMarker(size);
			if (marker != null && markersShown)
			{
				y = paintMarker(g, size, marker, y);
			}
		}
	}

	/**
	 * Draws the marker's label in a box right of its position, or left of it near the right edge,
	 * below the labels drawn before it; returns the next free line.
	 */
	private static int paintMarker(Graphics2D g, Dimension size, TrackMarker marker, int y)
	{
		g.setFont(UiTheme.getTinyFont());
		FontMetrics metrics = g.getFontMetrics();
		int width = metrics.stringWidth(marker.style.label) + 6;
		int height = metrics.getHeight();
		// A label that would not fit below the earlier ones is skipped, and y stays as it was.
		if (y + height > size.height)
		{
			return y;
		}
		int x = Math.round(marker.x) + 3;
		// Near the right edge the box flips to the left of the marker, 3 pixels away.
		if (x + width > size.width)
		{
			x = Math.round(marker.x) - 3 - width;
		}
		// Translucent white (alpha 200) keeps the label readable over the data.
		g.setColor(new Color(255, 255, 255, 200));
		g.fillRect(x, y, width, height);
		g.setColor(marker.style.color);
		g.drawRect(x, y, width - 1, height - 1);
		g.drawString(marker.style.label, x + 3, y + metrics.getAscent());
		// One pixel of space between stacked labels.
		return y + height + 1;
	}
}
