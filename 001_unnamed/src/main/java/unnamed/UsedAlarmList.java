package unnamed;

import java.util.ArrayList;
import java.util.List;

import wmt.common.framework.EventOID;

/**
 * The alarm definitions of the terminal that are in use: those of the definitions registry whose
 * index the alarm-in-use model flags, worked out again whenever either changes. Models that map
 * alarm actions to these definitions request their configuration from this list; a request is
 * answered at once when the list is loaded and otherwise when it next loads.
 */
public class UsedAlarmList extends AbstractModel implements DefinitionSource, UsedAlarmDefinitions
{
	private final EventRegistry definitions;
	private final AlarmIsUsed alarmIsUsed;
	private final List models = new ArrayList();
	private final List waiting = new ArrayList();
	private EventDefinition[] used = new EventDefinition[0];

	public UsedAlarmList(EventRegistry definitions, AlarmIsUsed alarmIsUsed, Context context)
	{
		super(context);
		Preconditions.checkNotNull(definitions, alarmIsUsed);
		this.definitions = definitions;
		this.alarmIsUsed = alarmIsUsed;
		register(definitions);
		register(alarmIsUsed);
	}

	public void load()
	{
		EventDefinition[] all = definitions.getDefinitions();
		List list = new ArrayList();
		for (int i = 0; i < all.length; i++)
			if (alarmIsUsed.isUsed(all[i].index))
				list.add(all[i]);
		synchronized (this)
		{
			used = (EventDefinition[])list.toArray(new EventDefinition[list.size()]);
		}
		super.load();
		// Models that requested while the list was not loaded are answered here.
		answerWaiting();
	}

	public final synchronized EventDefinition[] getDefinitions()
	{
		return (EventDefinition[])used.clone();
	}

	public final synchronized EventDefinition getDefinition(int index)
	{
		for (int i = 0; i < used.length; i++)
			if (used[i].index == index)
				return used[i];
		// Unlike getDefinition(EventOID), an index not in use throws instead of giving null.
		throw new IllegalArgumentException("No alarm in use with index " + index);
	}

	public final synchronized EventDefinition getDefinition(EventOID oid)
	{
		for (int i = 0; i < used.length; i++)
			if (used[i].oid.equals(oid))
				return used[i];
		return null;
	}

	public final EventDefinition find(EventOID oid)
	{
		return getDefinition(oid);
	}

	// ---- ConfigSource

	public final synchronized void addModel(StatefulModel model)
	{
		if (!models.contains(model))
			models.add(model);
	}

	public final synchronized void removeModel(StatefulModel model)
	{
		models.remove(model);
		waiting.remove(model);
	}

	/**
	 * Every registered model is queued once, whatever the kind, which is not looked at.
	 */
	public final void request(int kind)
	{
		synchronized (this)
		{
			for (int i = 0; i < models.size(); i++)
				if (!waiting.contains(models.get(i)))
					waiting.add(models.get(i));
		}
		// Runs outside the lock, as answerWaiting takes the lock itself only while copying the
		// queue.
		if (isLoaded())
			answerWaiting();
	}

	/**
	 * Drops pending requests only; registered models stay and the next request queues them again.
	 */
	public final synchronized void cancel()
	{
		waiting.clear();
	}

	public final int getState()
	{
		return 0;
	}

	private void answerWaiting()
	{
		Object[] copy;
		// The queue is copied and cleared under the lock and the models are called outside it, so
		// a model may call request or removeModel from handleResult.
		synchronized (this)
		{
			copy = waiting.toArray();
			waiting.clear();
		}
		for (int i = 0; i < copy.length; i++)
			((StatefulModel)copy[i]).handleResult(new ConfigResult(ResultStatus.EMPTY, null));
	}
}
