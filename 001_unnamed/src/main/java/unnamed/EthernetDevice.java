package unnamed;

/**
 * A terminal with an Ethernet switch: besides the root model it tells how many Ethernet ports and
 * radio channels its switch has.
 */
public interface EthernetDevice extends RootModel
{
	/**
	 * The dashboard shows at most this many port rows.
	 */
	int getPortCount();

	int getChannelCount();
}
