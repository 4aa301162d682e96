package unnamed;

/**
 * The IPv4 address value of Ipv4AddressSetting: an IPv4Address read from the octets of the terminal.
 */
public class Ipv4AddressValue extends IPv4Address
{
	/**
	 * The octets go to IPv4Address unchanged.
	 */
	public Ipv4AddressValue(byte[] bytes)
	{
		super(bytes);
	}
}
