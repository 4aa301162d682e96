package unnamed;

import java.math.BigDecimal;

/**
 * The frequency limits (in MHz) of each frequency band of the fitted ODU: Tx and Rx frequencies
 * and the Tx/Rx offset.
 */
public interface FrequencyRules
{
	boolean isAvailable();

	/**
	 * The bands of the fitted ODU; each getter takes one of them.
	 */
	Band[] getBands();

	BigDecimal getTxMinimum(Band band);

	BigDecimal getTxMaximum(Band band);

	BigDecimal getRxMinimum(Band band);

	BigDecimal getRxMaximum(Band band);

	BigDecimal getTxOffsetMinimum(Band band);

	BigDecimal getTxOffsetMaximum(Band band);
}
