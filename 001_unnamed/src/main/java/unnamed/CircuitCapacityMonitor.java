package unnamed;

import java.awt.Point;
import java.util.List;

/**
 * The link constellation sensor of a radio card: the latest constellation points of the
 * demodulator, polled from the terminal every second while the sensor is in use. The terminal
 * gives them as pairs of signed bytes, in-phase then quadrature.
 */
public class CircuitCapacityMonitor extends RadioModel
{
	private Point[] points = new Point[0];

	public CircuitCapacityMonitor(Context3 context3, Config config, Context context)
	{
		super(context);
		setListener(new ConstellationReader(context.getLabel(), context3, config));
		setPollInterval(1000);
	}

	public final synchronized Point[] getPoints()
	{
		// A copy, so callers cannot replace the stored points; the Point objects are shared, not
		// copied.
		return (Point[]) points.clone();
	}

	private void setPoints(byte[] pairs)
	{
		// An odd trailing byte is dropped: 5 bytes give 2 points.
		Point[] read = new Point[pairs.length / 2];
		// Bytes are signed, so each coordinate lies between -128 and 127.
		for (int i = 0; i < read.length; i++)
			read[i] = new Point(pairs[2 * i], pairs[2 * i + 1]);
		// The array is filled outside the lock and swapped in whole, so getPoints never sees a
		// half-built set.
		synchronized (this)
		{
			points = read;
		}
	}

	/**
	 * Reads the constellation points.
	 */
	private final class ConstellationReader extends RadioRecordTask
	{
		ConstellationReader(String name, Context3 context3, Config config)
		{
			super(name, context3, config, CircuitCapacityMonitor.this);
		}

		public final void addReads(List requests, PortContext context)
		{
			requests.add(new OctetStringValue(context, CapabilityCode.CONSTELLATION, new Address(0)));
		}

		public final void received(ProtocolObject[] values)
		{
			// An empty reply keeps the previous points.
			if (values.length > 0)
				setPoints(bytesOf(values[0]));
		}
	}
}
