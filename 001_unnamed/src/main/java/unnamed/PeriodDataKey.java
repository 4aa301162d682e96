package unnamed;

/**
 * A key identifying a category and path combination.
 */
public final class PeriodDataKey
{
	private final Category category;
	private final PathKind path;
	
	
	public PeriodDataKey(Category _category, PathKind _path)
	{
		category = _category;
		path = _path;
	}
	
	
	/**
	 * The fields are compared by reference. A non-PeriodDataKey argument throws
	 * ClassCastException, and null throws NullPointerException.
	 */
	public final boolean equals(Object o)
	{
		if (this == o) return true;

		PeriodDataKey key = (PeriodDataKey)o;

		if (category != key.category
			|| path != key.path)
		{
			return false;
		}
		
		return true;
	}

	
	public final int hashCode()
	{
		// Equal keys hold the same field instances, so their sums match. A null field throws
		// NullPointerException here.
		return category.hashCode() + path.hashCode();
	}

	
	/** Returns a representation of the object. */
	public final String toString()
	{
		return "PeriodDataDesc " + category + "." + path;
	}
}
