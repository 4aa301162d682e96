package unnamed;

import java.awt.Point;
import java.util.LinkedList;
import java.util.List;

/**
 * The constellation view model of a radio card: the points of the last few readings of the
 * link constellation sensor, so the view shows a persistent cloud around each constellation
 * point. It is available while the sensor is and changes with each reading.
 */
public class LinkMonitor extends AbstractModel
{
	/** Readings kept for the view. */
	private static final int PERSISTENCE = 8;

	private final CircuitCapacityMonitor sensor;
	private final LinkedList readings = new LinkedList();

	public LinkMonitor(Context context, CircuitCapacityMonitor sensor)
	{
		super(context);
		Preconditions.checkNotNull(sensor);
		this.sensor = sensor;
		register(this.sensor);
	}

	/**
	 * The points of the kept readings, oldest first.
	 */
	public final synchronized Point[] getPoints()
	{
		List all = new LinkedList();
		for (int i = 0; i < readings.size(); i++)
			all.addAll(java.util.Arrays.asList((Point[]) readings.get(i)));
		return (Point[]) all.toArray(new Point[all.size()]);
	}

	public void onEvent(ChangeEvent4 event)
	{
		if (event.getSource() == sensor)
		{
			synchronized (this)
			{
				// Each reading goes in whole; getPoints returns them oldest first.
				readings.addLast(sensor.getPoints());
				// At most 8 readings are kept, the oldest dropped first: eight readings of 100
				// points give 800 points.
				while (readings.size() > PERSISTENCE)
					readings.removeFirst();
			}
		}
		// Every event is passed on, and the sensor's only after its reading is kept, so listeners
		// see the new cloud.
		super.onEvent(event);
	}
}
