package unnamed;

/**
 * Integer column of a composite instance: one sub-identifier. Made with no value it adds nothing.
 */
public class IntegerPart extends Address.Part
{
	private final int[] ids;

	public IntegerPart()
	{
		ids = new int[0];
	}

	public IntegerPart(int value)
	{
		ids = new int[] { value };
	}

	public final int[] getIds()
	{
		// Returns a copy, so callers cannot change the stored id.
		return (int[]) ids.clone();
	}
}
