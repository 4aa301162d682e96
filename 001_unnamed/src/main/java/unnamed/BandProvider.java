package unnamed;

/**
 * Gives the bands a radio may work in and the one that is selected.
 */
public interface BandProvider
{
	/**
	 * The band the radio is set to, out of getBands.
	 */
	Band getCurrentBand();

	Band[] getBands();

	boolean hasMultipleBands();
}
