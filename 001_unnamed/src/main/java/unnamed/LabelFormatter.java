package unnamed;

/**
 * Formats a value of a chart track as label text.
 */
public interface LabelFormatter
{
	/**
	 * Returns the label text shown for one track value.
	 */
	String format(double value);
}
