package unnamed;

import java.text.DecimalFormat;

/**
 * The view model of the errored seconds for their panel: one row per port and channel with its
 * errored seconds and their share of the time measured.
 */
public final class DacEsPerformanceView extends AbstractModel
{
	private final DacEsPerformanceSensor sensor;
	private final DecimalFormat percent = new DecimalFormat("0.00%");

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
		return seconds / 3600 + "h " + seconds / 60 % 60 + "m " + seconds % 60 + "s";
	}
}
