package unnamed;

/**
 * The addressing of one network interface as edited: address, mask, whether it is enabled, its
 * duplex mode and its routing policy.
 */
public final class InterfaceState
{
	public final NetworkInterface iface;
	public IpAddress address;
	public IpAddress mask;
	public boolean enabled;
	public DuplexMode mode;
	public Policy policy;

	public InterfaceState(NetworkInterface iface, IpAddress address, IpAddress mask, boolean enabled, DuplexMode mode, Policy policy)
	{
		// Address and mask must not be null. Mode and policy may be null here, but their setters
		// refuse null.
		Preconditions.checkNotNull(iface, address, mask);
		this.iface = iface;
		this.address = address;
		this.mask = mask;
		this.enabled = enabled;
		this.mode = mode;
		this.policy = policy;
	}

	public void setAddress(IpAddress address)
	{
		Preconditions.checkNotNull(address);
		this.address = address;
	}

	public void setMask(IpAddress mask)
	{
		Preconditions.checkNotNull(mask);
		this.mask = mask;
	}

	public void setMode(DuplexMode mode)
	{
		Preconditions.checkNotNull(mode);
		this.mode = mode;
	}

	public void setPolicy(Policy policy)
	{
		Preconditions.checkNotNull(policy);
		this.policy = policy;
	}

	/**
	 * An interface whose saved state is taken up again is present once more.
	 */
	public static void restore(NetworkInterface iface)
	{
		// Only the interface's presence changes. No field of any state is touched.
		iface.setPresent(true);
	}

	public String toString()
	{
		// A null mode or policy prints as "null".
		return iface + " " + address + "/" + mask + (enabled ? " enabled" : " disabled") + " " + mode + " " + policy;
	}
}
