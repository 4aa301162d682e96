package unnamed;

/**
 * The codec of an enumeration class, named for display; the same as an EnumProperty.
 */
public class EnumDescriptor extends EnumProperty
{
	public EnumDescriptor(final String name, final Class type)
	{
		// Adds no behaviour; name and class pass straight to EnumProperty.
		super(name, type);
	}
}
