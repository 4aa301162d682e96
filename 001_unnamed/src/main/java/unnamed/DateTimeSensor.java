package unnamed;

import java.util.Date;
import java.util.TimeZone;

/**
 * Polls the terminal's clock: the date and time it reports, in its time zone. Between polls the
 * current time is the time last read plus the time passed since.
 */
public class DateTimeSensor extends ModuleSensor implements ConnectionMode
{
	private ZonedDate time;
	private long readAt;

	public DateTimeSensor(ConfigNode node, ConfigLink link, Context context)
	{
		super(context, node, link);
	}

	public final void prepare(Transaction transaction)
	{
		transaction.addEntry(new OctetStringValue(getKey(), CapabilityCode.DATE_TIME, 0));
	}

	public final void accept(Object[] entries)
	{
		ZonedDate value = SnmpCodec.decodeDateAndTime(((OctetStringValue)entries[0]).data);
		// The time and the instant it was read are stored under one lock, so getCurrentTime never
		// pairs a new time with an old instant.
		synchronized (this)
		{
			time = value;
			readAt = System.currentTimeMillis();
		}
	}

	/**
	 * The time last read, or null before the first poll.
	 */
	public final synchronized ZonedDate getTime()
	{
		return time;
	}

	public final synchronized ZonedDate getCurrentTime()
	{
		if (time == null)
			return null;
		// Example: read as 12:00:00 and asked 90000 ms later, this gives 12:01:30 in the
		// terminal's zone.
		long passed = System.currentTimeMillis() - readAt;
		return new ZonedDate(new Date(time.date.getTime() + passed), time.timeZone);
	}

	public final synchronized TimeZone getTimeZone()
	{
		// Before the first poll the zone falls back to UTC.
		return time == null ? TimeZone.getTimeZone("UTC") : time.timeZone;
	}
}
