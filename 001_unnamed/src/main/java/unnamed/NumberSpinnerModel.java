package unnamed;

import java.math.BigDecimal;

import javax.swing.AbstractSpinnerModel;

/**
 * Spinner model of decimal values held as BigDecimal: the arrows step the value by the
 * resolution, within optional lower and upper limits (null means unbounded). Values given as
 * other Numbers are stored as BigDecimal; with a scale configured, stepped values are rounded
 * to that many decimal places. Every change of value, limit or resolution notifies the change
 * listeners.
 */
public class NumberSpinnerModel extends AbstractSpinnerModel
{
	/**
	 * The value is always a BigDecimal; other Numbers are converted on the way in.
	 */
	private BigDecimal value = new BigDecimal(0);
	private Comparable minimum;
	private Comparable maximum;
	private BigDecimal resolution = new BigDecimal(1);
	/**
	 * -1 means stepped values keep whatever scale the addition gives.
	 */
	private int scale = -1;

	public NumberSpinnerModel()
	{
	}

	public Object getValue()
	{
		return value;
	}

	/**
	 * Setting an equal value notifies nobody.
	 */
	public void setValue(Object newValue)
	{
		if (!(newValue instanceof Number))
		{
			throw new IllegalArgumentException("illegal value");
		}
		BigDecimal decimal = toDecimal((Number) newValue);
		// BigDecimal.equals also compares the scale, so 1.0 replacing 1.00 counts as a change and
		// notifies.
		if (!decimal.equals(value))
		{
			value = decimal;
			fireStateChanged();
		}
	}

	/**
	 * The value one resolution up, or null when it would pass the upper limit.
	 */
	public Object getNextValue()
	{
		return step(resolution);
	}

	/**
	 * The value one resolution down, or null when it would pass the lower limit.
	 */
	public Object getPreviousValue()
	{
		return step(resolution.negate());
	}

	private Object step(BigDecimal delta)
	{
		BigDecimal next = value.add(delta);
		if (scale >= 0)
		{
			// Example: scale 1, value 0.25 and resolution 0.1 give 0.35, which rounds to 0.4.
			next = next.setScale(scale, BigDecimal.ROUND_HALF_UP);
		}
		// The limits are checked on the rounded value, so a step may land exactly on a limit but
		// not beyond it. The limits must accept a BigDecimal in compareTo.
		if (maximum != null && maximum.compareTo(next) < 0)
		{
			return null;
		}
		if (minimum != null && minimum.compareTo(next) > 0)
		{
			return null;
		}
		return next;
	}

	private static BigDecimal toDecimal(Number number)
	{
		if (number instanceof BigDecimal)
		{
			return (BigDecimal) number;
		}
		// Going through toString keeps the digits a Double shows: 0.1 becomes 0.1, not the binary
		// expansion that new BigDecimal(double) would give.
		return new BigDecimal(number.toString());
	}

	public Comparable getMinimum()
	{
		return minimum;
	}

	public Comparable getMaximum()
	{
		return maximum;
	}

	public BigDecimal getResolution()
	{
		return resolution;
	}

	public void setMinimum(Comparable newMinimum)
	{
		if (newMinimum == null ? minimum != null : !newMinimum.equals(minimum))
		{
			minimum = newMinimum;
			fireStateChanged();
		}
	}

	public void setMaximum(Comparable newMaximum)
	{
		if (newMaximum == null ? maximum != null : !newMaximum.equals(maximum))
		{
			maximum = newMaximum;
			fireStateChanged();
		}
	}

	public void setLowerLimit(Comparable limit)
	{
		setMinimum(limit);
	}

	public void setUpperLimit(Comparable limit)
	{
		setMaximum(limit);
	}

	/**
	 * Moves the upper limit, as the bound it follows changes.
	 */
	public void updateMaximum(Comparable limit)
	{
		setMaximum(limit);
	}

	public void setResolution(BigDecimal newResolution)
	{
		if (newResolution == null)
		{
			throw new NullPointerException();
		}
		if (!newResolution.equals(resolution))
		{
			resolution = newResolution;
			fireStateChanged();
		}
	}

	public void setStep(BigDecimal step)
	{
		setResolution(step);
	}

	/**
	 * Sets the step of the arrows and the number of decimal places of the stepped values.
	 */
	public void configure(BigDecimal newResolution, int newScale)
	{
		// The scale is set before the resolution, so a notification already sees it. A changed
		// scale with an unchanged resolution notifies nobody.
		scale = newScale;
		setResolution(newResolution);
	}
}
