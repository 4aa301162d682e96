package unnamed;

/**
 * Supplies the circuit tree of a connectable row: the tree-table model of its ports and circuits.
 */
public interface Provider
{
	/**
	 * The tree-table model of the row's ports and circuits.
	 */
	TreeTableModel getTreeModel();
}
