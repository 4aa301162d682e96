package unnamed;

import java.text.DecimalFormat;

/**
 * A monitor whose value is a ratio.
 */
public interface RatioValueSensor
{
	double getRatio();

	DecimalFormat getDecimalFormat();
}
