package unnamed;

import java.util.TimeZone;

/**
 * Supplies the time zone that the terminal's dates are shown and checked in, once it is known.
 */
public interface TimeZoneSource
{
	/**
	 * True once the zone is known; getTimeZone may be called only then.
	 */
	boolean isAvailable();

	TimeZone getTimeZone();
}
