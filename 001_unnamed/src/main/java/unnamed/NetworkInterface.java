package unnamed;

/**
 * One IP interface of the terminal: the Ethernet or maintenance port, which always exist, or an
 * NMS channel bound to a plug-in slot, which exists only while its card does. The interface list
 * keeps one instance per interface and marks it absent when it goes; its name identifies it, so
 * settings and routes kept for an absent interface return to the one with the same name.
 * Interfaces sort in the order of their types.
 */
public final class NetworkInterface implements Comparable
{
	private final InterfaceType type;
	private final boolean bound;
	private boolean present = true;

	/**
	 * @param bound true for an interface that belongs to a plug-in component rather than to the
	 *        terminal itself.
	 */
	public NetworkInterface(InterfaceType type, boolean bound)
	{
		this.type = type;
		this.bound = bound;
	}

	public final InterfaceType getType()
	{
		return type;
	}

	/**
	 * Returns the same value as getType.
	 */
	public final InterfaceType getInterfaceType()
	{
		return type;
	}

	public final String getName()
	{
		// The type's name identifies the interface; getId and toString return it too.
		return type.name;
	}

	public final String getId()
	{
		return getName();
	}

	/**
	 * True for the terminal's own ports, which no change of components takes away.
	 */
	public final boolean isUnbound()
	{
		return !bound;
	}

	/**
	 * Both presence accessors share this object's lock, so a reader sees the latest setPresent.
	 */
	public final synchronized boolean isPresent()
	{
		return present;
	}

	final synchronized void setPresent(boolean present)
	{
		this.present = present;
	}

	/**
	 * Any object that is not a NetworkInterface gets 1, so it sorts before every interface;
	 * interfaces compare by type.
	 */
	public int compareTo(Object o)
	{
		if (!(o instanceof NetworkInterface))
			return 1;
		return type.compareTo(((NetworkInterface)o).type);
	}

	public String toString()
	{
		return getName();
	}
}
