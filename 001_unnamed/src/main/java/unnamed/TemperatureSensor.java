package unnamed;

import java.text.DecimalFormat;

/**
 * A monitor whose value is a temperature in degrees Celsius.
 */
public interface TemperatureSensor
{
	/**
	 * Degrees Celsius; getDecimalFormat gives how it is shown.
	 */
	double getTemperature();

	DecimalFormat getDecimalFormat();
}
