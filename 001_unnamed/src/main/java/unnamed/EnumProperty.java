package unnamed;

/**
 * The codec of an enumeration that is read and written as a configuration property.
 */
public class EnumProperty extends EnumerationCodec
{
	public EnumProperty(final String name, final Class type)
	{
		// Adds no behaviour; name and class pass straight to EnumerationCodec.
		super(name, type);
	}
}
