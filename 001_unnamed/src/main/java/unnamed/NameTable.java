package unnamed;

/**
 * The names of the components fitted in a terminal, by the location they sit at, as the
 * manufacture details give them.
 */
public interface NameTable
{
	/**
	 * False until the names have been read.
	 */
	boolean hasNames();

	/**
	 * The entry of the location; its name is empty when the location holds none.
	 */
	Entry lookup(PhysicalLocation location);

	/**
	 * The name read for one location.
	 */
	public static final class Entry
	{
		public final PhysicalLocation location;
		public final String name;

		public Entry(PhysicalLocation location, String name)
		{
			this.location = location;
			// Null becomes the empty string, so name is never null and an empty name means the
			// location holds none.
			this.name = (name == null) ? "" : name;
		}

		public String toString()
		{
			return location + ": " + name;
		}
	}
}
