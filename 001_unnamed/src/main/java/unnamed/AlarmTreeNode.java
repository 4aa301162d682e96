package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of the alarm tree: an alarm, or a group of alarms, with its name, the text shown for it
 * and its current state.
 */
public class AlarmTreeNode extends DefaultMutableTreeNode {

	/**
	 * Public and not final, so a node's state can be replaced as the alarm changes.
	 */
	public AlarmState state;

	private final String name;

	private final String displayName;

	public AlarmTreeNode(String name, String displayName, AlarmState state) {
		// The display name is the user object, so the tree shows it; the name is kept beside it.
		super(displayName);
		this.name = name;
		this.displayName = displayName;
		this.state = state;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return displayName;
	}
}
