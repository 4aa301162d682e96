package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * An alarm tree whose alarms can be ticked, as the panels that pick alarms show it. The selection
 * keeps only alarms still in use when the tree is built again.
 */
public final class SelectableAlarmTreeModel extends AlarmTreeModel
{
	private final Set selected = new LinkedHashSet();

	public SelectableAlarmTreeModel(UsedAlarmDefinitionsModel usedDefinitions, Startable alarmStatus, Owner owner)
	{
		super(owner, usedDefinitions, alarmStatus);
	}

	public void load()
	{
		super.load();
		// Pruned after the rebuild, since only alarms in the new tree may stay selected.
		prune();
	}

	public void onEvent(ChangeEvent4 event)
	{
		super.onEvent(event);
		prune();
	}

	private void prune()
	{
		synchronized (selected)
		{
			for (Iterator it = selected.iterator(); it.hasNext();)
			{
				if (!contains((EventDefinition) it.next()))
				{
					it.remove();
				}
			}
		}
	}

	public final boolean isSelected(EventDefinition definition)
	{
		synchronized (selected)
		{
			return selected.contains(definition);
		}
	}

	public final void setSelected(EventDefinition definition, boolean flag)
	{
		boolean changed;
		synchronized (selected)
		{
			// add and remove report whether the set changed, so ticking a ticked alarm reloads
			// nothing.
			changed = flag ? selected.add(definition) : selected.remove(definition);
		}
		if (changed)
		{
			reloadData(true);
		}
	}

	public final EventDefinition[] getSelected()
	{
		synchronized (selected)
		{
			// The linked set keeps tick order, so the array lists alarms in the order they were
			// ticked.
			List list = new ArrayList(selected);
			return (EventDefinition[]) list.toArray(new EventDefinition[list.size()]);
		}
	}
}
