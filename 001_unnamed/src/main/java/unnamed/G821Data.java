package unnamed;

import java.text.NumberFormat;

/**
 * The G.821 counts of a PRBS test: elapsed, available and unavailable seconds, bit errors,
 * errored and severely errored seconds, and the ratios of the errors. A new instance holds no
 * counts.
 */
public final class G821Data
{
	/**
	 * Each count starts at zero in a new instance.
	 */
	public long elapsedSeconds;

	public long availableSeconds;

	public long unavailableSeconds;

	public long bitErrors;

	/**
	 * A ratio, shown with ratioFormat; the count fields use countFormat.
	 */
	public double bitErrorRatio;

	public long erroredSeconds;

	public double erroredSecondsRatio;

	public long severelyErroredSeconds;

	public double severelyErroredSecondsRatio;

	/**
	 * The format of the counts, such as 3600.
	 */
	public static NumberFormat countFormat()
	{
		return NumberFormats.getInstance().integerFormat;
	}

	/**
	 * The format of the ratios, such as 1.25E-6.
	 */
	public static NumberFormat ratioFormat()
	{
		return NumberFormats.getInstance().scientificFormat;
	}

	/**
	 * No bit errors and no errored or severely errored seconds were counted.
	 */
	public final boolean isErrorFree()
	{
		// Only counts are checked; the ratios and unavailable seconds play no part.
		return bitErrors == 0 && erroredSeconds == 0 && severelyErroredSeconds == 0;
	}
}
