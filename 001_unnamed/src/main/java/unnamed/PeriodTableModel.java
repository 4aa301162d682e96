package unnamed;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * The one-row heading table over the detail table of a history view: a column for each of its
 * period columns, showing when the period starts (the day alone for periods of a day or more,
 * else the day and the time). It follows every change of the detail table.
 */
public final class PeriodTableModel extends AbstractTableModel implements TableModelListener
{
	/**
	 * A day in seconds, 86,400, which is compared against Port.duration.
	 */
	private static final long DAY = 24L * 60L * 60L;

	private final TableModel source;

	public PeriodTableModel(TableModel source)
	{
		Preconditions.checkNotNull(source);
		this.source = source;
		// The source keeps a reference to this model from now on.
		source.addTableModelListener(this);
	}

	public final int getRowCount()
	{
		return 1;
	}

	public final int getColumnCount()
	{
		return source.getColumnCount();
	}

	public final Object getValueAt(int row, int column)
	{
		return labelOf(periodAt(column));
	}

	public final String getColumnName(int column)
	{
		return labelOf(periodAt(column));
	}

	public final void tableChanged(TableModelEvent event)
	{
		// This is a structure change, because the number of columns may have changed along with
		// the detail table.
		fireTableStructureChanged();
	}

	private Port periodAt(int column)
	{
		// With no detail rows yet, every heading is empty.
		if (source.getRowCount() == 0)
		{
			return null;
		}
		// The period is read from the detail table's first row, and a cell that is not a Port
		// gives an empty heading.
		Object value = source.getValueAt(0, column);
		return value instanceof Port ? (Port) value : null;
	}

	private static String labelOf(Port period)
	{
		if (period == null)
		{
			return "";
		}
		String day = DateTimeFormatter.format(period.start.date, "dd-MMM", period.start.timeZone, false);
		// For example, a period of 86,400 s shows the weekday over the day, and one of 900 s shows
		// the day over HH:mm.
		if (period.duration >= DAY)
		{
			// The HTML lets the label break into two lines and centre them.
			return "<html><center>" + DateTimeFormatter.format(period.start.date, "EE", period.start.timeZone, false) + "<br>" + day + "</center></html>";
		}
		return "<html><center>" + day + "<br>" + DateTimeFormatter.format(period.start.date, "HH:mm", period.start.timeZone, false) + "</center></html>";
	}
}
