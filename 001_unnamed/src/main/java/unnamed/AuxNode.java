package unnamed;

/**
 * The row of a fixed wire: an auxiliary port whose circuit cannot be edited.
 */
public class AuxNode extends UnallocatedNode
{
	public AuxNode(PortSelector port)
	{
		super(port);
	}

	public String getToolTip()
	{
		// The same fixed text for every auxiliary row.
		return "Auxiliary port, not editable";
	}
}
