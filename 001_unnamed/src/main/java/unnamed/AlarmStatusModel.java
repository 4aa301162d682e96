package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

/**
 * The alarms in use as a tree: a root, one branch per severity (most severe first) and one leaf
 * per alarm. Whether an alarm is raised is asked of the alarm status sensor. The tree is built
 * again whenever the used alarms or the alarm states change.
 */
public class AlarmStatusModel extends AbstractModel
{
	private final UsedAlarmList usedAlarms;
	private final Startable alarmStatus;
	private final DefaultTreeModel tree = new DefaultTreeModel(new DefaultMutableTreeNode("Alarms"));

	public AlarmStatusModel(Context context, UsedAlarmList usedAlarms, Startable alarmStatus)
	{
		super(context);
		Preconditions.checkNotNull(usedAlarms, alarmStatus);
		this.usedAlarms = usedAlarms;
		this.alarmStatus = alarmStatus;
		register(usedAlarms);
		register(alarmStatus);
	}

	/**
	 * The tree is rebuilt before the inherited load step runs.
	 */
	public void load()
	{
		rebuild();
		super.load();
	}

	private void rebuild()
	{
		EventDefinition[] definitions = usedAlarms.getDefinitions();
		// Collects each distinct non-null severity once. Definitions without a severity end up in
		// no branch, so they are left out of this tree.
		List severities = new ArrayList();
		for (int i = 0; i < definitions.length; i++)
			if (definitions[i].severity != null && !severities.contains(definitions[i].severity))
				severities.add(definitions[i].severity);
		// Reverse of Severity's natural order. Severity has to be Comparable or the sort throws
		// ClassCastException.
		Collections.sort(severities, Collections.reverseOrder());
		// The new tree is built on a separate root and swapped in with one setRoot, so a
		// half-built tree is never installed.
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("Alarms");
		for (int s = 0; s < severities.size(); s++)
		{
			DefaultMutableTreeNode branch = new DefaultMutableTreeNode(severities.get(s));
			for (int i = 0; i < definitions.length; i++)
				if (severities.get(s).equals(definitions[i].severity))
					branch.add(new DefaultMutableTreeNode(definitions[i], false));
			root.add(branch);
		}
		// DefaultTreeModel.setRoot notifies the tree's listeners of a structure change.
		synchronized (tree)
		{
			tree.setRoot(root);
		}
	}

	public final TreeModel getTree()
	{
		return tree;
	}

	/**
	 * Whether the alarm is raised; false while the status sensor has not started.
	 */
	public final boolean isRaised(EventDefinition definition)
	{
		if (!alarmStatus.isStarted())
			return false;
		// The request carries the definition in and the answer out.
		Request request = new Request(definition);
		alarmStatus.query(request);
		return request.getResult();
	}
}
