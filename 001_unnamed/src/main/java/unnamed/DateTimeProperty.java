/*
 * Holds a date-and-time value for one protocol entry and converts it from and to octet-string data
 * with SnmpCodec. The value sits in a HeldValue, which also carries the dirty flag and change
 * listeners. currentZone keeps the zone of the last decode, and encode pairs the stored value with
 * that zone. When a TimeZoneSource is given, setValue only accepts values whose zone has the
 * source's rules, and getCurrentDateTime reports in the source's zone.
 */
package unnamed;

import java.util.Date;
import java.util.TimeZone;

public class DateTimeProperty implements ManagedValue {


    private final HeldValue valueHolder;
    private final String name;
    private final TimeZoneSource zoneSource;

    /**
     * Starts as UTC and is replaced on every decode, including the fallback path.
     */
    private TimeZone currentZone;

    private final IdentifiedRecord locator;
    private final Address period;

    private final static TimeZone UTC_ZONE = TimeZone.getTimeZone("UTC");


    public DateTimeProperty(final String name, final IdentifiedRecord locator, final Address period)
    {
        this(name, locator, period, null);
    }

    public DateTimeProperty(final String name, final IdentifiedRecord locator, final Address period, final TimeZoneSource zoneSource)
    {
        currentZone = UTC_ZONE;
        this.locator = locator;
        this.period = period;
        this.name = name;
        this.zoneSource = zoneSource;

        // The initial value is the epoch in UTC, the same default used when decoding fails.
        valueHolder = new HeldValue(this, ZonedDate.class, createDefaultValue());
    }




    public final void decode(final ProtocolObject protocolObject) throws LoadException {

        try {
            assert protocolObject.descriptor.equals(locator);

            final byte[] data = ((OctetStringValue) protocolObject).data;

            final ZonedDate p = SnmpCodec.decodeDateAndTime(data);
            currentZone = p.timeZone;

            valueHolder.load(p);
        }
        catch (IllegalArgumentException ex) {

            // Undecodable data falls back to the epoch in UTC. A dirty property loads that default
            // and returns quietly. Otherwise the default becomes the current value, and a
            // DecodeFailure names the entry and shows the default formatted with the pattern
            // below.
            final String encodedDateTime = protocolObject.getName();
            final ZonedDate p = createDefaultValue();
            currentZone = p.timeZone;

            if (isDirty()) {
                valueHolder.load(p);
                return ;
            }

            final String paramName = "EE dd-MMM-yyyy  HH:mm:ss.SSS (z)";

            final String classExceptionMessage = "Failed to decode date/time: " + encodedDateTime + ". Defaulting to: " +
                    DateTimeFormatter.format(p.date, paramName, p.timeZone, false) + ".";

            valueHolder.setValue(p);
            throw new DecodeFailure(classExceptionMessage, new Message(false, classExceptionMessage));
        }
    }

    public final ProtocolObject encode(final PortContext omChannel) {

        final OctetStringValue value = new OctetStringValue(omChannel, locator, period);
        final ZonedDate p = (ZonedDate) valueHolder.getValue();
        // The stored date is paired with currentZone, the zone last read by decode, before it is
        // encoded.
        value.data = (SnmpCodec.encodeDateAndTime(new ZonedDate(p, currentZone)));
        return value;
    }


    public final String getName3() { return name; }

    public final void addListener(final ChangeListener3 listener) { valueHolder.addListener(listener); }
    public final void removeListener(final ChangeListener3 listener) { valueHolder.removeListener(listener); }

    public final ZonedDate getCurrentValue() { return (ZonedDate) valueHolder.getValue(); }

    /**
     * Valid only when hasZoneSource is true, because getZone reads zoneSource.
     */
    public final ZonedDate getCurrentDateTime() {
        return new ZonedDate(getCurrentValue(), getZone());
    }

    /**
     * checkTimeZone runs first, so a value in the wrong zone is rejected before it reaches the
     * holder; what is stored is a new ZonedDate built from p.
     */
    public final void setValue(final ZonedDate p) { checkTimeZone(p); valueHolder.setValue(new ZonedDate(p)); }

    public final boolean hasZoneSource() { return zoneSource != null; }

    /**
     * Callers must check hasZoneSource first; without a source this call dereferences null.
     */
    public final TimeZone getZone() {
        assert zoneSource.isAvailable();
        return zoneSource.getTimeZone();
    }


    private void checkTimeZone(final ZonedDate p) {
        if (!hasZoneSource()) return;
        final TimeZone zone = getZone();
        // hasSameRules compares offset and daylight rules rather than IDs, so a differently named
        // zone with identical rules is accepted.
        if (!p.timeZone.hasSameRules(zone)) {
            throw new IllegalArgumentException("Wrong time zone. Expected: " + zone + " but was: " + p.timeZone);
        }
    }



    /* ========================ManagedValue implementation===================== */
    public final void setDirty(boolean isDirty) { valueHolder.dirty = isDirty; }
    public final boolean isDirty() { return valueHolder.dirty; }



    public final void commit() { valueHolder.commit(); }

    public final String getDisplayString() { return getCurrentValue().toString(); }
    public final Object getValue() { return getCurrentValue(); }
    public final void setValueObject(Object object) { setValue((ZonedDate) object); }


    /* ================================================================== */

    private static ZonedDate createDefaultValue() {
        // The epoch, Date(0), in UTC.
        return new ZonedDate(new Date(0), UTC_ZONE);
    }
}
