package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Text for dates, times and durations: a date in the zone it belongs to, a period from its start
 * to its end, and a number of seconds spelled out in days, hours, minutes and seconds.
 */
public final class DateTimeFormatter
{
	private static final String RANGE_PATTERN = "EE dd-MMM-yyyy  HH:mm:ss";

	private DateTimeFormatter()
	{
	}

	/**
	 * The date in the given pattern, shown in the given zone, or in this computer's zone when
	 * localTime is set.
	 */
	public static String format(Date date, String pattern, TimeZone timeZone, boolean localTime)
	{
		// A new format is made on every call, because its zone is set here and a shared
		// SimpleDateFormat is not safe across threads.
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setTimeZone(localTime ? TimeZone.getDefault() : timeZone);
		return format.format(date);
	}

	/**
	 * The calendar's time in the calendar's own zone. The shared format is not changed.
	 */
	public static String format(DateFormat format, Calendar time)
	{
		// The clone keeps the caller's format from having its zone changed.
		DateFormat copy = (DateFormat) format.clone();
		copy.setTimeZone(time.getTimeZone());
		return copy.format(time.getTime());
	}

	/**
	 * A period as its start and end, each in its own zone.
	 */
	public static String formatRange(Timestamp start, Timestamp end)
	{
		return format(start.date, RANGE_PATTERN, start.timeZone, false) + "  to  "
				+ format(end.date, RANGE_PATTERN, end.timeZone, false);
	}

	/**
	 * A number of seconds in words, largest unit first, leaving out units that are zero: 3725
	 * gives "1 hour 2 minutes 5 seconds", or "1 h 2 min 5 s" when abbreviated.
	 */
	public static String formatDuration(long seconds, boolean abbreviated)
	{
		StringBuffer text = new StringBuffer();
		// Units are worked out on the size alone, and the sign is added in front at the end: -90
		// gives "-1 minute 30 seconds".
		long rest = Math.abs(seconds);
		// Days are not wrapped: 90061 gives "1 day 1 hour 1 minute 1 second".
		long days = rest / 86400L;
		long hours = rest / 3600L % 24L;
		long minutes = rest / 60L % 60L;
		long secs = rest % 60L;
		appendUnit(text, days, abbreviated ? "d" : "day", abbreviated);
		appendUnit(text, hours, abbreviated ? "h" : "hour", abbreviated);
		appendUnit(text, minutes, abbreviated ? "min" : "minute", abbreviated);
		// Seconds are written when nonzero or when nothing else was: 0 gives "0 seconds", and 3600
		// gives "1 hour".
		if (secs != 0 || text.length() == 0)
		{
			if (text.length() > 0)
				text.append(' ');
			text.append(secs).append(' ').append(abbreviated ? "s" : (secs == 1 ? "second" : "seconds"));
		}
		if (seconds < 0)
			text.insert(0, '-');
		return text.toString();
	}

	private static void appendUnit(StringBuffer text, long count, String unit, boolean abbreviated)
	{
		// Units that are zero are left out.
		if (count == 0)
			return;
		if (text.length() > 0)
			text.append(' ');
		text.append(count).append(' ').append(unit);
		// Only full unit names take a plural, and only when the count is not 1.
		if (count != 1 && !abbreviated)
			text.append('s');
	}
}
