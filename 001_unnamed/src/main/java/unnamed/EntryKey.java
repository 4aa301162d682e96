package unnamed;

import wmt.common.framework.EventOID;

/**
 * Identity of an alarm log entry for finding duplicates: its index in the log, its event type id,
 * and its time to the second with the zone's raw offset.
 */
public final class EntryKey
{
	private final int order;
	private final EventOID typeId;
	private final int year;
	private final int month;
	private final int day;
	private final int hour;
	private final int minute;
	private final int second;
	private final int zoneOffset;

	/**
	 * log is not kept, so equal fields from different logs make equal keys.
	 */
	public EntryKey(AlarmLog log, int order, EventOID typeId, int year, int month, int day, int hour, int minute,
			int second, int zoneOffset)
	{
		// typeId must not be null; equals and hashCode call it.
		Preconditions.checkNotNull(typeId);
		this.order = order;
		this.typeId = typeId;
		this.year = year;
		this.month = month;
		this.day = day;
		this.hour = hour;
		this.minute = minute;
		this.second = second;
		this.zoneOffset = zoneOffset;
	}

	public final boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (!(o instanceof EntryKey))
			return false;
		EntryKey k = (EntryKey) o;
		// Every field counts, so the same alarm at another index or second is a different key.
		return order == k.order && year == k.year && month == k.month && day == k.day && hour == k.hour
				&& minute == k.minute && second == k.second && zoneOffset == k.zoneOffset && typeId.equals(k.typeId);
	}

	public final int hashCode()
	{
		// Multiplies by 31 over the same fields equals compares.
		int h = order;
		h = 31 * h + typeId.hashCode();
		h = 31 * h + year;
		h = 31 * h + month;
		h = 31 * h + day;
		h = 31 * h + hour;
		h = 31 * h + minute;
		h = 31 * h + second;
		h = 31 * h + zoneOffset;
		return h;
	}
}
