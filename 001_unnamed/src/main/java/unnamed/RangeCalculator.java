package unnamed;

/**
 * Range arithmetic of a selection panel's axis.
 */
public final class RangeCalculator
{
	private RangeCalculator()
	{
	}

	/**
	 * Grows the range by the factor (shrinks it for a negative factor) around the given item, which
	 * keeps its relative place. Example: range (0, 100), item 50 and factor 0.1 give (-5, 105).
	 * The result is not clamped.
	 */
	public static TabEvent zoom(TabEvent range, int index, float factor)
	{
		int length = range.length();
		int newLength = Math.round(length * (1.0f + factor));
		// Rounding can leave a short range at its length, e.g. length 5 and factor 0.05 give
		// round(5.25) = 5; the length then moves by one in the factor's direction, to 6.
		if (newLength == length)
		{
			newLength += factor > 0.0f ? 1 : (factor < 0.0f ? -1 : 0);
		}
		// An empty range puts the item in the middle.
		float share = length > 0 ? (float) (index - range.start) / length : 0.5f;
		int start = index - Math.round(share * newLength);
		return new TabEvent(start, start + newLength);
	}
}
