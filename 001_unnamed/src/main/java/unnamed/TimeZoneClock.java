/*
 * Supplies the current time from one of several sources and keeps one option with a GMT offset
 * label for every time zone ID the runtime knows. The time from the connection mode serves as page
 * content and as the default source. Zone, DST and refresh notifications each reset the source to
 * mode 0 and refresh the view. A time stamped with the default zone is captured at construction
 * for mode 3.
 */
package unnamed;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Reports the current time from the selected time source
 * and holds the available time zones.
 */
public class TimeZoneClock
        extends StatefulModel
        implements PageSource, ClockListener {

    private final ConnectionMode connectionMode;

    /**
     * The available time zones.
     */
    private TimeZoneOption[] zones = null;
    /**
     * Captured once at construction; it does not advance.
     */
    private ZonedDate defaultTime = null;
    private int sourceMode = 0;

    public TimeZoneClock(ConnectionMode connectionMode, Context context) {
        super(context);

        // Argument.
        Preconditions.checkNotNull(connectionMode);
        this.connectionMode = connectionMode;

        // Create the time zone options.
        loadZones();

        // Initialize module state.
        defaultTime =
                new ZonedDate(GregorianCalendar.getInstance().getTime(),
                        TimeZone.getDefault());

        listenTo(this.connectionMode);

        // Connection state.
        enabled = false;
    }

    private void loadZones() {
        final String[] ids = TimeZone.getAvailableIDs();
        // One calendar is reused for every zone. createZone sets its zone before reading offsets,
        // so each label shows the offset in effect now, DST included.
        final Calendar cal = Calendar.getInstance();
        zones = new TimeZoneOption[ids.length];
        for (int i = 0; i < ids.length; ++i) {
            zones[i] = createZone(cal, ids[i], TimeZone.getTimeZone(ids[i]));
        }
    }

    public final ZonedDate getContent() {
        // Return the current NCC time.
        return connectionMode.getTime();
    }

    /**
     * Modes 0 and 2 and any unknown mode return the connection time; an unknown mode also fails an
     * assertion when assertions are enabled.
     */
    public final ZonedDate getCurrentTime() {
        // Return the time of the selected source.
        switch (sourceMode) {
            case 0:
            case 2:
                // NCC
                return connectionMode.getTime();
            case 1:
                // terminal.
                return localNow();
            case 3:
                // time taken at construction
                return defaultTime;
            default:
                assert false : "Unknown timesource = " + sourceMode;

        }
        return connectionMode.getTime();
    }

    /**
     * The zone is rebuilt through a TimeZoneOption rather than taken from the calendar directly.
     */
    public static ZonedDate localNow() {
        Calendar cal = GregorianCalendar.getInstance();
        TimeZoneOption zoneOption = zoneFor(cal.getTimeZone());
        return new ZonedDate(cal.getTime(), zoneOption.toTimeZone());
    }

    public final void onZoneChanged() {
        resetToDefault();
    }

    private void resetToDefault() {
        sourceMode = 0;
        refreshView();
    }

    public final void onDstChanged() {
        resetToDefault();
    }

    public final void onRefresh() {
        resetToDefault();
    }

    /**
     * Builds a label from whole hours and the remaining minutes, with the minutes padded to two
     * digits. 19800000 ms gives 330 minutes and 5 hours, 330 - 300 = 30, so (GMT+5:30). 0 gives
     * (GMT), and -12600000 gives (GMT-3:30).
     */
    private static String formatOffset(int offset) {
        // offset is the zone and DST offset in milliseconds.
        final StringBuffer zoneName = new StringBuffer("(GMT");
        if (offset > 0)
            zoneName.append("+");
        if (offset == 0) {
            zoneName.append(")");
        } else {
            int offMin = offset / 60000;
            if (offMin < 0)
                offMin *= -1;
            int offHrs = offset / 3600000;
            zoneName.append(offHrs);
            zoneName.append(":");
            // Append minutes.
            if (offHrs < 0)
                offHrs *= -1;
            int fractionMin = offMin - (offHrs * 60);
            if (fractionMin > 9) {
                zoneName.append(fractionMin);
                zoneName.append(")");
            } else if (fractionMin > 0 && fractionMin < 10) {
                zoneName.append("0");
                zoneName.append(fractionMin);
                zoneName.append(")");
            } else { // fractionMin == 0.
                zoneName.append("00)");
            }

        }
        return zoneName.toString();
    }

    private static TimeZoneOption zoneFor(TimeZone zone) {
        Calendar cal = Calendar.getInstance();
        return createZone(cal, zone.getID(), zone);
    }

    private static TimeZoneOption createZone(Calendar cal, String ID,
                                             TimeZone zone) {
        // Changes the zone of the caller's calendar as a side effect.
        cal.setTimeZone(zone);
        final String formatted = formatOffset(cal.get(Calendar.ZONE_OFFSET) +
                cal.get(Calendar.DST_OFFSET));
        return new TimeZoneOption(ID, formatted);
    }


}
