package unnamed;

/**
 * IP address column of a composite instance: one sub-identifier per octet. Made with no octets it
 * adds nothing, as at the start of a table walk.
 */
public class IpAddressPart extends Address.Part
{
	private final int[] ids;

	public IpAddressPart()
	{
		ids = new int[0];
	}

	public IpAddressPart(byte[] octets)
	{
		ids = new int[octets.length];
		// Masked with 0xff so octets above 127 stay positive. For example, byte -64 gives 192.
		for (int i = 0; i < octets.length; i++)
			ids[i] = octets[i] & 0xff;
	}

	public final int[] getIds()
	{
		// A copy, so callers cannot change the ids.
		return (int[]) ids.clone();
	}
}
