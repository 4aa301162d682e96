package unnamed;

/**
 * The codec of an enumeration whose values the terminal reports as status.
 */
public class EnumType extends EnumerationCodec
{
	public EnumType(final String name, final Class type)
	{
		// Adds no behaviour; name and class pass straight to EnumerationCodec.
		super(name, type);
	}
}
