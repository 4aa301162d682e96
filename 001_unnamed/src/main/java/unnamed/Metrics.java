/*
 * Holds one set of frame counters plus a separate count and a flag. It sums several such sets into
 * one and reports, per metric, whether a counter is above zero. The counters live in a
 * FrameCounters, which also derives the rates and supplies the number formats that the getters
 * pass on.
 */
package unnamed;

import java.text.DecimalFormat;

public class Metrics implements Quantity, Validatable
{
	private FrameCounters table = new FrameCounters();

	public long count = 0;

	public boolean flag;

	public Metrics()
	{

	}

	public Metrics( int received, int remoteTransmitted, int receivedWithErrors, int attempted, int crcErrors, int errorStreaks,
			double dropped, long count, boolean flag )
	{
		this.flag = flag;
		table.received = received;
		table.remoteTransmitted = remoteTransmitted;
		table.receivedWithErrors = receivedWithErrors;
		table.attempted = attempted;
		table.crcErrors = crcErrors;
		table.errorStreaks = errorStreaks;
		table.dropped = dropped;
		this.count = count;
	}

	/*
	 * (non-Javadoc)
	 * @see unnamed.Quantity#sum()
	 */
	public final Quantity merge( Quantity[] statistics )
	{
		final int size;

		// An empty array yields null, and a single element is returned as it is, not copied. Only
		// two or more elements are summed into a new instance.
		if ( ( size = statistics.length ) < 1 )
		{
			return null;
		}
		else if ( size < 2 )
		{
			return statistics[ 0 ];
		}

		// The new instance's count starts at 0, so counts of 3 and 4 sum to 7.
		final Metrics target = new Metrics();
		{
			// Starting at true makes the result true only when no part is false. For example,
			// parts flagged true and false give false.
			target.flag = true;

			for ( int i = 0; i < size; i++ )
			{
				// Every element must be a Metrics; any other Quantity makes this cast throw
				// ClassCastException.
				final Metrics source = ( Metrics ) statistics[ i ];

				target.count += source.count;

				// The FrameCounters returned by add replaces the target's table on each pass.
				target.table = target.table.add( source.table );

				// The sum is flagged only if every part is flagged.
				target.flag &= source.flag;
			}
		}

		return target;
	}

	/*
	 * (non-Javadoc)
	 * @see unnamed.Validatable#isFlagged()
	 */
	public final boolean isValid()
	{
		return flag;
	}

	/**
	 * @see unnamed.Quantity#getPrimaryFormat()
	 */
	public final DecimalFormat getPrimaryFormat()
	{
		return FrameCounters.primaryFormat();
	}

	/**
	 * @see unnamed.Quantity#getSecondaryFormat()
	 */
	public final DecimalFormat getSecondaryFormat()
	{
		return FrameCounters.secondaryFormat();
	}

	public final long getAttempted()
	{
		return table.attempted;
	}

	public final double getTransmitErrorRate()
	{
		return table.transmitErrorRate();
	}

	public final long getCrcErrors()
	{
		return table.crcErrors;
	}

	public final double getErrorRate()
	{
		return table.errorRate();
	}

	public final long getRemoteTransmitted()
	{
		return table.remoteTransmitted;
	}

	public final long getReceived()
	{
		return table.received;
	}

	public final long getReceivedTotal()
	{
		return table.receivedTotal();
	}

	public final long getReceivedWithErrors()
	{
		return table.receivedWithErrors;
	}

	public final long getErrorStreaks()
	{
		return table.errorStreaks;
	}

	public final double getDropped()
	{
		return table.dropped;
	}

	/**
	 * Reports whether the counter of the given unit is greater than 0.
	 * 
	 * @param unit The unit to be tested.
	 * @return <code>true</code> if the counter of the unit is greater than 0.
	 */
	public final boolean isValidFor( PerformanceMetric unit )
	{
		// The metric is matched with equals, so a null unit throws NullPointerException.
		if ( unit.equals( PerformanceMetric.ATTEMPTED ) )
		{
			return table.attempted > 0;
		}
		else if ( unit.equals( PerformanceMetric.CRC_ERRORS ) )
		{
			return table.crcErrors > 0;
		}
		else if ( unit.equals( PerformanceMetric.REMOTE_TRANSMITTED ) )
		{
			return table.remoteTransmitted > 0;
		}
		else if ( unit.equals( PerformanceMetric.COUNT ) )
		{
			return count > 0;
		}
		else
		{
			// Any metric not listed is reported through Failures.unexpected and, if that returns,
			// counts as not valid.
			Failures.unexpected();
			return false;
		}
	}
}
