package unnamed;

/**
 * Told the address of the partner unit that was chosen.
 */
public interface PartnerUnit$AddressCallback
{
	/**
	 * Called with the partner address that was chosen.
	 */
	void accept(IPv4Address address);
}
