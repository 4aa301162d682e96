package unnamed;

/**
 * Errored seconds of the Ethernet ports and channels, counted from the live performance sensor:
 * each reading in which a point's receive errors grew counts as one errored second of that point.
 * The counts start when the model loads, run until stopped and start again from none when cleared;
 * a receive error count that went down tells that the terminal reset its counters meanwhile.
 */
public final class DacEsPerformanceSensor extends AbstractModel
{
	private final PerformanceSensor sensor;
	private final long[] lastErrors;
	private final int[] erroredSeconds;
	private int seconds;
	private int seen;
	private boolean running = true;
	private boolean intact = true;

	public DacEsPerformanceSensor(Context context, PerformanceSensor sensor)
	{
		super(context);
		if (sensor == null)
		{
			throw new NullPointerException();
		}
		this.sensor = sensor;
		// Both arrays are sized once from the point count when the model is made.
		lastErrors = new long[sensor.getPointCount()];
		erroredSeconds = new int[sensor.getPointCount()];
		autoReload = false;
		register(sensor);
	}

	public void load()
	{
		synchronized (this)
		{
			// Clearing seen makes the first reading after a load only a baseline. lastErrors is
			// overwritten by that reading.
			java.util.Arrays.fill(erroredSeconds, 0);
			seconds = 0;
			seen = 0;
			intact = true;
		}
		super.load();
	}

	public void onEvent(ChangeEvent4 event)
	{
		if (event.getSource() == sensor)
		{
			count();
		}
		super.onEvent(event);
	}

	private void count()
	{
		synchronized (this)
		{
			int readings = sensor.getReadings();
			// Nothing to do when there is no reading yet, or when this reading was already
			// counted.
			if (readings == 0 || readings == seen)
			{
				return;
			}
			// The first reading only sets the baseline: it counts no errored second and no
			// measured second.
			boolean first = seen == 0;
			seen = readings;
			for (int p = 0; p < lastErrors.length; p++)
			{
				long errors = sensor.getCount(p, PerformanceSensor.RX_ERRORS);
				// While counting is stopped, the baselines still follow the sensor, so errors from
				// the stopped time are not counted after a restart.
				if (!first && running && errors > lastErrors[p])
				{
					erroredSeconds[p]++;
				}
				// A count that went down counts no errored second and marks the data as not
				// intact.
				if (!first && running && errors < lastErrors[p])
				{
					intact = false;
				}
				lastErrors[p] = errors;
			}
			if (!first && running)
			{
				// Each new reading while running counts as one measured second.
				seconds++;
			}
		}
		// Listeners are told outside the lock.
		fireChanged();
	}

	public final synchronized boolean isRunning()
	{
		return running;
	}

	public final void setRunning(boolean running)
	{
		synchronized (this)
		{
			this.running = running;
		}
		fireChanged();
	}

	/**
	 * False once a receive error count went down while counting.
	 */
	public final synchronized boolean isIntact()
	{
		return intact;
	}

	/**
	 * The counts start again from none.
	 */
	public final void clear()
	{
		synchronized (this)
		{
			// seen and lastErrors are kept, so the next reading is compared with the last one
			// rather than taken as a new first reading.
			java.util.Arrays.fill(erroredSeconds, 0);
			seconds = 0;
			intact = true;
		}
		fireChanged();
	}

	/**
	 * The counter (see PerformanceSensor) of the point as last read.
	 */
	public final long getCount(int point, int counter)
	{
		return sensor.getCount(point, counter);
	}

	public final int getPointCount()
	{
		return erroredSeconds.length;
	}

	public final String getPointName(int point)
	{
		return sensor.getPointName(point);
	}

	public final synchronized int getErroredSeconds(int point)
	{
		return erroredSeconds[point];
	}

	/**
	 * The seconds measured since the counts started.
	 */
	public final synchronized int getSeconds()
	{
		return seconds;
	}

	/**
	 * Errored seconds as a share of the seconds measured, 0 to 1.
	 */
	public final synchronized double getErroredRatio(int point)
	{
		// No seconds measured gives 0. For example, 3 errored seconds in 60 give 0.05.
		return seconds == 0 ? 0 : (double) erroredSeconds[point] / seconds;
	}
}
