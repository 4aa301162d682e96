/*
 * Rebuilds a Swing tree of the circuit list's wires on each load: one branch per kind in KINDS
 * order, leaves in wire order, and the new root is set on a model kept for the object's life, so
 * views bound to getTree stay attached.
 */
package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

/**
 * The circuits as a tree: one branch per connection kind that has circuits, and one leaf per
 * circuit, built again whenever the circuits change.
 */
public class CircuitTreeManager extends AbstractModel
{
	/**
	 * Branch order; a wire whose kind is not listed here appears in no branch.
	 */
	private static final ConnectionKind[] KINDS = {ConnectionKind.MAIN, ConnectionKind.AUX, ConnectionKind.NMS, ConnectionKind.TRIBUTARY, ConnectionKind.LINKABLE};

	private final CircuitList circuits;
	private final DefaultTreeModel tree = new DefaultTreeModel(new DefaultMutableTreeNode("Circuits"));

	public CircuitTreeManager(CircuitList circuits, Context context)
	{
		super(context);
		Preconditions.checkNotNull(circuits);
		this.circuits = circuits;
		register(circuits);
	}

	public void load()
	{
		Wire[] wires = circuits.getWires();
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("Circuits");
		for (int k = 0; k < KINDS.length; k++)
		{
			// Made on the first matching wire, so a kind without wires gets no branch.
			DefaultMutableTreeNode branch = null;
			for (int i = 0; i < wires.length; i++)
			{
				if (wires[i].kind != KINDS[k])
					continue;
				if (branch == null)
				{
					branch = new DefaultMutableTreeNode(KINDS[k]);
					root.add(branch);
				}
				branch.add(new DefaultMutableTreeNode(wires[i], false));
			}
		}
		synchronized (tree)
		{
			tree.setRoot(root);
		}
		super.load();
	}

	public final TreeModel getTree()
	{
		return tree;
	}
}
