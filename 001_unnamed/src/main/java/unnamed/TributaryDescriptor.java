package unnamed;

/**
 * One row of the terminal's tributary capability table as a capacity key: the maximum tributary,
 * its payload and the link end given by its path style.
 */
public class TributaryDescriptor extends TributaryCapacityType
{
	public TributaryDescriptor(Capacity maximum, Capacity payload, PathStyle style)
	{
		// The key's link is the one the path style gives.
		super(maximum, payload, style.link);
	}
}
