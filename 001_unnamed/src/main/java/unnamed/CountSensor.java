package unnamed;

import java.text.NumberFormat;

/**
 * A monitor whose value is a count of events.
 */
public interface CountSensor
{
	/**
	 * The current count; getFormat formats it for display.
	 */
	long getCountValue();

	NumberFormat getFormat();
}
