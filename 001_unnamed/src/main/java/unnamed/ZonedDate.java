package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * A date with the time zone it is shown and encoded in; the Timestamp that date/time properties
 * and history bins hand out.
 */
public class ZonedDate extends Timestamp {

	public ZonedDate(Timestamp source) {
		// Only passes on to Timestamp; the zone handling is Timestamp's.
		super(source);
	}

	public ZonedDate(Calendar calendar) {
		super(calendar);
	}

	public ZonedDate(Timestamp dateTime, TimeZone timeZone) {
		super(dateTime, timeZone);
	}

	public ZonedDate(Date date, TimeZone timeZone) {
		super(date, timeZone);
	}
}
