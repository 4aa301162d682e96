package unnamed;

import java.awt.Color;
import java.util.List;

/**
 * A series of a statistics chart: its label, colour and place among the series, its maximum, its
 * values (Doubles, one per bucket) and whether it is shown.
 */
public interface StatSeries
{
	String getLabel();

	Color getColor();

	/**
	 * The series' position among the chart's series.
	 */
	int getIndex();

	double getMaximum();

	/**
	 * One Double per bucket.
	 */
	List getPercentages();

	boolean isActive();
}
