package unnamed;

/**
 * The traffic rates of the performance sensor smoothed for display: each new reading moves the
 * smoothed rate of every point and counter a quarter of the way towards the measured one, so the
 * dashboard does not jump with each second's burst.
 */
public final class PerformanceSmoother extends AbstractModel
{
	/**
	 * For example, a smoothed 100 and a measured 200 give 100 + 0.25 × 100 = 125.
	 */
	private static final double WEIGHT = 0.25;

	private final PerformanceSensor sensor;
	private final double[][] smoothed;
	private int seen;

	public PerformanceSmoother(Context context, PerformanceSensor sensor)
	{
		super(context);
		if (sensor == null)
		{
			throw new NullPointerException();
		}
		this.sensor = sensor;
		// Four columns, one for each PerformanceSensor counter.
		smoothed = new double[sensor.getPointCount()][4];
		autoReload = false;
		register(sensor);
	}

	public void onEvent(ChangeEvent4 event)
	{
		if (event.getSource() == sensor)
		{
			update();
		}
		super.onEvent(event);
	}

	private void update()
	{
		synchronized (this)
		{
			int readings = sensor.getReadings();
			// Below two readings the sensor has no rates yet, and an unchanged count means this
			// reading was already taken in.
			if (readings < 2 || readings == seen)
			{
				return;
			}
			// The first rates after a load are used as they are, so the display does not climb up
			// from 0.
			boolean first = seen == 0;
			seen = readings;
			for (int p = 0; p < smoothed.length; p++)
			{
				for (int c = 0; c < smoothed[p].length; c++)
				{
					double rate = sensor.getRate(p, c);
					smoothed[p][c] = first ? rate : smoothed[p][c] + WEIGHT * (rate - smoothed[p][c]);
				}
			}
		}
		// Listeners are told outside the lock, and only when new rates were taken in.
		fireChanged();
	}

	public void unload()
	{
		synchronized (this)
		{
			// Going back to 0 makes the next reading after a reload seed the values again.
			seen = 0;
		}
		super.unload();
	}

	public final int getPointCount()
	{
		return smoothed.length;
	}

	public final String getPointName(int point)
	{
		return sensor.getPointName(point);
	}

	/**
	 * The smoothed rate per second of the counter (see PerformanceSensor) of the point.
	 */
	public final synchronized double getRate(int point, int counter)
	{
		return smoothed[point][counter];
	}
}
