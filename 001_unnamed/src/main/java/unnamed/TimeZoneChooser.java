/*
 * Combo box plus a "..." button for picking a time zone by its current UTC offset. The combo holds
 * a fixed list of 57 offset-only zones from GMT-14 to GMT+14 in 30-minute steps, shared by all
 * instances. setCalendar and the dialog both map a real zone onto the first list entry whose
 * offset matches, measured at the instant of the stored calendar. The button lists every zone ID
 * the runtime knows, while convertCalendar is a separate static helper that moves a calendar into
 * another zone and keeps its wall-clock reading.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ItemListener;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

public final class TimeZoneChooser extends JPanel
{
    private final JComboBox zoneCombo;
    private final JButton findButton = new JButton("...");

    private final Frame owner;

    /**
     * Built once when the class loads and shared by every chooser.
     */
    private static final TimeZone[] allZones = createZoneList();

    /**
     * Supplies the instant at which daylight time is checked; it defaults to the current time in
     * the default zone until setCalendar replaces it.
     */
    private Calendar calendar = new GregorianCalendar();

    public TimeZoneChooser(final Frame owner)
    {
        super(new BorderLayout(6, 6));
        this.owner = owner;

        zoneCombo = new JComboBox(allZones);
        zoneCombo.setName("timeZone");
        zoneCombo.setFont(UiTheme.getThemeFont());
        // The renderer shows each zone by its ID, which for these zones is the formatted offset
        // string.
        zoneCombo.setRenderer(new ZoneCellRenderer());

        findButton.setMargin(new Insets(0, 2, 0, 2));
        findButton.setName("findTimeZone");
        findButton.addActionListener(new ZoneButtonListener(this));

        add(zoneCombo, BorderLayout.CENTER);
        add(findButton, BorderLayout.EAST);
    }





    /**
     * Steps from -50400000 ms to +50400000 ms in 1800000 ms steps, giving 57 zones with no
     * daylight rules, each named by formatOffset.
     */
    private static TimeZone[] createZoneList()
    {
        final List list = new LinkedList();
        for (int offset = -14 * 60 * 60 * 1000;
            offset <= 14 * 60 * 60 * 1000; offset += 30 * 60 * 1000)
        {
            list.add(new SimpleTimeZone(offset, formatOffset(offset)));
        }
        return (TimeZone[])list.toArray(new TimeZone[list.size()]);
    }

    /**
     * Formats an offset as GMT, a sign, the hours and two-digit minutes: 19800000 gives
     * "GMT+5:30", -19800000 gives "GMT-5:30", -1800000 gives "GMT-0:30", 300000 gives "GMT+0:05"
     * and 0 gives just "GMT".
     */
    private static String formatOffset(int msecs)
    {
        int minutes;
        int hours;
        int showMinutes;
        final StringBuffer buffer = new StringBuffer("GMT");
        if (msecs > 0)
        {
            buffer.append("+");
        }
        if (msecs != 0)
        {
            minutes = msecs / (60 * 1000);
            if (minutes < 0)
            {
                minutes = -1 * minutes;
            }
            // Integer division truncates toward zero, so -19800000 gives -5 and carries its own
            // sign, while -1800000 gives 0.
            hours = msecs / (60 * 60 * 1000);
            // a zero hour part carries no sign of its own
            if (msecs < 0 && hours == 0)
            {
                buffer.append("-");
            }
            buffer.append(hours);
            buffer.append(":");
            if (hours < 0)
            {
                hours *= -1;
            }
            // Subtracts the whole hours from the absolute minutes, for example 330 - 5 * 60 = 30.
            showMinutes = minutes - (hours * 60);
            if (showMinutes > 9)
            {
                buffer.append(showMinutes);
            }
            else if (showMinutes > 0 && showMinutes < 10)
            {
                buffer.append("0");
                buffer.append(showMinutes);
            }
            else
            {
                buffer.append("00");
            }
        }
        return buffer.toString();
    }

    /**
     * Loads every zone ID the runtime offers and sorts the zones by display name using the
     * locale's collator, so the dialog order follows display names rather than the IDs it shows.
     */
    private static TimeZone[] getSortedZones()
    {
        final String[] source = TimeZone.getAvailableIDs();
        final List list = new ArrayList();
        for (int i = 0; i < source.length; i++)
        {
            list.add(TimeZone.getTimeZone(source[i]));
        }
        final Collator collator = Collator.getInstance();
        Collections.sort(list, new Comparator()
        {
            public final int compare(final Object obj1, final Object obj2)
            {
                return collator.compare(((TimeZone)obj1).getDisplayName(),
                    ((TimeZone)obj2).getDisplayName());
            }

        });

        return (TimeZone[])list.toArray(new TimeZone[list.size()]);
    }





    /**
     * Replaces the reference instant and selects the list entry matching the new calendar's zone;
     * a null calendar fails here.
     */
    public final void setCalendar(final Calendar newCalendar)
    {
        this.calendar = newCalendar;
        selectZone(calendar.getTimeZone());
    }





    /**
     * Selects the first list entry with the same current offset. When nothing matches, such as an
     * offset of +5:45 that is not a 30-minute step, the previous selection stays.
     */
    private void selectZone(final TimeZone selectedZone)
    {
        for (int i = 0; i < allZones.length; i++)
        {
            final TimeZone zone = allZones[i];
            if (sameOffset(selectedZone, zone))
            {
                zoneCombo.setSelectedItem(zone);
                return;
            }
        }
    }

    private boolean sameOffset(final TimeZone selectedZone, final TimeZone zone)
    {
        if (getCurrentOffset(selectedZone) == getCurrentOffset(zone))
        {
            return true;
        }

        return false;
    }

    /**
     * Raw offset plus the daylight savings amount when the zone is in daylight time at the stored
     * calendar's instant; list entries have no daylight rules and always return their raw offset.
     */
    private int getCurrentOffset(final TimeZone zone)
    {
        final int rawOffset = zone.getRawOffset();
        int dstOffset = 0;
        if (zone.inDaylightTime(calendar.getTime()))
        {
            dstOffset = zone.getDSTSavings();
        }
        return rawOffset + dstOffset;
    }

    public final TimeZone getSelectedZone()
    {
        return (TimeZone)zoneCombo.getSelectedItem();
    }

    /**
     * Each dialog entry reads "ID (offset)", with the offset taken at the stored calendar's
     * instant. A chosen entry is cut back to its ID before the first parenthesis and mapped onto
     * the list by offset; if nothing was chosen, the combo is left as it was.
     */
    private void showZoneDialog()
    {
        final List list = new ArrayList();
        final ListSelectDialog dialog = new ListSelectDialog(owner, " Select a Timezone");
        dialog.setName("timeZoneDlg");
        final TimeZone[] zones = getSortedZones();
        for (int i = 0; i < zones.length; ++i)
        {
            list.add(i,
                zones[i].getID() + " (" + formatOffset(getCurrentOffset(zones[i])) + ")");
        }
        dialog.setItems(list.toArray(), true);

        dialog.selectItem(calendar.getTimeZone().getID());
        dialog.show();
        if (dialog.selection != null)
        {
            final String selection = (String)dialog.selection;
            final String zoneString = selection.substring(0,
                    selection.indexOf("(")).trim();
            // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise.
            selectZone(TimeZone.getTimeZone(zoneString));
        }
        dialog.dispose();
    }

    /**
     * Works on a clone, so the argument is not changed. Both offsets are taken at the same
     * instant; setTimeZone keeps that instant, and adding the difference restores the original
     * wall-clock fields in the new zone. Example: 12:00 in GMT+2 with target GMT-5 gives 7200000 -
     * (-18000000) = 25200000 ms, so the result reads 12:00 in GMT-5.
     */
    public static Calendar convertCalendar(final TimeZone targetTimeZone,
        final Calendar currentTimeline)
    {
        final Calendar targetTimeline = (Calendar)currentTimeline.clone();
        final int currentOffset = getOffsetAt(currentTimeline,
                currentTimeline.getTimeZone());
        final int targetOffset = getOffsetAt(currentTimeline, targetTimeZone);
        targetTimeline.setTimeZone(targetTimeZone);
        targetTimeline.add(Calendar.MILLISECOND, currentOffset - targetOffset);
        return targetTimeline;
    }

    /**
     * The offset of the zone at the calendar's instant, daylight time included.
     */
    private static int getOffsetAt(final Calendar calendar,
        final TimeZone timeZone)
    {
        return timeZone.getOffset(calendar.getTime().getTime());
    }





    public final void removeZoneListener(final ItemListener listener)
    {
        zoneCombo.removeItemListener(listener);
    }





    public final void addZoneListener(final ItemListener listener)
    {
        zoneCombo.addItemListener(listener);
    }

    /**
     * The static route that lets ZoneButtonListener open the private dialog.
     */
    public static void openZoneDialog(TimeZoneChooser chooser)
    {
        chooser.showZoneDialog();
    }

}
