package unnamed;

/**
 * Holds the RWPR states of the Ethernet ports and the bridge mode of operation they are used in.
 */
public interface PortListener
{
	ChannelRstpState[] getPortStates();

	/**
	 * Replaces the states of all ports at once.
	 */
	void setPortStates(ChannelRstpState[] states);

	BridgeMode getModeOfOperation();
}
