package unnamed;

import java.awt.Dimension;
import java.awt.Graphics2D;

/**
 * A track layer under the names the axis and range painters use: its ruler is the background,
 * its overlay the highlight, its cursor the foreground, its position the top value, its depth the
 * highlighted index, its label formatter the value format and its tooltip the marker.
 */
public interface RangePainter extends TrackLayer
{
	void setScale(ViewModel scale);

	void setPosition(double position);

	double getPosition();

	void setLabelFormatter(LabelFormatter formatter);

	void setDepth(int depth);

	Tooltip getTooltip(Dimension size);

	void paintRuler(Graphics2D g, Dimension size);

	void paintOverlay(Graphics2D g, Dimension size);

	void paintCursor(Graphics2D g, Dimension size);

	/**
	 * Each default below forwards a TrackLayer name to the painter name, so implementations write
	 * only the painter methods.
	 */
	default void setAxis(ViewModel axis)
	{
		setScale(axis);
	}

	default void setValue(double value)
	{
		setPosition(value);
	}

	default double getValue()
	{
		return getPosition();
	}

	default void setFormat(UnitFormat format)
	{
		setLabelFormatter(format);
	}

	default void setIndex(int index)
	{
		setDepth(index);
	}

	/**
	 * The Tooltip is returned as the marker.
	 */
	default TrackMarker getMarker(Dimension size)
	{
		return getTooltip(size);
	}

	default void paintBackground(Graphics2D g, Dimension size)
	{
		paintRuler(g, size);
	}

	default void paintHighlights(Graphics2D g, Dimension size)
	{
		paintOverlay(g, size);
	}

	default void paintForeground(Graphics2D g, Dimension size)
	{
		paintCursor(g, size);
	}
}
