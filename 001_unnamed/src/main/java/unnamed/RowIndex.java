package unnamed;

/**
 * Where the row of a table answer sits: the row index is the instance of the answer's first
 * object.
 */
public final class RowIndex
{
	private RowIndex()
	{
	}

	public static int fromObjects(Object[] objects)
	{
		// Requires at least one object, the first a ProtocolObject; otherwise a runtime exception
		// is thrown.
		return ((ProtocolObject) objects[0]).instanceId.getIndex();
	}
}
