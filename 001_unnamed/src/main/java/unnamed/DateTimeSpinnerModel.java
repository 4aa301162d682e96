/*
 * A SpinnerDateModel that keeps its value as a ZonedDate and steps it in that value's own time
 * zone rather than in the default calendar.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.SpinnerDateModel;

public final class DateTimeSpinnerModel extends SpinnerDateModel
{

    /**
     * Replaced by a new ZonedDate on each changed setValue; getValue returns its date.
     */
    public ZonedDate dateTime;

    public DateTimeSpinnerModel(ZonedDate initialDate)
    {
        dateTime = initialDate;

        if (dateTime == null)
        {
            // A null start value falls back to the current time in the default zone.
            dateTime = new ZonedDate(new Date(System.currentTimeMillis()), TimeZone.getDefault());
        }
    }

    public final Object getNextValue()
    {
        Calendar calendar = Calendar.getInstance(dateTime.timeZone);
        calendar.setTime(dateTime.date);
        // Only the calendar field chosen in the base model is stepped, by one unit, in the stored
        // zone.
        calendar.add(super.getCalendarField(), 1);
        Date date = calendar.getTime();

        // Returning null past the end bound tells the spinner there is no next value; the start
        // bound is checked the same way below.
        if (super.getEnd() != null && super.getEnd().compareTo(date) < 0)
        {
            return null;
        }
        return date;
    }

    public final Object getPreviousValue()
    {
        Calendar calendar = Calendar.getInstance(dateTime.timeZone);
        calendar.setTime(dateTime.date);
        calendar.add(super.getCalendarField(), -1);
        Date date = calendar.getTime();

        if (super.getStart() != null && super.getStart().compareTo(date) > 0)
        {
            return null;
        }
        return date;
    }

    public final Object getValue()
    {
        if (dateTime == null)
        {
            return null;
        }
        return dateTime.date;
    }

    public final void setValue(Object value)
    {
        // Any value that is not a Date, null included, is rejected with the same message.
        if (dateTime == null || !(value instanceof Date))
        {
            throw new IllegalArgumentException("null value");
        }

        // Listeners fire only when the date actually changes; setDateTime below fires every time
        // and also stores null.
        if (!dateTime.date.equals(value))
        {
            System.out.println("SpinnerDateTimeModel.setValue "
                    + ((Date) value).getTime());
            dateTime = new ZonedDate(dateTime.withDate((Date) value));
            fireStateChanged();
        }
    }

    public final void setDateTime(ZonedDate dateTime)
    {
        this.dateTime = dateTime;
        fireStateChanged();
    }
}
