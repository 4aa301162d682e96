package unnamed;

import javax.swing.Icon;

/**
 * The kind or state of a node as shown to the user: a name with its icon.
 */
public interface NodeType {

	/**
	 * The name shown to the user for this kind or state.
	 */
	String getName();

	Icon getIcon();
}
