package unnamed;

/**
 * The IPv4 address value of Ipv4AddressSetting: an IPv4Address read from the octets of the terminal.
 */
public class km extends IPv4Address
{
	public km(byte[] bytes)
	{
		super(bytes);
	}
}
