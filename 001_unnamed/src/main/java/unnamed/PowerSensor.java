package unnamed;

import java.text.DecimalFormat;

/**
 * A monitor whose value is a power level in dBm.
 */
public interface PowerSensor
{
	double getPower();

	/**
	 * The format for showing the dBm value of getPower.
	 */
	DecimalFormat getDecimalFormat();
}
