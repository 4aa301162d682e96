package unnamed;

/**
 * A circuit point known only by a name, which serves as its id and sort key; for example the
 * "Unknown" point of a placeholder row.
 */
public final class NameLabel implements CircuitPoint
{
	private final String name;

	public NameLabel(String name)
	{
		// Null is rejected here, so equals, hashCode and the other getters never meet a null name.
		Preconditions.checkNotNull(name);
		this.name = name;
	}

	public String getId()
	{
		return name;
	}

	public String getName()
	{
		return name;
	}

	public Comparable getSortKey()
	{
		return name;
	}

	/**
	 * Equal names mean equal labels, in line with hashCode.
	 */
	public boolean equals(Object other)
	{
		return other instanceof NameLabel && ((NameLabel)other).name.equals(name);
	}

	public int hashCode()
	{
		return name.hashCode();
	}

	public String toString()
	{
		return name;
	}
}
