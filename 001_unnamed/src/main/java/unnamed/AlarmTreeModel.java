package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

/**
 * The alarms in use as a tree for the alarm panels: a root, one branch per severity (most severe
 * first) and one leaf per alarm definition. Whether an alarm is raised is asked of the alarm
 * status sensor. The tree is built again whenever the used definitions change.
 */
public class AlarmTreeModel extends AbstractModel
{
	private final UsedAlarmDefinitionsModel usedDefinitions;
	private final Startable alarmStatus;
	private final DefaultTreeModel tree = new DefaultTreeModel(new DefaultMutableTreeNode("Alarms"));

	public AlarmTreeModel(Owner owner, UsedAlarmDefinitionsModel usedDefinitions, Startable alarmStatus)
	{
		super(owner);
		if (usedDefinitions == null || alarmStatus == null)
		{
			throw new NullPointerException();
		}
		this.usedDefinitions = usedDefinitions;
		this.alarmStatus = alarmStatus;
		// With this off, the onEvent override decides when the tree is rebuilt.
		autoReload = false;
		register(usedDefinitions);
		register(alarmStatus);
	}

	/**
	 * A change of the used definitions builds the tree again; a change of the alarm states is
	 * only passed on.
	 */
	public void onEvent(ChangeEvent4 event)
	{
		// Before the first load there is no tree to refresh; load() builds it in any case.
		if (event.getSource() == usedDefinitions && isLoaded())
		{
			rebuild();
		}
		// Every event is passed on, whether or not it caused a rebuild.
		super.onEvent(event);
	}

	public void load()
	{
		rebuild();
		super.load();
	}

	private void rebuild()
	{
		EventDefinition[] definitions = usedDefinitions.getDefinitions();
		// Each distinct non-null severity becomes one branch.
		List severities = new ArrayList();
		for (int i = 0; i < definitions.length; i++)
		{
			if (definitions[i].severity != null && !severities.contains(definitions[i].severity))
			{
				severities.add(definitions[i].severity);
			}
		}
		// Reverse of Severity's natural order; Severity has to be Comparable.
		Collections.sort(severities, Collections.reverseOrder());
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("Alarms");
		for (int s = 0; s < severities.size(); s++)
		{
			DefaultMutableTreeNode branch = new DefaultMutableTreeNode(severities.get(s));
			for (int i = 0; i < definitions.length; i++)
			{
				if (severities.get(s).equals(definitions[i].severity))
				{
					branch.add(new DefaultMutableTreeNode(definitions[i], false));
				}
			}
			root.add(branch);
		}
		// Definitions without a severity go straight under the root, after all the severity
		// branches.
		for (int i = 0; i < definitions.length; i++)
		{
			if (definitions[i].severity == null)
			{
				root.add(new DefaultMutableTreeNode(definitions[i], false));
			}
		}
		// The finished root replaces the old one in one step, and the tree's listeners are told of
		// the new structure.
		synchronized (tree)
		{
			tree.setRoot(root);
		}
	}

	public final TreeModel getTree()
	{
		return tree;
	}

	public final EventDefinition[] getDefinitions()
	{
		return usedDefinitions.getDefinitions();
	}

	/**
	 * Whether the alarm is raised; false while the status sensor has not started.
	 */
	public final boolean isRaised(EventDefinition definition)
	{
		if (!alarmStatus.isStarted())
		{
			return false;
		}
		Request request = new Request(definition);
		alarmStatus.query(request);
		return request.getResult();
	}

	/**
	 * The alarms in use that are raised now.
	 */
	public final EventDefinition[] getRaised()
	{
		// Sends one status query per used definition. The result is empty while the sensor has not
		// started, because isRaised then answers false.
		EventDefinition[] definitions = usedDefinitions.getDefinitions();
		List raised = new ArrayList();
		for (int i = 0; i < definitions.length; i++)
		{
			if (isRaised(definitions[i]))
			{
				raised.add(definitions[i]);
			}
		}
		return (EventDefinition[]) raised.toArray(new EventDefinition[raised.size()]);
	}

	final boolean contains(EventDefinition definition)
	{
		// Matching depends on EventDefinition.equals.
		return Arrays.asList(usedDefinitions.getDefinitions()).contains(definition);
	}
}
