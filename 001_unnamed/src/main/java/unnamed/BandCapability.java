package unnamed;

/**
 * The frequency band model of a radio card, as the frequency ranges use it: the band the radio
 * is set to, chosen among the bands its ODU offers.
 */
public interface BandCapability extends BandSelector, ModelListener2
{
	/**
	 * Whether an ODU is fitted, from which the offered bands come.
	 */
	boolean isOduPresent();
}
