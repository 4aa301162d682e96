package unnamed;

/**
 * One counter of a packed RMON record: its name, its object identifier and the number of bytes it
 * takes in the record (4 for unsigned 32-bit counters, 8 for 64-bit ones).
 */
public final class CounterOid
{
	public final String name;
	public final String oid;
	public final int size;

	public CounterOid(String name, String oid, int size)
	{
		this.name = name;
		this.oid = oid;
		this.size = size;
	}

	public String toString()
	{
		// Only the name is printed, so lists show the counter's name.
		return name;
	}
}
