package unnamed;

/**
 * One static route as written to the terminal: destination, netmask, the type of the interface it
 * leaves through, and the next-hop gateway. Routes with the same four values are equal.
 */
public final class StaticRoute
{
	public final IPv4Address destination;
	public final IPv4Address netmask;
	public final InterfaceType iface;
	public final IPv4Address gateway;

	public StaticRoute(IPv4Address destination, IPv4Address netmask, InterfaceType iface, IPv4Address gateway)
	{
		// All four must be non-null, so equals and hashCode need no null checks.
		Preconditions.checkNotNull(destination, netmask, iface, gateway);
		this.destination = destination;
		this.netmask = netmask;
		this.iface = iface;
		this.gateway = gateway;
	}

	public boolean equals(Object other)
	{
		if (!(other instanceof StaticRoute))
		{
			return false;
		}
		StaticRoute that = (StaticRoute)other;
		return destination.equals(that.destination) && netmask.equals(that.netmask)
			&& iface.equals(that.iface) && gateway.equals(that.gateway);
	}

	public int hashCode()
	{
		// Combines the same four fields as equals, so equal routes hash alike.
		return ((destination.hashCode() * 31 + netmask.hashCode()) * 31 + iface.hashCode()) * 31
			+ gateway.hashCode();
	}

	public String toString()
	{
		// Shows a netmask, not a prefix length.
		return destination + "/" + netmask + " via " + gateway + " on " + iface;
	}
}
