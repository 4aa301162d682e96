package unnamed;

/**
 * Key of a tributary capacity: the tributary, the tributary it is mapped to (Capacity.NONE for
 * none) and the link it runs over. Keys with equal parts are equal.
 */
public class TributaryCapacityType
{
	public final Capacity tributary;
	public final Capacity mapped;
	public final Link link;

	public TributaryCapacityType(Capacity tributary, Capacity mapped, Link link)
	{
		// No part may be null, so equals and hashCode use them without checks.
		Preconditions.checkAllNotNull(new Object[] { tributary, mapped, link });
		this.tributary = tributary;
		this.mapped = mapped;
		this.link = link;
	}

	public final boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (!(o instanceof TributaryCapacityType))
			return false;
		TributaryCapacityType k = (TributaryCapacityType) o;
		return tributary.equals(k.tributary) && mapped.equals(k.mapped) && link.equals(k.link);
	}

	public final int hashCode()
	{
		// Combines all three parts with multiplier 31, so equal keys always hash equally.
		return (tributary.hashCode() * 31 + mapped.hashCode()) * 31 + link.hashCode();
	}

	public String toString()
	{
		return "[" + tributary + ", " + mapped + ", " + link + "]";
	}
}
