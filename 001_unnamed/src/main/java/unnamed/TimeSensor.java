package unnamed;

import java.text.Format;

/**
 * A monitor whose value is a point in time, in milliseconds since 1970.
 */
public interface TimeSensor
{
	long getTimeValue();

	Format getFormat();
}
