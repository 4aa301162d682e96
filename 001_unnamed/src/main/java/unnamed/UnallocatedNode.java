package unnamed;

/**
 * A circuit tree row for a port of the device that no circuit uses.
 */
public class UnallocatedNode extends ReadOnlyNode
{
	public UnallocatedNode(PortSelector port)
	{
		super(port);
	}

	public String getToolTip()
	{
		// For example, "Port 3 is not allocated".
		return "Port " + getPort().portNumber + " is not allocated";
	}

	public String toString()
	{
		return getPort().toString();
	}
}
