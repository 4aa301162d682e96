package unnamed;

import java.awt.Dimension;
import java.awt.Graphics2D;

/**
 * One layer of a chart track. The track gives every layer its axis, its top value, its value
 * format and the highlighted sample index, then paints all backgrounds, all highlights and all
 * foregrounds in turn, and shows the marker each layer has for the highlighted sample.
 */
public interface TrackLayer
{
	void setAxis(ViewModel axis);

	void setValue(double value);

	/**
	 * The value a track without a fixed top weighs when choosing its top.
	 */
	double getValue();

	void setFormat(UnitFormat format);

	void setIndex(int index);

	/**
	 * Null means the layer shows no marker.
	 */
	TrackMarker getMarker(Dimension size);

	void paintBackground(Graphics2D g, Dimension size);

	void paintHighlights(Graphics2D g, Dimension size);

	void paintForeground(Graphics2D g, Dimension size);
}
