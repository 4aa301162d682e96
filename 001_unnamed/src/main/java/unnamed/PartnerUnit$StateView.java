package unnamed;

/**
 * Shows the pairing state of a unit: whether it is connected and paired, and for a paired unit
 * its protection type, its role and the addresses of both units.
 */
public interface PartnerUnit$StateView
{
	void setConnected(boolean connected);

	void setPaired(boolean paired);

	/**
	 * Meaningful only for a paired unit, as are the role and the addresses.
	 */
	void setProtectionType(ProtectionType type);

	/**
	 * True when this unit has the primary role of the pair.
	 */
	void setPrimary(boolean primary);

	void setLocalAddress(IPv4Address address);

	void setRemoteAddress(IPv4Address address);
}
