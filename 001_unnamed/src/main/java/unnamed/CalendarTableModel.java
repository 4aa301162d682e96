package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * Maintains a visual representation of a month
 * of a calendar. Column headers are the short form of
 * day names as defined by the calendar's Locale. Columns are ordered
 * according to the calendar's first day of week setting.
 *
 * <p>Each cell contains an integer ranging from 1 to the total number
 * of days in the month.
 */
public final class CalendarTableModel
        implements TableModel {
    /**
     * The date about we will model Calendars.
     */
    private Calendar calendar;
    private Locale locale;

    private List listeners = new ArrayList();
    private int rowCount = 0;

    public CalendarTableModel(Calendar calendar, Locale locale) {
        this.calendar = calendar;
        this.locale = locale;
    }

    /**
     * A rowCount of 0 means not yet computed. The cached value then stays until updateRowCount
     * replaces it.
     */
    public final int getRowCount() {
        // Retrieve the max number of weeks on the calendar.
        if (rowCount == 0)
            rowCount = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH);

        return rowCount;
    }

    public final int getColumnCount() {
        // This is 7 for a Gregorian calendar.
        return calendar.getActualMaximum(Calendar.DAY_OF_WEEK);
    }

    private int computeRowCount() {
        return calendar.getActualMaximum(Calendar.WEEK_OF_MONTH);
    }

    /**
     * Column 0 is the calendar's first day of the week, and later columns follow it in order.
     */
    public final String getColumnName(int column) {
        Calendar clone = (Calendar) calendar.clone();
        clone.set(Calendar.DAY_OF_WEEK, clone.getFirstDayOfWeek());
        clone.add(Calendar.DAY_OF_WEEK, column);
        DateFormat dayOfWeekNameFormat = new SimpleDateFormat("E", locale);
        return dayOfWeekNameFormat.format(clone.getTime());
    }

    public final Class getColumnClass(int column) {
        return Integer.class;
    }

    public final boolean isCellEditable(int row, int column) {
        return false;
    }

    /**
     * Returns an Integer for the day represented by the given
     * column or null if the day is out of the range of the month entered.
     *
     * @param row    zero-based index.
     * @param column zero-based index.
     */
    public final Object getValueAt(int row, int column) {
        // Example: with Sunday as the first weekday and a month starting on Wednesday, cell (0, 3)
        // starts at -6. The last cell of row 0 is -3, so one shift of 7 makes the cell 1.
        Calendar clone = (Calendar) calendar.clone();
        clone.set(Calendar.DAY_OF_MONTH, 1);


        // Compute the offset from the index of the first
        // day of the month.  In the first row, there exist
        // some days prior to the first of the month
        // (values are negative).
        int day = dayOffset(row, column, clone.get(Calendar.DAY_OF_WEEK));

        // Offset of the last day in the first row.
        int weekOffset = dayOffset(0, getColumnCount() - 1,
                clone.get(Calendar.DAY_OF_WEEK));

        // Shift forward one week at a time until the first row
        // contains the first day of the month.
        while (weekOffset <= 0) {
            weekOffset += getColumnCount();
            day += getColumnCount();
        }

        // Cells before the 1st or after the last day of the month are null.
        if (day <= 0) {
            return null;
        }

        if (day > clone.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return null;
        }

        return new Integer(day);
    }

    /**
     * Returns row * 7 + column - dayOfWeek(1st) + firstDayOfWeek + 1 - 7. The result can be zero
     * or negative, and getValueAt shifts it into range.
     */
    private int dayOffset(int row, int column, int firstDayMonth) {
        return row * getColumnCount()
                + column
                - (firstDayMonth - 1)
                + (calendar.getFirstDayOfWeek() - 1) + 1 - Calendar.SATURDAY;
    }

    /**
     * Not supported.
     */
    public final void setValueAt(Object object, int row, int column) {
    }

    public final void addTableModelListener(TableModelListener listener) {
        listeners.add(listener);
    }

    public final void removeTableModelListener(TableModelListener listener) {
        listeners.remove(listener);
    }

    /**
     * If necessary, updates the cached row count and notifies
     * listeners of any change.
     */
    public final void updateRowCount() {
        // Need to check for change in row count.
        TableModelEvent events[];
        // Remove rows.
        if (computeRowCount() < rowCount) {
            // Remove rows.
            events = new TableModelEvent[2];
            events[0] = new TableModelEvent(this, 0, computeRowCount(), -1,
                    TableModelEvent.UPDATE);

            events[1] = new TableModelEvent(this, computeRowCount(), rowCount, -1,
                    TableModelEvent.DELETE);

        } else if (computeRowCount() > rowCount) {
            // Add rows.
            events = new TableModelEvent[2];
            // When growing, existing rows are updated and new rows are inserted. While the cache
            // is still 0, every row counts as inserted.
            events[0] = new TableModelEvent(this, 0, rowCount, -1,
                    TableModelEvent.UPDATE);

            events[1] = new TableModelEvent(this, rowCount, computeRowCount(), -1,
                    TableModelEvent.INSERT);
        } else {
            // Update unaffected rows
            events = new TableModelEvent[1];
            events[0] = new TableModelEvent(this, 0, rowCount, -1,
                    TableModelEvent.UPDATE);
        }

        rowCount = computeRowCount();

        // Listeners are notified from a copy, so a listener can add or remove listeners during
        // dispatch.
        final ArrayList iList = new ArrayList(listeners);
        for (int i = 0; i < iList.size(); i++) {
            final TableModelListener listener = (TableModelListener) iList.get(i);
            for (int j = 0; j < events.length; j++) {
                listener.tableChanged(events[j]);
            }
        }
    }

}
