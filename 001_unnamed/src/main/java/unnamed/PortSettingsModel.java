package unnamed;

/**
 * The terminal's IP address model as the logical component model reads it: the interface of a
 * scope, the address set on an interface, and the interface that holds an address.
 */
public interface PortSettingsModel
{
	NetworkInterface findForScope(InterfaceType scope);

	IPv4Address toAddress(NetworkInterface networkInterface);

	/**
	 * Null when no interface holds the address.
	 */
	NetworkInterface findByAddress(IPv4Address address);
}
