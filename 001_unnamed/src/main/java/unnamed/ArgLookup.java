package unnamed;

/**
 * Finds, among the protocol objects a task is handed in its reply, the one for a given descriptor.
 */
public final class ArgLookup
{
	private ArgLookup()
	{
	}

	/**
	 * The first reply object whose descriptor has the code of the one asked for, or null when the
	 * reply holds none.
	 */
	public static ProtocolObject find(Object[] args, IdentifiedRecord descriptor)
	{
		for (int i = 0; i < args.length; i++)
		{
			if (args[i] instanceof ProtocolObject)
			{
				ProtocolObject object = (ProtocolObject) args[i];
				if (object.descriptor != null && object.descriptor.code == descriptor.code)
					return object;
			}
		}
		return null;
	}
}
