package unnamed;

/**
 * The counts of a tributary performance monitoring run: how long it has run and the alignment
 * and CRC errors seen meanwhile.
 */
public interface PerformanceCounters
{
	/**
	 * The counts come as values already formatted for display.
	 */
	FormattedValue getElapsedTime();

	FormattedValue getAlignmentErrors();

	FormattedValue getCrcErrors();
}
