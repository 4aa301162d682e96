package unnamed;

/**
 * The IP addressing of the terminal's network interfaces: address, mask, enabled flag, duplex
 * mode and routing policy of each, the interfaces that borrow the Ethernet address (unnumbered),
 * and the terminal-wide config.
 */
public interface InterfaceAddressing
{
	/**
	 * The interfaces that currently have settings.
	 */
	NetworkInterface[] getAllInterfaces();

	NetworkInterface getByType(InterfaceType type);

	IpAddress getAddress(NetworkInterface ix);

	void setAddress(NetworkInterface ix, IpAddress address);

	IpAddress getMask(NetworkInterface ix);

	void setMask(NetworkInterface ix, IpAddress mask);

	boolean isEnabled(NetworkInterface ix);

	void setEnabled(NetworkInterface ix, boolean enabled);

	DuplexMode getDuplex(NetworkInterface ix);

	void setDuplex(NetworkInterface ix, DuplexMode mode);

	Policy getPolicy(NetworkInterface ix);

	void setPolicy(NetworkInterface ix, Policy policy);

	/**
	 * True when the interface borrows the Ethernet address instead of having its own.
	 */
	boolean isUnnumbered(NetworkInterface ix);

	/**
	 * Takes no address: the interface is switched to borrowing the Ethernet address.
	 */
	void setUnnumbered(NetworkInterface ix);

	AddressingConfig getConfig();

	void setConfig(AddressingConfig config);
}
