package unnamed;

/**
 * Key of the element that stored models belong to: the element's name.
 */
public final class LookupKey
{
	private final String name;

	public LookupKey(String name)
	{
		Preconditions.checkNotNull(name);
		this.name = name;
	}

	/**
	 * Keys are equal by name alone, so two keys for one element name find the same stored models.
	 */
	public boolean equals(Object other)
	{
		return other instanceof LookupKey && ((LookupKey)other).name.equals(name);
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
