package unnamed;

import java.math.BigDecimal;

/**
 * Gives and takes the Tx and Rx frequencies and the Tx offset of a radio, and lists the channel
 * frequencies it may be set to.
 */
public interface FrequencyProvider
{
	BigDecimal getTxFrequency();

	void setTxFrequency(BigDecimal frequency);

	BigDecimal getRxFrequency();

	void setRxFrequency(BigDecimal frequency);

	BigDecimal getTxOffset();

	void setTxOffset(BigDecimal offset);

	/**
	 * The channel frequencies the radio may be set to, one per element.
	 */
	BigDecimal[] getFrequencies();
}
