package unnamed;

import java.text.NumberFormat;

/**
 * A monitor whose value is a number of bytes.
 */
public interface ByteCountSensor
{
	long getByteCount();

	NumberFormat getFormat();
}
