/*
 * Turns the errored-seconds sensor into a Swing table and the button actions of the monitor panel.
 * The table asks the sensor for every cell as it is drawn, so it keeps no copy of its own. Each
 * change event from the sensor is passed to the Swing thread, which repaints every row. Start and
 * stop switch the sensor's counting on and off, and clear sets its counts back to zero. Elapsed
 * time, the intact flag and the period text are all taken from the sensor's count of seconds.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * The view model of the errored seconds for their panel (MonitorPanel2): one row per port and
 * channel with its counters, its errored seconds and their share of the time measured; start,
 * stop and clear all act on the counting of the errored seconds.
 */
public final class DacEsPerformanceView extends AbstractModel implements MonitorModel
{
	/**
	 * Columns 1 to 4 read sensor counters 0 to 3 (column minus one); column 5 is the errored
	 * seconds and column 6 their ratio.
	 */
	private static final String[] COLUMNS = { "Port / Channel", "Rx Frames", "Tx Frames", "Rx Errors", "Tx Collisions", "Errored Seconds", "Errored Ratio" };

	private final DacEsPerformanceSensor sensor;
	/**
	 * DecimalFormat is not thread-safe, so getRatioText formats under a lock on it.
	 */
	private final DecimalFormat percent = new DecimalFormat("0.00%");
	private final ListSelectionModel selection = new DefaultListSelectionModel();
	private final AbstractTableModel table = new AbstractTableModel()
	{
		public int getRowCount()
		{
			return DacEsPerformanceView.this.getRowCount();
		}

		public int getColumnCount()
		{
			return COLUMNS.length;
		}

		public String getColumnName(int column)
		{
			return COLUMNS[column];
		}

		/** Each cell a heading cell of its text, as the monitor table's renderer (CellRenderer) shows it. */
		public Object getValueAt(int row, int column)
		{
			// For example, column 3 shows counter 2 of that row's point, formatted with grouping,
			// and column 6 shows a ratio of 0.25 as "25.00%".
			String text = column == 0 ? getRowLabel(row) : column < 5 ? NumberFormat.getInstance().format(sensor.getCount(row, column - 1))
					: column == 5 ? getErroredSecondsText(row) : getRatioText(row);
			return new CellRenderer.CellNode(text, getRowLabel(row), false);
		}
	};

	public DacEsPerformanceView(DacEsPerformanceSensor sensor, Context context)
	{
		super(context);
		if (sensor == null)
		{
			throw new NullPointerException();
		}
		this.sensor = sensor;
		autoReload = false;
		register(sensor);
		// Sensor events may arrive on another thread, so the table update is run later on the
		// Swing thread.
		addListener(new EventHandler()
		{
			public void onEvent(ChangeEvent4 event)
			{
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						// With no rows there is no range to report, so nothing is fired.
						if (table.getRowCount() > 0)
							table.fireTableRowsUpdated(0, table.getRowCount() - 1);
					}
				});
			}
		});
	}

	public final boolean isReady()
	{
		return isLoaded();
	}

	public final TableModel getTableModel()
	{
		return table;
	}

	public final ListSelectionModel getSelectionModel()
	{
		return selection;
	}

	public final long getElapsedMillis()
	{
		// The sensor counts whole seconds, so 90 seconds gives 90000 milliseconds.
		return sensor.getSeconds() * 1000L;
	}

	public final boolean isDataIntact()
	{
		return sensor.isIntact();
	}

	public final boolean[] getButtonStates()
	{
		// Start is enabled only while counting is stopped and stop only while it runs; clear is
		// always enabled.
		return new boolean[] { !sensor.isRunning(), sensor.isRunning(), true };
	}

	public final void startAll()
	{
		sensor.setRunning(true);
	}

	public final void stopAll()
	{
		sensor.setRunning(false);
	}

	public final void clearAll()
	{
		sensor.clear();
	}

	public final int getRowCount()
	{
		return sensor.getPointCount();
	}

	public final String getRowLabel(int row)
	{
		return sensor.getPointName(row);
	}

	public final String getErroredSecondsText(int row)
	{
		return String.valueOf(sensor.getErroredSeconds(row));
	}

	public final String getRatioText(int row)
	{
		synchronized (percent)
		{
			return percent.format(sensor.getErroredRatio(row));
		}
	}

	public final String getPeriodText()
	{
		int seconds = sensor.getSeconds();
		// Hours are not wrapped at a day: 3725 seconds gives "1h 2m 5s" and 90000 seconds gives
		// "25h 0m 0s".
		return seconds / 3600 + "h " + seconds / 60 % 60 + "m " + seconds % 60 + "s";
	}
}
