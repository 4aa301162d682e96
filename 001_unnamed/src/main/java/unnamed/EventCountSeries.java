package unnamed;

import java.util.List;

/**
 * Per-sample value is the number of detected events in that sample, not a value divided by
 * duration.
 */
public final class EventCountSeries
    implements DataSeries
{
    private final List samples;

    private static final PeriodDataKey sampleFilter = new PeriodDataKey( Category.eventDetected, PathKind.none );


    /**
     * Specifies series source.
     * @param samples  current samples list to chart
     */
    public EventCountSeries( List samples )
    { this.samples = samples; }


	/* (non-Javadoc)
	 * @see DataSeries#rateAt(int)
	 */
	public final double rateAt( int index )
    {
        final Port sample = (Port) this.samples.get( index );
        final CompositeList entry = (CompositeList) sample.getData( sampleFilter );
		// Unlike RateSeries, a sample without event data quietly counts as 0.
		if ( entry == null )
            return 0;

        return entry.getItems().size();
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
		if ( this.sampleCount() == 0 )
            return Double.NaN;

		// search whole series to find maximum value
		double max = this.rateAt(0);
		for (int i=1; i < this.sampleCount(); i++)
			max = Math.max( max, this.rateAt(i) );
		return max;
	}
}
