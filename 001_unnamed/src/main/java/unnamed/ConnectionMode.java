package unnamed;

/**
 * The terminal's clock as the date/time sensor reads it: the terminal's current time and the time
 * zone it is in, both known once the sensor has read them. Histories, timelines and ring settings
 * show and encode their dates with it.
 */
public interface ConnectionMode extends TimeZoneSource
{
	/**
	 * The terminal's time as last read.
	 */
	ZonedDate getTime();

	/**
	 * The terminal's time now: the last reading moved on by the time passed since it was taken.
	 */
	ZonedDate getCurrentTime();
}
