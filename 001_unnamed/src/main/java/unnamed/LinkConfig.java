package unnamed;

/**
 * The Tx/Rx frequency settings of a radio link that LinkPluginConfigView edits: the Tx and Rx
 * frequencies and their spacing with their ranges, the Tx range as text, the spacings offered
 * (and whether the spacing is fixed), and the Tx frequency band (high or low), which the user may
 * only choose when the ODU allows it. Nothing is read before the model is ready.
 */
public interface LinkConfig
{
	boolean isReady();

	FrequencyRange txFrequency();

	FrequencyRange rxFrequency();

	FrequencyRange txRxSpacing();

	String txRangeText();

	Object[] txRxSpacingOptions();

	boolean isTxRxSpacingFixed();

	ObservableValue band();

	Band selectedBand();

	Band[] bandOptions();

	boolean isBandSelectable();

	/**
	 * A Tx frequency band as shown to the user; two bands with the same text are equal.
	 */
	public static final class Band
	{
		public final String text;

		public Band(String text)
		{
			this.text = text;
		}

		public boolean equals(Object other)
		{
			// text must not be null, because both equals and hashCode call it. Two Band("High")
			// objects are equal and hash alike, so either works as a map key.
			return other instanceof Band && ((Band) other).text.equals(text);
		}

		public int hashCode()
		{
			return text.hashCode();
		}

		public String toString()
		{
			return text;
		}
	}
}
