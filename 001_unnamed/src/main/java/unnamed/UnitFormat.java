package unnamed;

import java.text.DecimalFormat;

/**
 * Formats a track value in a unit: the value divided by the unit's size, then the unit, e.g.
 * 1234500 kbps with size 1000 gives "1,234.50 Mbps". An empty unit gives the number alone.
 */
public final class UnitFormat implements LabelFormatter
{
	private final DecimalFormat format;
	private final int divisor;
	private final String unit;

	public UnitFormat(DecimalFormat format, int divisor, String unit)
	{
		this.format = format;
		this.divisor = divisor;
		this.unit = unit;
	}

	public UnitFormat(DecimalFormat format, String unit)
	{
		// With a size of 1, the value is formatted unchanged.
		this(format, 1, unit);
	}

	public final String format(double value)
	{
		// The division is in double, so a size of 0 gives Infinity or NaN and does not throw.
		return unit.length() == 0 ? format.format(value / divisor) : format.format(value / divisor) + " " + unit;
	}
}
