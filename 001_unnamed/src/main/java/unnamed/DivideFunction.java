package unnamed;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Operation dividing the first of two values by the second, as a ratio such as errored seconds
 * over available seconds (36 / 3600 gives 0.01). With a zero divisor there is nothing to count
 * against, so the ratio is 0.
 */
public final class DivideFunction implements Operation
{
	public final Object compute(ValueHolder[] previous)
	{
		assert previous.length == 2;
		BigDecimal numerator = toDecimal(previous[0].getValue());
		BigDecimal denominator = toDecimal(previous[1].getValue());
		// signum treats 0.00 as zero too, where BigDecimal.equals would tell 0 from 0.00.
		if (denominator.signum() == 0)
			return Decimal.ZERO;
		// DECIMAL64 rounds to 16 digits, so a quotient that never ends, such as 1 / 3, does not
		// throw ArithmeticException.
		return new Decimal(numerator.divide(denominator, MathContext.DECIMAL64).doubleValue());
	}

	private static BigDecimal toDecimal(Object value)
	{
		if (value instanceof BigDecimal)
			return (BigDecimal) value;
		// Any other value goes through its text, so text that is not a number throws
		// NumberFormatException, and a null value throws NullPointerException.
		return new BigDecimal(value.toString());
	}
}
