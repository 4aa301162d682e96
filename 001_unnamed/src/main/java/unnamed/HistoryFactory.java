/*
 * Defines one bin granularity: the step from one bin's time to the next, and the three records
 * that describe a bin at an address.
 */
package unnamed;

public interface HistoryFactory
{
	public abstract ZonedDate advanceTime(final ZonedDate time);
	public abstract ByteArrayProperty createPackedRecord(final Address address);
	public abstract DateTimeProperty createTimestampRecord(final Address address
			, final TimeZoneSource zoneSource);
	public abstract BooleanSetting createInvalidRecord(final Address address);
}
