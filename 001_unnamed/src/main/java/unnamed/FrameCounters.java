package unnamed;

import java.text.DecimalFormat;

/**
 * The G.826 counters of one history period: available seconds (received), unavailable seconds
 * (remoteTransmitted), errored blocks (receivedWithErrors), errored seconds (attempted), severely
 * errored seconds (crcErrors), background block errors (errorStreaks) and the background block
 * error ratio (dropped).
 */
public final class FrameCounters
{
	public long received;
	public long remoteTransmitted;
	public long receivedWithErrors;
	public long attempted;
	public long crcErrors;
	public long errorStreaks;
	public double dropped;

	/**
	 * The counters of both periods added up; the ratio is averaged, weighted by the available
	 * seconds of each.
	 */
	public final FrameCounters add(FrameCounters other)
	{
		FrameCounters sum = new FrameCounters();
		sum.received = received + other.received;
		sum.remoteTransmitted = remoteTransmitted + other.remoteTransmitted;
		sum.receivedWithErrors = receivedWithErrors + other.receivedWithErrors;
		sum.attempted = attempted + other.attempted;
		sum.crcErrors = crcErrors + other.crcErrors;
		sum.errorStreaks = errorStreaks + other.errorStreaks;
		// Weighted by available seconds: ratio 0.1 over 100 s and 0.3 over 300 s give (10 + 90) /
		// 400 = 0.25. With no available seconds the plain mean is taken.
		sum.dropped = sum.received == 0L ? (dropped + other.dropped) / 2.0D
			: (dropped * received + other.dropped * other.received) / sum.received;
		return sum;
	}

	/**
	 * Available plus unavailable seconds.
	 */
	public final long receivedTotal()
	{
		return received + remoteTransmitted;
	}

	/**
	 * Errored seconds per available second (ESR); 0 without available seconds.
	 */
	public final double errorRate()
	{
		// For example 5 errored seconds over 1000 available give 0.005.
		return received == 0L ? 0.0D : (double) attempted / received;
	}

	/**
	 * Severely errored seconds per available second (SESR); 0 without available seconds.
	 */
	public final double transmitErrorRate()
	{
		return received == 0L ? 0.0D : (double) crcErrors / received;
	}

	/**
	 * Format of the counts.
	 */
	public static DecimalFormat primaryFormat()
	{
		// A new format per call, since DecimalFormat is not thread-safe; counts are grouped by
		// thousands with no decimals.
		return new DecimalFormat("#,##0");
	}

	/**
	 * Format of the ratios.
	 */
	public static DecimalFormat secondaryFormat()
	{
		// For example 0.00123 shows as 1.23E-3.
		return new DecimalFormat("0.00E0");
	}
}
