package unnamed;

/**
 * The radio at the far end of a radio card's link, by its terminal's IP address.
 */
public interface ChannelRef extends ModelListener2
{
	/**
	 * True while there is a far end; getPeerAddress is null otherwise.
	 */
	boolean hasPeer();

	/**
	 * The far-end terminal's address; null while there is no peer.
	 */
	IPv4Address getPeerAddress();
}
