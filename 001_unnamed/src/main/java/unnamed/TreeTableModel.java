package unnamed;

import javax.swing.tree.TreeModel;

/**
 * A tree whose rows also have columns: column values and editing are asked per tree node.
 * getColumnClass gives TreeTableModel.class for the column that shows the tree itself.
 */
public interface TreeTableModel extends TreeModel
{
	int getColumnCount();

	String getColumnName(int column);

	Class getColumnClass(int column);

	/**
	 * Values and editing are asked per tree node, not per row index.
	 */
	Object getValueAt(Object node, int column);

	boolean isCellEditable(Object node, int column);

	void setValueAt(Object value, Object node, int column);
}
