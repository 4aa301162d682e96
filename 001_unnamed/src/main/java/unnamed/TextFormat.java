package unnamed;

import java.text.DecimalFormat;

/**
 * Formats measured values for display: the value with as many decimals as its scale gives,
 * followed by its unit, or the missing text when the value is not known.
 */
public final class TextFormat
{
	private final TextValue missing;

	public TextFormat(TextValue missing)
	{
		if (missing == null)
		{
			throw new NullPointerException();
		}
		this.missing = missing;
	}

	/**
	 * The value, null when not known, with the given number of decimals and unit (which may be
	 * empty).
	 */
	public final String format(Double value, int decimals, String unit)
	{
		// NaN counts as not known as well.
		if (value == null || value.isNaN())
		{
			return missing.getText();
		}
		// Example: 2 decimals give the pattern "0.00", so 3.14159 shows as "3.14"; zero or fewer
		// decimals give "0".
		StringBuffer pattern = new StringBuffer("0");
		if (decimals > 0)
		{
			pattern.append('.');
			for (int i = 0; i < decimals; i++)
			{
				pattern.append('0');
			}
		}
		String text = new DecimalFormat(pattern.toString()).format(value.doubleValue());
		// Without a unit there is no trailing space.
		return unit == null || unit.length() == 0 ? text : text + " " + unit;
	}

	public final TextValue getMissing()
	{
		return missing;
	}
}
