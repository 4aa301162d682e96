package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.BoundedRangeModel;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * The operational history timeline: the daily periods older than the first quarter hour, then the
 * quarter-hour periods, with one row for each metric and path that holds data. A detail window of
 * up to WINDOW_COLUMNS periods is shown as a table, one column per period; the scroll model moves
 * the window and stays at the newest periods while it is there. Rows are ordered by path (none,
 * protection, primary, secondary), then by metric.
 */
public class RowProvider extends BasePanel2
{
	/**
	 * The most periods the detail window shows.
	 */
	public static final int WINDOW_COLUMNS = 24;

	private static final PathKind[] PATHS = {
		PathKind.none, PathKind.protection, PathKind.primary, PathKind.secondary
	};

	private static final PerformanceMetric[] METRICS = {
		PerformanceMetric.EVENT_DETECTED,
		PerformanceMetric.CONFIGURATION_CHANGES,
		PerformanceMetric.AVAILABLE_SECONDS,
		PerformanceMetric.UNAVAILABLE_SECONDS,
		PerformanceMetric.ERRORED_BLOCKS,
		PerformanceMetric.ERRORED_SECONDS,
		PerformanceMetric.SEVERELY_ERRORED_SECONDS,
		PerformanceMetric.BACKGROUND_BLOCK_ERRORS,
		PerformanceMetric.FRAME_LOSS_SECONDS,
		PerformanceMetric.RECEIVED_SIGNAL_LEVEL,
		PerformanceMetric.BIT_ERROR_RATIO
	};

	private final PortContainer quarterHours;
	private final PortContainer days;
	private final boolean pathStrip;

	private List columns = new ArrayList();
	private List rows = new ArrayList();
	/**
	 * The class of the data each row holds, by row.
	 */
	private List rowTypes = new ArrayList();

	private final DefaultBoundedRangeModel scrollModel = new DefaultBoundedRangeModel(0, 0, 0, 0);
	private final DefaultListSelectionModel columnSelection = new DefaultListSelectionModel();
	private final DetailModel tableModel = new DetailModel();

	/**
	 * pathStrip tells the views whether to show the strip naming the path of each row.
	 */
	public RowProvider(PortContainer quarterHours, PortContainer days, Context owner, boolean pathStrip)
	{
		super(owner);
		Preconditions.checkNotNull(quarterHours, days);
		this.quarterHours = quarterHours;
		this.days = days;
		this.pathStrip = pathStrip;
		columnSelection.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		addChild((ChildNode) quarterHours, true);
		addChild((ChildNode) days, true);
		listenTo(quarterHours);
		listenTo(days);
	}

	/**
	 * Gathers the periods and rows the timelines already hold.
	 */
	public void load()
	{
		rebuild();
		super.load();
	}

	/**
	 * A timeline changed: the periods and rows are gathered again before the handlers are told.
	 */
	public void refreshFromModel(ChangeEvent4 event)
	{
		rebuild();
		super.refreshFromModel(event);
	}

	public final TableModel getTableModel()
	{
		return tableModel;
	}

	public final ListSelectionModel getColumnSelectionModel()
	{
		return columnSelection;
	}

	public final BoundedRangeModel getScrollModel()
	{
		return scrollModel;
	}

	public final boolean showsPathStrip()
	{
		return pathStrip;
	}

	/**
	 * The number of periods in the whole timeline.
	 */
	public final synchronized int getAvailableColumnCount()
	{
		return columns.size();
	}

	/**
	 * Moves the detail window to start at the given period, kept within the timeline.
	 */
	public final void setWindowPosition(int position)
	{
		synchronized (this)
		{
			int last = Math.max(0, columns.size() - visibleColumns());
			position = Math.max(0, Math.min(position, last));
			if (scrollModel.getValue() != position)
			{
				scrollModel.setValue(position);
			}
		}
		tableModel.fireTableDataChanged();
	}

	/**
	 * The first period of the detail window, or null while there is none.
	 */
	public final synchronized Port getWindowStart()
	{
		return visibleColumns() == 0 ? null : columnAt(0);
	}

	/**
	 * The last period of the detail window, or null while there is none.
	 */
	public final synchronized Port getWindowEnd()
	{
		return visibleColumns() == 0 ? null : columnAt(visibleColumns() - 1);
	}

