package unnamed;

/**
 * The IP address and UDP port of a trap destination as the terminal keeps them: six octets, the
 * four of the address followed by the port, high byte first. As text the six octets are written
 * with dots, so "0.0.0.0.0.162" is address 0.0.0.0, port 162. An address of 0.0.0.0 means the
 * destination is not set.
 */
public final class IpAddressPort
{
	public final IPv4Address address;
	public final int port;

	public IpAddressPort(IPv4Address address, int port)
	{
		Preconditions.checkNotNull(address);
		// Limited to 0 through 65535 so the port fits the two octets of toBytes.
		if (port < 0 || port > 0xFFFF)
			throw new IllegalArgumentException("Invalid UDP port " + port);
		this.address = address;
		this.port = port;
	}

	/**
	 * Reads the six octets of the value; any other length throws IllegalArgumentException.
	 */
	public IpAddressPort(OctetStringValue value)
	{
		this(fromOctets(value.data));
	}

	/**
	 * Parses six dotted octets; anything else throws IllegalArgumentException.
	 */
	public IpAddressPort(String dotted)
	{
		this(fromOctets(parse(dotted)));
	}

	/**
	 * Lets the public constructors pass a parsed instance through the checked constructor.
	 */
	private IpAddressPort(IpAddressPort other)
	{
		this(other.address, other.port);
	}

	private static byte[] parse(String dotted)
	{
		// Limit -1 keeps trailing empty parts, so "1.2.3.4.5." has six parts and then fails on the
		// empty one.
		String[] parts = dotted.split("\\.", -1);
		if (parts.length != 6)
			throw new IllegalArgumentException("Expected six octets: " + dotted);
		byte[] octets = new byte[6];
		for (int i = 0; i < 6; i++)
		{
			// Text that is not a number throws NumberFormatException, which is an
			// IllegalArgumentException.
			int octet = Integer.parseInt(parts[i].trim());
			if (octet < 0 || octet > 255)
				throw new IllegalArgumentException("Invalid octet " + octet + " in " + dotted);
			octets[i] = (byte) octet;
		}
		return octets;
	}

	private static IpAddressPort fromOctets(byte[] octets)
	{
		if (octets == null || octets.length != 6)
			throw new IllegalArgumentException("Expected six octets");
		byte[] ip = new byte[4];
		System.arraycopy(octets, 0, ip, 0, 4);
		// High byte first, masked so each byte is unsigned. For example, 0x01 and 0xF4 give port
		// 500.
		int port = ((octets[4] & 0xFF) << 8) | (octets[5] & 0xFF);
		return new IpAddressPort(new IPv4Address(ip), port);
	}

	public boolean isUnset()
	{
		return address.equals(IPv4Address.ANY_ADDRESS);
	}

	public byte[] toBytes()
	{
		byte[] octets = new byte[6];
		System.arraycopy(address.toBytes(), 0, octets, 0, 4);
		// The casts keep the low eight bits of each byte, so port 500 gives 0x01 and 0xF4.
		octets[4] = (byte) (port >> 8);
		octets[5] = (byte) port;
		return octets;
	}

	public String toString()
	{
		return address.toDotString() + ":" + port;
	}
}
