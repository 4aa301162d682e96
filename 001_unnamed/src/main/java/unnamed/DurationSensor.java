package unnamed;

import java.text.Format;

/**
 * A monitor whose value is a length of time in seconds.
 */
public interface DurationSensor
{
	/**
	 * The duration in seconds, shown with getFormat.
	 */
	long getDuration();

	Format getFormat();
}
