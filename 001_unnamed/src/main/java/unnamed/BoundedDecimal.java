package unnamed;

import java.math.BigDecimal;

/**
 * A decimal value with a minimum, a maximum and a step it is rounded to; minimum and maximum follow
 * the range, and change listeners hear of every change of the value or the range. It is valid
 * while the range is and the value lies inside it.
 */
public class BoundedDecimal extends ResolutionValue
{
	public BigDecimal minimum;

	public BigDecimal maximum;

	public BoundedDecimal(BigDecimal min, BigDecimal max, BigDecimal step, int scale, boolean rounding)
	{
		setRoundingActive(rounding);
		setResolution(step, scale);
		setMin(min);
		setMax(max);
		// Starts at the minimum, so a new value is valid as soon as its range is.
		value = this.min;
		minimum = this.min;
		maximum = this.max;
		// Keeps the public minimum and maximum in step with min and max after every later change;
		// the assignments above cover the constructor's own settings.
		addListener(new ChangeListener3()
		{
			public void onChange(ChangeEvent2 event)
			{
				minimum = BoundedDecimal.this.min;
				maximum = BoundedDecimal.this.max;
			}
		});
	}

	public final void setMinimum(BigDecimal newMinimum)
	{
		setMin(newMinimum);
	}

	public final void setMaximum(BigDecimal newMaximum)
	{
		setMax(newMaximum);
	}

	/**
	 * Bounds and value are rounded to the new step.
	 */
	public final void setStep(BigDecimal step)
	{
		// Keeps the current number of decimal places.
		setResolution(step, decimalPlaces);
	}

	public final boolean isValid()
	{
		return isRangeValid() && isValueInRange();
	}

	public final void addChangeListener(ChangeListener3 listener)
	{
		addListener(listener);
	}
}
