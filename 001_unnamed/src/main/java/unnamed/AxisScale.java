package unnamed;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The tick rules of the history charts, from quarter hours to months, each with the next coarser
 * one. PER_PORT is the finest rule of the small per-port charts and TOTAL that of the summary
 * chart; an axis moves to coarser rules when ticks come too close.
 */
public final class AxisScale implements TickRule
{
	/**
	 * Lengths in milliseconds, as the tick spacings are measured.
	 */
	private static final long MINUTE = 60000L;
	private static final long HOUR = 60L * MINUTE;
	private static final long DAY = 24L * HOUR;

	/**
	 * Alpha sits in the top byte: 0x20 is 32/255, about 13% opaque black. 0x50 is 80/255, about
	 * 31%.
	 */
	private static final Color minorColor = new Color(0x20000000, true);
	private static final Color majorColor = new Color(0x50000000, true);

	/**
	 * Declared coarsest first, because static fields initialise in order. A rule naming one
	 * declared below it would get null.
	 */
	public static final AxisScale MONTH = new AxisScale(30L * DAY, 6, "MMM yyyy", majorColor, null, null);
	public static final AxisScale WEEK = new AxisScale(7L * DAY, 5, "d MMM", minorColor, MONTH, MONTH);
	public static final AxisScale DAYS = new AxisScale(DAY, 4, "d MMM", majorColor, MONTH, WEEK);
	public static final AxisScale SIX_HOURS = new AxisScale(6L * HOUR, 3, "HH:mm", minorColor, DAYS, DAYS);
	public static final AxisScale HOURS = new AxisScale(HOUR, 2, "HH:mm", minorColor, DAYS, SIX_HOURS);
	public static final AxisScale QUARTER_HOURS = new AxisScale(15L * MINUTE, 1, "HH:mm", minorColor, DAYS, HOURS);

	/**
	 * These are aliases of existing rules, not new instances.
	 */
	public static final AxisScale PER_PORT = HOURS;
	public static final AxisScale TOTAL = QUARTER_HOURS;

	private final long spacing;
	private final int level;
	private final String pattern;
	private final Color color;
	/**
	 * For HOURS the secondary rule is DAYS and the coarser one SIX_HOURS. MONTH has neither, which
	 * ends both chains.
	 */
	private final AxisScale secondary;
	private final AxisScale coarser;

	private AxisScale(long spacing, int level, String pattern, Color color, AxisScale secondary, AxisScale coarser)
	{
		this.spacing = spacing;
		this.level = level;
		this.pattern = pattern;
		this.color = color;
		this.secondary = secondary;
		this.coarser = coarser;
	}

	/**
	 * Quarter hours fall on minutes 0, 15, 30 and 45; hours, six-hour steps, days, Mondays and
	 * first days of months at the start of their minute, hour or day.
	 */
	public final boolean matches(Calendar time)
	{
		// Every level needs second 0 and a quarter-hour minute; each later test narrows the match
		// further.
		if (time.get(Calendar.SECOND) != 0 || time.get(Calendar.MINUTE) % 15 != 0)
			return false;
		if (level == 1)
			return true;
		if (time.get(Calendar.MINUTE) != 0)
			return false;
		if (level == 2)
			return true;
		if (level == 3)
			return time.get(Calendar.HOUR_OF_DAY) % 6 == 0;
		if (time.get(Calendar.HOUR_OF_DAY) != 0)
			return false;
		if (level == 4)
			return true;
		if (level == 5)
			return time.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY;
		// Level 6, MONTH: midnight on the first day of the month.
		return time.get(Calendar.DAY_OF_MONTH) == 1;
	}

	public final String format(Calendar time)
	{
		// A new format per call keeps callers from sharing SimpleDateFormat's mutable state. The
		// calendar's zone is used so labels read in the zone that matches was tested in.
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setTimeZone(time.getTimeZone());
		return format.format(time.getTime());
	}

	public final Color getColor()
	{
		return color;
	}

	public final long getSpacing()
	{
		return spacing;
	}

	public final TickRule getSecondary()
	{
		return secondary;
	}

	public final TickRule getCoarser()
	{
		return coarser;
	}
}
