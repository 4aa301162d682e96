package unnamed;

/**
 * How a higher-order SDH path carries a tributary: in an AU-3 or in a VC-3.
 */
public final class TributaryType extends LookupEnum
{
	/**
	 * Codes 1 and 2 are the values the types are looked up by.
	 */
	public static final TributaryType AU3 = new TributaryType("AU-3", 1);

	public static final TributaryType VC3 = new TributaryType("VC-3", 2);

	private TributaryType(String name, int code)
	{
		super(name, code);
	}
}
