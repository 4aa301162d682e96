package unnamed;

/**
 * Key of a model cache entry that is read with two value keys together. Two pairs with equal keys
 * in the same order are equal.
 */
public final class QueryPair
{
	public final ValueKey first;
	public final ValueKey second;

	public QueryPair(ValueKey first, ValueKey second)
	{
		// Neither key may be null, so equals and hashCode need no null checks.
		Preconditions.checkNotNull(first, second);
		this.first = first;
		this.second = second;
	}

	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (!(o instanceof QueryPair))
		{
			return false;
		}
		QueryPair other = (QueryPair) o;
		return first.equals(other.first) && second.equals(other.second);
	}

	public int hashCode()
	{
		// Order counts: (a, b) and (b, a) are not equal, and their hashes usually differ as well.
		return 31 * first.hashCode() + second.hashCode();
	}

	public String toString()
	{
		return "(" + first + ", " + second + ")";
	}
}
