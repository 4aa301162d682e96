package unnamed;

import java.util.ArrayList;
import java.util.List;

import wmt.common.framework.EventOID;

/**
 * The alarm definitions of the terminal that are in use: those of the definitions model whose
 * index the is-used model flags. The list is worked out again whenever either model changes.
 */
public final class UsedAlarmDefinitionsModel extends AbstractModel implements UsedAlarmDefinitions
{
	private final EventRegistry definitions;
	private final AlarmIsUsedModel used;
	private EventDefinition[] usedDefinitions = new EventDefinition[0];

	public UsedAlarmDefinitionsModel(EventRegistry definitions, AlarmIsUsedModel used, Owner owner)
	{
		super(owner);
		if (definitions == null || used == null)
		{
			throw new NullPointerException();
		}
		this.definitions = definitions;
		this.used = used;
		register(definitions);
		register(used);
	}

	public void load()
	{
		// Keeps the registry's order; a definition stays only when the is-used model flags its
		// index.
		EventDefinition[] all = definitions.getDefinitions();
		List list = new ArrayList();
		for (int i = 0; i < all.length; i++)
		{
			if (used.isUsed(all[i].index))
			{
				list.add(all[i]);
			}
		}
		// The list is built outside the lock and only the swap is guarded, so readers see either
		// the old array or the new one, never a partly built one.
		synchronized (this)
		{
			usedDefinitions = (EventDefinition[]) list.toArray(new EventDefinition[list.size()]);
		}
		super.load();
		fireChanged();
	}

	public final synchronized EventDefinition[] getDefinitions()
	{
		// Callers get a copy, so changing the returned array leaves the list alone.
		return (EventDefinition[]) usedDefinitions.clone();
	}

	public final synchronized int getCount()
	{
		return usedDefinitions.length;
	}

	/**
	 * The used definition of the OID; null when the alarm is not defined or not in use.
	 */
	public final synchronized EventDefinition find(EventOID oid)
	{
		for (int i = 0; i < usedDefinitions.length; i++)
		{
			if (usedDefinitions[i].oid.equals(oid))
			{
				return usedDefinitions[i];
			}
		}
		return null;
	}
}
