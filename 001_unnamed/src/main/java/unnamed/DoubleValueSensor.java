package unnamed;

import java.text.DecimalFormat;

/**
 * A monitor whose value is a decimal number.
 */
public interface DoubleValueSensor
{
	double getDoubleValue();

	DecimalFormat getDoubleFormat();
}
