package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A link between two of the Ethernet ports and channels, without direction. The arrays hold the
 * links of each bridge mode as PortChannel lists them; two assignments are compared as sets.
 */
public final class PortAssignment
{
	public final PortChannel first;

	public final PortChannel second;

	/**
	 * Built when the class loads, from the links PortChannel lists for each mode.
	 */
	public static final PortAssignment[] TRANSPARENT_PORTS = linksOf(BridgeMode.TRANSPARENT);

	public static final PortAssignment[] MIXED_PORTS = linksOf(BridgeMode.MIXED);

	public static final PortAssignment[] VLAN_PORTS = linksOf(BridgeMode.VLAN);

	public PortAssignment(PortChannel first, PortChannel second)
	{
		Preconditions.checkNotNull(first, second);
		this.first = first;
		this.second = second;
	}

	private static PortAssignment[] linksOf(BridgeMode mode)
	{
		Set links = new LinkedHashSet();
		// Covers port channel indices 0 to 5.
		for (int i = 0; i < 6; i++)
		{
			PortChannel port = PortChannel.forIndex(i);
			PortChannel[] linked = port.getLinks(mode);
			for (int j = 0; j < linked.length; j++)
			{
				// Because equals ignores direction, a link listed from both ends is kept once, in
				// first-seen order.
				links.add(new PortAssignment(port, linked[j]));
			}
		}
		return (PortAssignment[]) links.toArray(new PortAssignment[links.size()]);
	}

	public boolean equals(Object o)
	{
		if (!(o instanceof PortAssignment))
		{
			return false;
		}
		PortAssignment other = (PortAssignment) o;
		return (first.equals(other.first) && second.equals(other.second))
			|| (first.equals(other.second) && second.equals(other.first));
	}

	public int hashCode()
	{
		// A sum does not depend on order, so it matches equals, which ignores direction.
		return first.hashCode() + second.hashCode();
	}

	public String toString()
	{
		return first.label + " - " + second.label;
	}
}
