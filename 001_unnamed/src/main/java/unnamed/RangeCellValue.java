package unnamed;

/**
 * The value of a row title cell of a range measurement such as RSL: the title and, when a period
 * holds data for the row, the floor and ceiling of the range the values are drawn against.
 */
public final class RangeCellValue
{
	public String title;

	public double floor;

	public double ceiling;

	/**
	 * When false, the renderer ignores floor and ceiling.
	 */
	public boolean hasData;

	public String toString()
	{
		return title;
	}
}
