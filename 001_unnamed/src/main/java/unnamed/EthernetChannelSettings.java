package unnamed;

/**
 * The spanning tree settings of the two Ethernet channels of a link, with their default bridge
 * mode and the capacity each channel carries.
 */
public interface EthernetChannelSettings
{
	ChannelRstpState[] getChannels();

	void setChannels(ChannelRstpState[] channels);

	BridgeMode getDefaultValues();

	/**
	 * The capacity the given channel carries.
	 */
	int getChannelCache(int channel);
}
