package unnamed;

import java.text.DecimalFormat;

/**
 * The shared number formats of the reports and statistics: whole counts, two-decimal readings
 * (dBm, dB, volts, degrees) and scientific ratios such as BER and error-second ratios.
 */
public final class NumberFormats
{
	private static NumberFormats instance;

	/**
	 * DecimalFormat is not synchronized, so code on different threads must not use these shared
	 * instances at the same time.
	 */
	public final DecimalFormat integerFormat = new DecimalFormat("0");
	public final DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");
	/**
	 * Example: 0.000123 formats as 1.23E-4.
	 */
	public final DecimalFormat scientificFormat = new DecimalFormat("0.00E0");

	private NumberFormats()
	{
	}

	public static synchronized NumberFormats getInstance()
	{
		if (instance == null)
			instance = new NumberFormats();
		return instance;
	}
}
