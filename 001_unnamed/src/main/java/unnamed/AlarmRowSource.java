package unnamed;

import java.awt.BorderLayout;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

/**
 * The alarms of the selected module: the alarms in use, grouped by severity, each shown active
 * or inactive as the module's alarm tree model reports it, with the number of active alarms
 * above. A severity group (and the root) is active while one of its alarms is.
 */
public final class AlarmRowSource extends BasePanel
{
	private static final ConfigKey alarmTree = new ConfigKey(ComponentType.alarmTreeModel, ConfigName.MODEL);

	private final JLabel summary = new JLabel();
	/**
	 * Empty until the first rebuild.
	 */
	private final JTree tree = new JTree(new DefaultTreeModel(null));
	private Object alarms;
	private int active;

	public AlarmRowSource()
	{
		super(new BorderLayout(0, 6));
		tree.setCellRenderer(new StatusTreeCellRenderer());
		tree.setRootVisible(true);
		tree.setShowsRootHandles(true);
		tree.setName("ActiveAlarmsTree");
		javax.swing.ToolTipManager.sharedInstance().registerComponent(tree);
		tree.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		add(summary, BorderLayout.NORTH);
		add(tree, BorderLayout.CENTER);
	}

	public final ConfigKey[] getRequiredKeys()
	{
		return new ConfigKey[] {alarmTree};
	}

	public final void bind(ContextSource context)
	{
		alarms = context.get(alarmTree);
		bindContext(context);
	}

	public final void onModelChanged(EventSource source, ChangeEvent4 event)
	{
		rebuild();
	}

	public final void refresh()
	{
		rebuild();
	}

	private void rebuild()
	{
		// Any other object, null included, gives no tree and the unavailable text.
		TreeModel source = null;
		if (alarms instanceof AlarmStatusModel)
			source = ((AlarmStatusModel) alarms).getTree();
		else if (alarms instanceof AlarmTreeModel)
			source = ((AlarmTreeModel) alarms).getTree();
		// Reset before convert, which adds each raised alarm to active.
		active = 0;
		AlarmTreeNode root = source == null ? null : convert((TreeNode) source.getRoot());
		tree.setModel(new DefaultTreeModel(root));
		// getRowCount grows as rows expand, so this loop opens every level, not just the first.
		for (int row = 0; row < tree.getRowCount(); row++)
			tree.expandRow(row);
		if (source == null)
			summary.setText("Alarm states are unavailable for the selected module.");
		else if (active == 0)
			summary.setText("No active alarms.");
		else
			summary.setText(active == 1 ? "1 active alarm." : active + " active alarms.");
	}

	/**
	 * Copies the node and its children as alarm nodes; a leaf is an alarm definition, a branch a
	 * severity group, active while one of its alarms is; only leaves carry a severity.
	 */
	private AlarmTreeNode convert(TreeNode node)
	{
		// A DefaultMutableTreeNode is read through its user object; any other node is used as it
		// is.
		Object item = node instanceof javax.swing.tree.DefaultMutableTreeNode ? ((javax.swing.tree.DefaultMutableTreeNode) node).getUserObject() : node;
		if (item instanceof EventDefinition)
		{
			EventDefinition definition = (EventDefinition) item;
			boolean raised = isRaised(definition);
			if (raised)
				active++;
			// A leaf's value is 1 when raised and 0 otherwise.
			return new AlarmTreeNode(definition.name, definition.name, new AlarmState(raised, false, definition.severity, raised ? 1 : 0));
		}
		int raisedChildren = 0;
		AlarmTreeNode[] children = new AlarmTreeNode[node.getChildCount()];
		for (int i = 0; i < children.length; i++)
		{
			children[i] = convert(node.getChildAt(i));
			AlarmState state = children[i].state;
			if (state.isActive())
				raisedChildren += Math.max(1, state.getValue());
		}
		// A null user object gives the label "null".
		String label = String.valueOf(item);
		AlarmTreeNode group = new AlarmTreeNode(label, label, new AlarmState(raisedChildren > 0, false, null, raisedChildren));
		for (int i = 0; i < children.length; i++)
			group.add(children[i]);
		return group;
	}

	private boolean isRaised(EventDefinition definition)
	{
		if (alarms instanceof AlarmStatusModel)
			return ((AlarmStatusModel) alarms).isRaised(definition);
		// Reached only for an AlarmTreeModel, since convert runs only when rebuild found one of
		// the two model kinds.
		return ((AlarmTreeModel) alarms).isRaised(definition);
	}
}
