package unnamed;

/**
 * One software version held by a component, described by its bundle descriptor.
 */
public final class VersionInfo
{
	public final BdfDescriptor descriptor;

	/**
	 * The descriptor is not checked here; with null, toString gives "null".
	 */
	public VersionInfo(BdfDescriptor descriptor)
	{
		this.descriptor = descriptor;
	}

	public String toString()
	{
		return String.valueOf(descriptor);
	}
}
