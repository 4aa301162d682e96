package unnamed;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * A decimal setting with an inclusive range [minimum, maximum], edited in steps of step and shown
 * with scale decimal places. The value is held in a HeldValue, whose listeners hear each change.
 */
public class RangedDecimalParameter implements ObservableValue
{
	public final String name;
	public final BigDecimal minimum;
	public final BigDecimal maximum;
	public final BigDecimal step;
	public final int scale;
	private final HeldValue observable;

	/**
	 * Starts at the minimum.
	 */
	public RangedDecimalParameter(String name, BigDecimal minimum, BigDecimal maximum, BigDecimal step, int scale)
	{
		Preconditions.checkNotNull(minimum, maximum, step);
		this.name = name;
		this.minimum = minimum;
		this.maximum = maximum;
		this.step = step;
		this.scale = scale;
		// The first value is the minimum at scale, e.g. minimum 1 with scale 2 gives 1.00; it is
		// not range-checked.
		observable = new HeldValue(this, BigDecimal.class, minimum.setScale(scale, BigDecimal.ROUND_HALF_UP));
	}

	/**
	 * A format that shows exactly scale decimal places, e.g. "0.00" for scale 2.
	 */
	public final DecimalFormat createFormat()
	{
		DecimalFormat format = new DecimalFormat("0");
		// A negative scale shows no fraction digits.
		format.setMinimumFractionDigits(Math.max(scale, 0));
		format.setMaximumFractionDigits(Math.max(scale, 0));
		return format;
	}

	public final Object getValue()
	{
		return observable.getValue();
	}

	/**
	 * Any Number is taken, rounded to scale places; outside the range throws
	 * IllegalArgumentException.
	 */
	public final void setValueObject(Object value)
	{
		// Other values are parsed from their text, so a Double 0.1 becomes 0.1 and not its binary
		// expansion. A null value throws NullPointerException, and text that is not a number
		// throws NumberFormatException.
		BigDecimal decimal = (value instanceof BigDecimal) ? (BigDecimal) value : new BigDecimal(value.toString());
		// Rounding comes before the range check: with scale 1 and maximum 10.0, 10.04 rounds to
		// 10.0 and is taken, while 10.05 rounds to 10.1 and is refused. Values off the step are
		// not refused here.
		decimal = decimal.setScale(scale, BigDecimal.ROUND_HALF_UP);
		if ((decimal.compareTo(minimum) < 0) || (decimal.compareTo(maximum) > 0))
		{
			throw new IllegalArgumentException("Expected range: " + minimum + "-" + maximum + " got: " + decimal);
		}
		observable.setValue(decimal);
	}

	public final String getDisplayString()
	{
		return createFormat().format(getValue());
	}

	public final void addListener(ChangeListener3 listener)
	{
		observable.addListener(listener);
	}

	public final void removeListener(ChangeListener3 listener)
	{
		observable.removeListener(listener);
	}

	public String toString()
	{
		return name + "=" + getValue();
	}
}
