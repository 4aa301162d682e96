package unnamed;

import java.text.NumberFormat;

/**
 * A monitor whose value is a whole number.
 */
public interface LongValueSensor
{
	/**
	 * The current value as a whole number.
	 */
	long getLongValue();

	/**
	 * The format the value is shown with.
	 */
	NumberFormat getFormat();
}
