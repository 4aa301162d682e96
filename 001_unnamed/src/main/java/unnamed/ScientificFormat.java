package unnamed;

import java.text.DecimalFormat;
import java.text.FieldPosition;

/**
 * Number format for ratios such as bit error rates, in scientific notation after the given
 * pattern (for example "0.00E0" shows 0.000123 as 1.23E-4). Values closer to zero than the given
 * threshold are taken as zero.
 */
public class ScientificFormat extends DecimalFormat
{
	private final double threshold;

	public ScientificFormat(String pattern, double threshold)
	{
		super(pattern);
		this.threshold = threshold;
	}

	public StringBuffer format(double number, StringBuffer result, FieldPosition position)
	{
		// With threshold 1e-12 a rate of 3e-15 is formatted as zero; a zero threshold changes
		// nothing.
		if (Math.abs(number) < threshold)
			number = 0.0;
		return super.format(number, result, position);
	}
}
