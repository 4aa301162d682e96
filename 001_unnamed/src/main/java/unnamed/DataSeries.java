package unnamed;

/**
 * The values of a chart series, one per sample.
 */
public interface DataSeries
{
	/**
	 * The value of one sample; sampleCount tells how many there are.
	 */
	double rateAt(int index);

	int sampleCount();

	/**
	 * The largest value, or NaN for no samples.
	 */
	double maxRate();
}
