package unnamed;

/**
 * Describes a status column of a table: the value its width is made to fit, and the number of
 * characters of padding added to that width.
 */
public class ColumnSpec implements Cell
{
	public final Object prototype;
	/**
	 * Added to the prototype's width, so 0 fits the prototype exactly.
	 */
	public final int padding;

	public ColumnSpec(Object prototype, int padding)
	{
		this.prototype = prototype;
		this.padding = padding;
	}
}
