package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A group of the circuit tree: either the device's own free ports (unallocated), or the circuits
 * from the device to one opposite pole. The unallocated group sorts first, the others by the
 * opposite pole's direction label.
 */
public class GroupNode extends DefaultMutableTreeNode implements Comparable
{
	private final Connectable device;
	private final Connectable connectable;

	public GroupNode(Connectable device)
	{
		this(device, null);
	}

	public GroupNode(Connectable device, Connectable connectable)
	{
		// The tree shows the opposite pole, or the device for the unallocated group.
		super(connectable == null ? device : connectable, true);
		this.device = device;
		this.connectable = connectable;
	}

	/**
	 * The opposite pole of the group's circuits; null for the unallocated group.
	 */
	public final Connectable getConnectable()
	{
		return connectable;
	}

	public final boolean isUnallocated()
	{
		return connectable == null;
	}

	public final boolean isRing()
	{
		return device.getConnection() == Link.RING;
	}

	public final int getCircuitCount()
	{
		return getChildCount();
	}

	/**
	 * The unallocated group stays while empty; a group of circuits only while it holds some.
	 */
	public final boolean hasConnections()
	{
		return isUnallocated() || getChildCount() > 0;
	}

	/**
	 * Invalid when one of its circuits is; the message is that of the first invalid one.
	 */
	public final CheckResult validate(GroupNode group)
	{
		// Checks the children of the group passed in; children that are not PortNode are skipped.
		for (int i = 0; i < group.getChildCount(); i++)
		{
			if (group.getChildAt(i) instanceof PortNode)
			{
				PortNode port = (PortNode)group.getChildAt(i);
				CheckResult result = port.validate(port);
				if (!result.isValid())
				{
					return result;
				}
			}
		}
		return CheckResult.VALID;
	}

	public int compareTo(Object o)
	{
		if (!(o instanceof GroupNode))
		{
			// This group sorts after anything that is not a group.
			return 1;
		}
		GroupNode other = (GroupNode)o;
		if (isUnallocated() || other.isUnallocated())
		{
			// Unallocated sorts first: -1 when only this one is, 1 when only the other is, 0 for
			// both.
			return (isUnallocated() ? 0 : 1) - (other.isUnallocated() ? 0 : 1);
		}
		return connectable.getDirectionLabel().compareTo(other.connectable.getDirectionLabel());
	}
}
