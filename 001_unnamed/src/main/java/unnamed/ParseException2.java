package unnamed;

/**
 * Thrown when a value is read from a model whose data has not been loaded or could not be
 * decoded, so no valid value is available yet.
 */
public class ParseException2 extends Exception
{
	/**
	 * Checked, so callers reading a model value must handle the case where no valid value is
	 * available.
	 */
	public ParseException2(String message)
	{
		super(message);
	}
}
