package unnamed;

/**
 * Key of a VLAN tag action: its tag type and frame type. Two keys are equal when both types are
 * equal (by value), so a lookup finds the action registered for the same pair.
 */
public final class VlanTagKey
{
	private final VlanMode tagType;
	private final VlanTagMode frameType;

	public VlanTagKey(VlanMode tagType, VlanTagMode frameType)
	{
		this.tagType = tagType;
		this.frameType = frameType;
	}

	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (!(o instanceof VlanTagKey))
		{
			return false;
		}
		VlanTagKey other = (VlanTagKey) o;
		return equal(tagType, other.tagType) && equal(frameType, other.frameType);
	}

	private static boolean equal(Object a, Object b)
	{
		// Two null types count as equal.
		return (a == null) ? (b == null) : a.equals(b);
	}

	public int hashCode()
	{
		// A null type hashes as 0.
		int result = (tagType == null) ? 0 : tagType.hashCode();
		return 31 * result + ((frameType == null) ? 0 : frameType.hashCode());
	}

	public String toString()
	{
		return "(" + tagType + ", " + frameType + ")";
	}
}
