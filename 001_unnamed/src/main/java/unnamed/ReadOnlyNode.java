package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A circuit tree row for a port that carries no editable circuit: its name cannot be edited. Rows
 * are ordered by port number.
 */
public abstract class ReadOnlyNode extends DefaultMutableTreeNode implements Comparable
{
	private final PortSelector port;

	public ReadOnlyNode(PortSelector port)
	{
		super(port, false);
		this.port = port;
	}

	public final PortSelector getPort()
	{
		return port;
	}

	public int compareTo(Object o)
	{
		if (o instanceof ReadOnlyNode)
		{
			// Rows sort by port number, and a PortNode sorts by its start index.
			return port.portNumber - ((ReadOnlyNode)o).port.portNumber;
		}
		if (o instanceof PortNode)
		{
			return port.portNumber - ((PortNode)o).getStartIndex();
		}
		// This row sorts before any other kind of object.
		return -1;
	}
}
