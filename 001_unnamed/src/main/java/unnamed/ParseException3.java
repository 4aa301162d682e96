package unnamed;

/**
 * Thrown by XmlParser when the text to parse is null or blank, so there is no document to read.
 */
public class ParseException3 extends Exception
{
	/**
	 * Every instance carries the same message and has no cause.
	 */
	public ParseException3()
	{
		super("No XML text to parse");
	}
}
