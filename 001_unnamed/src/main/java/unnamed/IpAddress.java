package unnamed;

/**
 * An IPv4 address of a terminal or of one of its interfaces: an {@link IPv4Address} that keeps
 * its own type through parsing and masking, so connections and interface settings can be keyed
 * and compared by it.
 */
public class IpAddress extends IPv4Address {

	/**
	 * @param dotString an address in dotted form, or a host name to resolve.
	 */
	public IpAddress(String dotString) {
		super(dotString);
	}

	private IpAddress(String dotString, boolean doHostLookup) {
		super(dotString, doHostLookup);
	}

	private IpAddress(int[] octets) {
		super(octets);
	}

	/**
	 * Parses a dotted address without any host lookup.
	 * @param dotString the dotted address.
	 * @return the address.
	 */
	public static IpAddress fromString(String dotString) {
		// Unlike the public constructor, a host name is never resolved here.
		return new IpAddress(dotString, false);
	}

	/**
	 * @return the address in dotted form, as shown to the user.
	 */
	public final String format() {
		return toDotString();
	}

	/**
	 * @param mask the subnet mask.
	 * @return the bitwise AND of this address and the mask, the network address.
	 */
	public final IpAddress and(IpAddress mask) {
		return new IpAddress(and((IPv4Address) mask).toOctets());
	}
}
