/*
 * Describes daily history bins. advanceTime steps a timestamp forward by one calendar day, and the
 * three create methods build the packed-data, timestamp and invalid-flag records for an address
 * under the daily capability codes.
 */
package unnamed;

import java.util.Calendar;

public final class DailyHistoryFactory implements HistoryFactory
{
	private DailyHistoryFactory() {}

	public final ZonedDate advanceTime(final ZonedDate time)
	{
		final Calendar calendar = time.toCalendar();
		// Adding to DAY_OF_YEAR moves one local day in the calendar's zone and rolls into the next
		// year when needed.
		calendar.add(Calendar.DAY_OF_YEAR, 1);
		return new ZonedDate(calendar.getTime(), calendar.getTimeZone());
	}

	public final ByteArrayProperty createPackedRecord(final Address address)
	{
		return new ByteArrayProperty("Ethernet History Daily Packed Data"
				, CapabilityCode.ETHERNET_HISTORY_DAILY_PACKED
				, address
				);
	}

	public final DateTimeProperty createTimestampRecord(final Address address, final TimeZoneSource zoneSource)
	{
		return new DateTimeProperty("Ethernet Day Timestamp"
				, CapabilityCode.ETHERNET_DAY_TIMESTAMP
				, address
				, zoneSource
				);
	}

	public final BooleanSetting createInvalidRecord(final Address address)
	{
		return new BooleanSetting("Ethernet Day Invalid Bin"
				, CapabilityCode.ETHERNET_DAY_INVALID_BIN
				, address
				);
	}

	/**
	 * Public construction needs a HistoryFactoryMarker; the marker value is ignored.
	 */
	public DailyHistoryFactory(final HistoryFactoryMarker marker)
	{
		this();
	}
}