	/**
	 * The row at the index, or null past either end.
	 */
	public final synchronized Row getRow(int row)
	{
		return row >= 0 && row < rows.size() ? (Row) rows.get(row) : null;
	}

	/**
	 * The path of the row; none past either end.
	 */
	public final synchronized PathKind getPathKind(int row)
	{
		Row r = getRow(row);
		return r == null ? PathKind.none : r.path;
	}

	/**
	 * Whether the data of the row is of the given class.
	 */
	public final synchronized boolean rowHolds(int row, Class type)
	{
		if (row < 0 || row >= rowTypes.size())
		{
			return false;
		}
		return type.isAssignableFrom((Class) rowTypes.get(row));
	}

	/**
	 * Rows of received signal level ranges, whose titles show the range.
	 */
	public final boolean isRangeRow(int row)
	{
		return rowHolds(row, PeriodRslData.class);
	}

	private int visibleColumns()
	{
		return Math.min(WINDOW_COLUMNS, columns.size());
	}

	private Port columnAt(int column)
	{
		int index = scrollModel.getValue() + column;
		return index >= 0 && index < columns.size() ? (Port) columns.get(index) : null;
	}

	private void rebuild()
	{
		// The periods are gathered before this lock is taken: a timeline tells of its changes while
		// it holds its own lock, and the two locks taken the other way round would deadlock.
		List quarters = periodsOf(quarterHours);
		List dayPeriods = periodsOf(days);
		synchronized (this)
		{
			List timeline = new ArrayList();
			Port firstQuarter = quarters.isEmpty() ? null : (Port) quarters.get(0);
			for (int i = 0; i < dayPeriods.size(); i++)
			{
				Port day = (Port) dayPeriods.get(i);
				if (firstQuarter == null || !day.end.date.after(firstQuarter.start.date))
				{
					timeline.add(day);
				}
			}
			timeline.addAll(quarters);

			List newRows = new ArrayList();
			List newTypes = new ArrayList();
			for (int p = 0; p < PATHS.length; p++)
			{
				for (int m = 0; m < METRICS.length; m++)
				{
					Row row = new Row(METRICS[m], PATHS[p]);
					Class type = dataType(timeline, row.getKey());
					if (type != null)
					{
						newRows.add(row);
						newTypes.add(type);
					}
				}
			}

			boolean atEnd = scrollModel.getValue() + scrollModel.getExtent() >= scrollModel.getMaximum();
			columns = timeline;
			rows = newRows;
			rowTypes = newTypes;
			int extent = visibleColumns();
			int last = columns.size() - extent;
			int position = atEnd ? last : Math.min(scrollModel.getValue(), last);
			scrollModel.setRangeProperties(position, extent, 0, columns.size(), false);
		}
		tableModel.fireTableStructureChanged();
	}

	private static List periodsOf(PortContainer container)
	{
		List periods = new ArrayList();
		for (int i = 0; i < container.getPortCount(); i++)
		{
			Port port = container.getPort(i);
			if (port != null)
			{
				periods.add(port);
			}
		}
		return periods;
	}

	/**
	 * The class of the first data found under the key, or null when no period holds any.
	 */
	private static Class dataType(List periods, PeriodDataKey key)
	{
		for (int i = 0; i < periods.size(); i++)
		{
			Object data = ((Port) periods.get(i)).getData(key);
			if (data != null)
			{
				return data.getClass();
			}
		}
		return null;
	}

	/**
	 * The detail window: one row per timeline row, one column per period in the window, each cell
	 * the period itself.
	 */
	private final class DetailModel extends AbstractTableModel implements HistoryTableModel
	{
		public final int getRowCount()
		{
			synchronized (RowProvider.this)
			{
				return rows.size();
			}
		}

		public final int getColumnCount()
		{
			synchronized (RowProvider.this)
			{
				return visibleColumns();
			}
		}

		public final Object getValueAt(int row, int column)
		{
			synchronized (RowProvider.this)
			{
				return columnAt(column);
			}
		}

		public final Class getColumnClass(int column)
		{
			return Port.class;
		}

		public final String getRowTitle(int row)
		{
			Row r = getRow(row);
			return r == null ? "" : r.metric.label;
		}
	}
}
