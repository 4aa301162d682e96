package unnamed;

import java.text.NumberFormat;

/**
 * A monitor whose value is a running total.
 */
public interface TotalCountSensor
{
	long getTotalCount();

	/**
	 * The format in which the running total is to be shown.
	 */
	NumberFormat getFormat();
}
