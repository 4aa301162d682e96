package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The row of one circuit (wire) of a device in the circuit tree. Its start is the device's end of
 * the wire and its end is the opposite pole; rows are ordered by the device's port, among
 * themselves and among the read-only port rows.
 */
public class PortNode extends DefaultMutableTreeNode implements Comparable
{
	private final Wire wire;
	private final Connectable device;
	private final CircuitList circuits;

	public PortNode(Wire wire, Connectable device, CircuitList circuits)
	{
		// false: the row takes no children.
		super(wire, false);
		Preconditions.checkNotNull(wire, device, circuits);
		this.wire = wire;
		this.device = device;
		this.circuits = circuits;
	}

	public final Connectable getStartConnectable()
	{
		return wire.getSamePole(device);
	}

	public final int getStartIndex()
	{
		return wire.getSamePosition(device);
	}

	public final Connectable getEndConnectable()
	{
		return wire.getOppositePole(device);
	}

	public final int getEndIndex()
	{
		return wire.getOppositePosition(device);
	}

	public final String getLabel()
	{
		return wire.label;
	}

	public final String getName()
	{
		return wire.label;
	}

	public final boolean isEditable()
	{
		// A fixed wire is read-only.
		return !wire.fixed;
	}

	/**
	 * Invalid when an end is not a point of its pole or another circuit has the same name.
	 */
	public final CheckResult validate(PortNode node)
	{
		// Checks the node passed in, not this one.
		if (!node.wire.isUsable(false))
		{
			return CheckResult.invalid("Circuit '" + node.getName() + "' uses a port that does not exist");
		}
		if (node.circuits.isNameDuplicate(node.getName()))
		{
			return CheckResult.invalid("Circuit name '" + node.getName() + "' is used more than once");
		}
		return CheckResult.VALID;
	}

	public int compareTo(Object o)
	{
		if (o instanceof PortNode)
		{
			// Ordered by the device's port on this wire.
			return getStartIndex() - ((PortNode)o).getStartIndex();
		}
		if (o instanceof ReadOnlyNode)
		{
			return getStartIndex() - ((ReadOnlyNode)o).getPort().portNumber;
		}
		// Any other kind of node sorts before this one.
		return 1;
	}

	public String toString()
	{
		return wire.label;
	}
}
