package unnamed;

/**
 * The definition of one IP interface as the terminal or a settings file holds it: its type,
 * address and mask, and, when read from the addressing model, whether it is enabled, its duplex
 * mode and its policy.
 */
public final class InterfaceEntry
{
	public final InterfaceType type;
	public final IpAddress address;
	public final IpAddress mask;
	public final boolean enabled;
	public final DuplexMode mode;
	public final Policy policy;

	/**
	 * An address-only definition, as saved in a settings file.
	 */
	public InterfaceEntry(InterfaceType type, IPv4Address address, IPv4Address mask)
	{
		// Entries read from a settings file are always disabled and have no duplex mode or policy.
		this(type, toIpAddress(address), toIpAddress(mask), false, null, null);
	}

	public InterfaceEntry(InterfaceType type, IpAddress address, IpAddress mask, boolean enabled, DuplexMode mode, Policy policy)
	{
		this.type = type;
		this.address = address;
		this.mask = mask;
		this.enabled = enabled;
		this.mode = mode;
		this.policy = policy;
	}

	private static IpAddress toIpAddress(IPv4Address address)
	{
		// An IpAddress is kept as it is. Any other IPv4Address is parsed again from its dotted
		// form, with no host lookup.
		return address instanceof IpAddress ? (IpAddress)address : IpAddress.fromString(address.toDotString());
	}

	public String toString()
	{
		return type + " " + address + "/" + mask;
	}
}
