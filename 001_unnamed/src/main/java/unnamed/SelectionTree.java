package unnamed;

import javax.swing.tree.DefaultTreeSelectionModel;

/**
 * The selection of a circuit tree, kept by the tree model so that it can move the selection off a
 * node it removes; the tree view shares it as its selection model. One node at a time.
 */
public class SelectionTree extends DefaultTreeSelectionModel
{
	public SelectionTree()
	{
		// Single selection: adding a path replaces the node selected before.
		setSelectionMode(SINGLE_TREE_SELECTION);
	}
}
