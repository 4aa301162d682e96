package unnamed;

/**
 * The software version of a bundle description (.bdf) file, such as "03.05.12" from a pack, a
 * terminal or a backup. Descriptors are equal when their version text is; they order by the
 * numbers between the dots, so "03.10.00" comes after "03.09.99".
 */
public final class BdfDescriptor implements Comparable
{
	/** The version of a pack or component whose version could not be found. */
	public static final BdfDescriptor UNKNOWN = new BdfDescriptor("Unknown");

	/** The version read from an attribute that is not present. */
	public static final BdfDescriptor empty = new BdfDescriptor("");

	/** The version text. */
	public final String name;

	public BdfDescriptor(final String name)
	{
		this.name = name;
	}

	/**
	 * Compares part by part; parts that are both numbers compare as numbers, others as text. When
	 * one version is a prefix of the other, the shorter one is the earlier.
	 */
	public int compareTo(final Object obj)
	{
		// The dot is escaped because split takes a regular expression. For example, "03.10.00"
		// gives ["03", "10", "00"].
		final String[] mine = this.name.split("\\.");
		final String[] theirs = ((BdfDescriptor) obj).name.split("\\.");
		final int count = Math.min(mine.length, theirs.length);
		for (int i = 0; i < count; i++)
		{
			final int result = compareParts(mine[i], theirs[i]);
			if (result != 0)
			{
				return result;
			}
		}
		// All shared parts are equal here, so the version with fewer parts is earlier: "03.05"
		// comes before "03.05.12".
		return mine.length - theirs.length;
	}

	private static int compareParts(final String a, final String b)
	{
		try
		{
			// Parts are trimmed and read as longs, so leading zeros don't matter: "09" is less
			// than "10".
			final long x = Long.parseLong(a.trim());
			final long y = Long.parseLong(b.trim());
			return x < y ? -1 : (x == y ? 0 : 1);
		}
		catch (final NumberFormatException e)
		{
			// If either part is not a number, or is too large for a long, both parts compare as
			// text.
			return a.compareTo(b);
		}
	}

	public boolean equals(final Object obj)
	{
		return obj instanceof BdfDescriptor && ((BdfDescriptor) obj).name.equals(this.name);
	}

	public int hashCode()
	{
		return this.name.hashCode();
	}

	public String toString()
	{
		return this.name;
	}
}
