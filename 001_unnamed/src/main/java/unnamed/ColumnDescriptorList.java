package unnamed;

/**
 * The capacities that describe the columns of a connection table.
 */
public class ColumnDescriptorList
{
	private final Capacity[] descriptors;

	public ColumnDescriptorList(Capacity[] descriptors)
	{
		Preconditions.checkNotNull(descriptors);
		// The array is copied on the way in and out, so callers cannot change it; the Capacity
		// objects themselves are shared.
		this.descriptors = (Capacity[])descriptors.clone();
	}

	public final Capacity[] getDescriptors()
	{
		return (Capacity[])descriptors.clone();
	}
}
