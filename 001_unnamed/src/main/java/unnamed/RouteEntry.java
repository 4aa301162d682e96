package unnamed;

/**
 * One static route as the routing table holds it: destination and netmask, the interface it
 * leaves through and the next-hop gateway. A route whose destination and netmask are both 0.0.0.0
 * is incomplete: it is the default gateway of its interface rather than a route to a network. A
 * route whose interface has gone from the terminal is invalid.
 * Routes with the same four fields are equal.
 */
public final class RouteEntry
{
	public IPv4Address destination;
	public IPv4Address netmask;
	public NetworkInterface networkInterface;
	public IPv4Address gateway;

	public RouteEntry(IPv4Address destination, IPv4Address netmask, NetworkInterface networkInterface, IPv4Address gateway)
	{
		// All four fields must be non-null, which equals and hashCode rely on.
		Preconditions.checkNotNull(destination, netmask, networkInterface, gateway);
		// The fields are public and can be reassigned; changing one while the entry sits in a
		// hashed collection changes its hash under that collection.
		this.destination = destination;
		this.netmask = netmask;
		this.networkInterface = networkInterface;
		this.gateway = gateway;
	}

	/**
	 * An empty route through the interface, every address 0.0.0.0.
	 */
	public RouteEntry(NetworkInterface networkInterface)
	{
		this(IPv4Address.ANY_ADDRESS, IPv4Address.ANY_ADDRESS, networkInterface, IPv4Address.ANY_ADDRESS);
	}

	/**
	 * The default gateway of the interface.
	 */
	public RouteEntry(NetworkInterface networkInterface, IPv4Address gateway)
	{
		this(IPv4Address.ANY_ADDRESS, IPv4Address.ANY_ADDRESS, networkInterface, gateway);
	}

	public final boolean isIncomplete()
	{
		// The gateway plays no part: a default gateway with any gateway address is still
		// incomplete.
		return destination.equals(IPv4Address.ANY_ADDRESS) && netmask.equals(IPv4Address.ANY_ADDRESS);
	}

	public final boolean isInvalid()
	{
		// Depends only on the interface; the addresses are not checked.
		return !networkInterface.isPresent();
	}

	public final boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (!(o instanceof RouteEntry))
			return false;
		RouteEntry other = (RouteEntry) o;
		return destination.equals(other.destination) && netmask.equals(other.netmask)
			&& networkInterface.equals(other.networkInterface) && gateway.equals(other.gateway);
	}

	public final int hashCode()
	{
		// Uses the same four fields as equals, so equal routes hash alike.
		return ((destination.hashCode() * 31 + netmask.hashCode()) * 31 + networkInterface.hashCode()) * 31 + gateway.hashCode();
	}

	public final String toString()
	{
		return destination + "/" + netmask + " via " + gateway + " on " + networkInterface;
	}
}
