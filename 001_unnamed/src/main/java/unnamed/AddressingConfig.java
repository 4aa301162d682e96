package unnamed;

/**
 * The terminal-wide part of the IP addressing: the default gateway, 0.0.0.0 when there is none.
 * Configs with the same gateway are equal.
 */
public final class AddressingConfig
{
	public final IpAddress gateway;

	public AddressingConfig()
	{
		// No gateway is kept as 0.0.0.0.
		this(IpAddress.fromString("0.0.0.0"));
	}

	public AddressingConfig(IpAddress gateway)
	{
		// Refusing null lets equals and hashCode use the gateway unchecked.
		Preconditions.checkNotNull(gateway);
		this.gateway = gateway;
	}

	public boolean equals(Object other)
	{
		// Null gives false, as instanceof fails for it.
		return other instanceof AddressingConfig && ((AddressingConfig)other).gateway.equals(gateway);
	}

	public int hashCode()
	{
		return gateway.hashCode();
	}

	public String toString()
	{
		return "gateway " + gateway;
	}
}
