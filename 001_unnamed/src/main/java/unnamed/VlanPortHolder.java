package unnamed;

/**
 * Holds how the Ethernet ports and channels are linked, as the links of one of the bridge modes.
 */
public interface VlanPortHolder
{
	PortAssignment[] getVlanPorts();

	void setVlanPorts(PortAssignment[] vlanPorts);
}
