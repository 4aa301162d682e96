package unnamed;

/**
 * One row of an entry list: a name of at most MAX_NAME characters and its value.
 */
public final class ListEntry
{
	public static final int MAX_NAME = 32;

	public String name = "";
	public ListValue value;

	public final void setName(String name)
	{
		// The setter keeps name non-null and at most MAX_NAME characters long.
		if (name == null)
			throw new IllegalArgumentException("No name");
		if (name.length() > MAX_NAME)
			throw new IllegalArgumentException("Name longer than " + MAX_NAME + " characters: " + name);
		this.name = name;
	}

	public final void setValue(ListValue value)
	{
		this.value = value;
	}

	public final String toString()
	{
		// For example, "Door = Active", or just "Door" while no value is set.
		return name + (value == null ? "" : " = " + value);
	}
}
