package unnamed;

/**
 * The peer model of a radio card: the IP address and context of the radio at the far end of its
 * link, as the listener reads them from the terminal. There is a peer when both are known.
 */
public class AgcMonitor extends RadioModel implements ChannelMap, ChannelRef
{
	private IPv4Address peerAddress;
	private ContextId peerContext;

	public AgcMonitor(Context context)
	{
		super(context);
	}

	public final synchronized boolean hasPeer()
	{
		return peerAddress != null && peerContext != null;
	}

	public final synchronized IPv4Address getPeerAddress()
	{
		// A half-known peer reads as none: both getters give null unless both parts are set.
		return hasPeer() ? peerAddress : null;
	}

	public final synchronized ContextId getPeerContext()
	{
		return hasPeer() ? peerContext : null;
	}

	/**
	 * The peer as read; a null part means there is no peer.
	 */
	public final synchronized void setPeer(IPv4Address address, ContextId context)
	{
		// Both parts are replaced together under the lock, so a reader never sees one part from an
		// earlier read.
		this.peerAddress = address;
		this.peerContext = context;
	}
}
