package unnamed;

import java.math.BigDecimal;

/**
 * An exact decimal number fed through the derived-value operations (sums, products, differences
 * of counters), so large counters keep every digit.
 */
public class Decimal extends BigDecimal
{
	public static final Decimal ZERO = new Decimal(0);

	public Decimal(int value)
	{
		super(value);
	}

	public Decimal(long value)
	{
		super(value);
	}

	/**
	 * Takes the double's shortest decimal form, so 0.1 stays 0.1.
	 */
	public Decimal(double value)
	{
		// Through the string 0.1 stays 0.1, where new BigDecimal(0.1) would keep the double's long
		// binary expansion.
		super(Double.toString(value));
	}

	private Decimal(BigDecimal value)
	{
		// Keeps unscaled value and scale, so 1.50 stays 1.50.
		super(value.unscaledValue(), value.scale());
	}

	/**
	 * The inherited add returns a plain BigDecimal; these wrap the result back into a Decimal.
	 */
	public final Decimal add2(Decimal other)
	{
		return new Decimal(add(other));
	}

	public final Decimal subtract2(Decimal other)
	{
		return new Decimal(subtract(other));
	}

	public final Decimal multiply2(Decimal other)
	{
		return new Decimal(multiply(other));
	}
}
