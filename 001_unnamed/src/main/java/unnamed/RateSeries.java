package unnamed;

import java.util.List;

/**
 * Per-sample rate of one counter type for one channel: the counter's count for the sample divided
 * by the sample duration.
 */
public class RateSeries
    implements DataSeries
{
    private final List samples;
    private final CounterType counterType;
    private final PortChannel source;

    private static final PeriodDataKey sampleFilter = new PeriodDataKey( Category.ethernetPerformance, PathKind.none );


    /**
     * Specifies series source.
     * @param samples  current samples list to chart
     * @param counterType  counter type
     */
    public RateSeries( List samples, CounterType counterType, PortChannel source )
    {
        this.samples = samples;
        this.counterType = counterType;
        this.source = source;
    }

    
	/* (non-Javadoc)
	 * @see DataSeries#rateAt(int)
	 */
	public final double rateAt( int index )
    {
        final Port sample = (Port) this.samples.get( index );
        final StatsEntry entry = (StatsEntry) sample.getData( sampleFilter );
		// A sample without performance data trips the assertion when assertions are on and reads
		// as 0 otherwise.
		if ( entry == null )
        {
            assert false;
            return 0;
        }
        final long cycleTime = sample.duration;
		// This is double division, e.g. a count of 600 over a duration of 60 gives 10.0. A zero
		// duration yields Infinity or NaN instead of throwing.
		return (double) counterType.count( entry.getCounters( this.source ), cycleTime ) / cycleTime;
    }

    
	/* (non-Javadoc)
	 * @see DataSeries#sampleCount()
	 */
	public final int sampleCount() { return this.samples.size(); }

    
	/* (non-Javadoc)
	 * @see DataSeries#maxRate()
	 */
	public final double maxRate()
    {
		// An empty series has no maximum and reports NaN. Otherwise every sample is recomputed on
		// each call.
		if ( this.sampleCount() == 0 )
            return Double.NaN;

		// search whole series to find maximum value
		double max = this.rateAt(0);
		for (int i=1; i < this.sampleCount(); i++)
			max = Math.max( max, this.rateAt(i) );
		return max;
	}

}
