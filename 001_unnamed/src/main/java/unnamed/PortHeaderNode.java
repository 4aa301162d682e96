package unnamed;

/**
 * The header row of a free port, shown under the device's own group while the port carries no wire.
 */
public class PortHeaderNode extends UnallocatedNode
{
	public PortHeaderNode(PortSelector port)
	{
		// Everything comes from UnallocatedNode for this port.
		super(port);
	}
}
