package unnamed;

/**
 * A software foundation that a terminal's version file can declare (attribute "foundation" or
 * child elements foundation name="..."). Foundations sort by name.
 */
public final class Foundation implements Comparable
{
	public static final Foundation DEFAULT = new Foundation("default");

	/**
	 * fromName knows only the foundations listed here; a new constant has to be added to this
	 * array too.
	 */
	private static final Foundation[] ALL = { DEFAULT };

	public final String name;

	/**
	 * Private, so only the listed constants exist and the same name always gives the same object.
	 */
	private Foundation(String name)
	{
		this.name = name;
	}

	/**
	 * The foundation of that name, ignoring case and surrounding blanks, or null for a name that
	 * is not known.
	 */
	public static Foundation fromName(String name)
	{
		if (name == null)
			return null;
		String trimmed = name.trim();
		for (int i = 0; i < ALL.length; i++)
		{
			if (ALL[i].name.equalsIgnoreCase(trimmed))
				return ALL[i];
		}
		return null;
	}

	public int compareTo(Object other)
	{
		// Case-sensitive order by name; a non-Foundation argument throws ClassCastException.
		return name.compareTo(((Foundation) other).name);
	}

	public String toString()
	{
		return name;
	}
}
