package unnamed;

import java.text.DecimalFormat;

/**
 * A sensor that can be started and stopped, and gives its last reading with the format to show
 * it in.
 */
public interface SensorSource
{
	void start();

	void stop();

	double getLastValue();

	/**
	 * The format that getLastValue is shown in, for consistent display.
	 */
	DecimalFormat getValueFormat();
}
