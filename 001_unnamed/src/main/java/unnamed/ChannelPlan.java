package unnamed;

import java.math.BigDecimal;

/**
 * The Tx/Rx spacings (in MHz) that the fitted ODU offers in each of its frequency bands.
 */
public interface ChannelPlan
{
	boolean isAvailable();

	boolean isReady();

	Band[] getBands();

	/**
	 * Spacings for one of the bands returned by getBands.
	 */
	BigDecimal[] getChannels(Band band);
}
