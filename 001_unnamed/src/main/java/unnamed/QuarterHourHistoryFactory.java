/*
 * Describes quarter-hour history bins. advanceTime adds 15 minutes in the timestamp's own zone,
 * and the create methods build the packed-data, timestamp and invalid-flag records for an address
 * under the quarter-hour capability codes.
 */
package unnamed;

import java.util.Calendar;

public final class QuarterHourHistoryFactory implements HistoryFactory
{
	private QuarterHourHistoryFactory() {}

	public final ZonedDate advanceTime(final ZonedDate time)
	{
		final Calendar calendar = time.toCalendar();
		// Adding to MINUTE carries into the hour and day fields, so 23:50 becomes 00:05 on the
		// next day.
		calendar.add(Calendar.MINUTE, 15);
		return new ZonedDate(calendar.getTime(), calendar.getTimeZone());
	}

	public final ByteArrayProperty createPackedRecord(final Address channelAddress)
	{
		return new ByteArrayProperty("Ethernet History QHour Packed Data"
				, CapabilityCode.ETHERNET_HISTORY_QHOUR_PACKED
				, channelAddress
				);
	}

	public final DateTimeProperty createTimestampRecord(final Address address, final TimeZoneSource zoneSource)
	{
		return new DateTimeProperty("Ethernet QHour Timestamp"
				, CapabilityCode.ETHERNET_QHOUR_TIMESTAMP
				, address
				, zoneSource
				);
	}

	public final BooleanSetting createInvalidRecord(final Address address)
	{
		return new BooleanSetting("Ethernet QHour Invalid Bin"
				, CapabilityCode.ETHERNET_QHOUR_INVALID_BIN
				, address
				);
	}

	/**
	 * Public construction needs a HistoryFactoryMarker; the marker value is ignored and the
	 * private constructor does the work.
	 */
	public QuarterHourHistoryFactory(final HistoryFactoryMarker marker)
	{
		this();
	}
}
