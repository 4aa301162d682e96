package unnamed;

/**
 * The codec of the RSTP settings of the Ethernet ports: RwprConfigCodec, which reads and writes the RWPR
 * enable, cost and priority of each port into the port settings it is given.
 */
public final class RwprConfigItem extends RwprConfigCodec
{
	/**
	 * Adds nothing to RwprConfigCodec; every argument goes straight to its constructor.
	 */
	public RwprConfigItem(String name, ConfigNode node, ConfigLink link, EthernetPortSettings settings)
	{
		super(name, node, link, settings);
	}
}
