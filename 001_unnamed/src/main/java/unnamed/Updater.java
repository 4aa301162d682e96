package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Carries out one apply of a terminal's configuration. The models added that hold changes
 * (enabled) are refreshed, which writes their changes, and the updater waits for each to report
 * (action 0 success, otherwise failure with its arguments as messages). When all have reported, or
 * flush gives up on the rest, a changed terminal address is switched to, the physical components
 * and the refreshers are read again and the notifiers are told: type 2 when all went well, 5 with
 * the failure messages otherwise. Once committed, the pre-commit model takes the address of the
 * final commit model.
 */
public final class Updater implements ModelListener
{
	private final ComponentDataSource source;
	private final List models = new ArrayList();
	private final List pending = new ArrayList();
	private final List failures = new ArrayList();
	private final List notifiers = new ArrayList();
	private final List refreshers = new ArrayList();
	private ConfigListener2 afterModel;
	private ConfigListener2 preModel;
	private IPv4Address newAddress;
	private KindTarget target;
	private boolean started;
	private boolean finished;

	public Updater(ComponentDataSource source)
	{
		this.source = source;
	}

	public final synchronized void addModels(Collection added)
	{
		for (Iterator i = added.iterator(); i.hasNext();)
		{
			Object model = i.next();
			if (!models.contains(model))
			{
				models.add((DateTimeListenable) model);
			}
		}
	}

	/**
	 * The target is switched to the address once the apply has succeeded.
	 */
	public final synchronized void changeAddress(IPv4Address address, KindTarget target)
	{
		this.newAddress = address;
		this.target = target;
	}

	public final synchronized void addCommitModels(ConfigListener2 afterModel, ConfigListener2 preModel)
	{
		this.afterModel = afterModel;
		this.preModel = preModel;
	}

	public final synchronized void addNotifier(Notifier notifier)
	{
		notifiers.add(notifier);
	}

	public final synchronized void addNotifier(DateTimeListenable refresher)
	{
		refreshers.add(refresher);
	}

	public final void start()
	{
		Object[] toApply;
		synchronized (this)
		{
			if (started)
			{
				return;
			}
			started = true;
			for (Iterator i = models.iterator(); i.hasNext();)
			{
				DateTimeListenable model = (DateTimeListenable) i.next();
				if (model.isEnabled())
				{
					pending.add(model);
				}
			}
			toApply = pending.toArray();
		}
		for (int i = 0; i < toApply.length; i++)
		{
			((DateTimeListenable) toApply[i]).addListener(this);
		}
		for (int i = 0; i < toApply.length; i++)
		{
			((DateTimeListenable) toApply[i]).refresh();
		}
		checkDone();
	}

	public final void modelChanged(ChangeEvent4 event)
	{
		Object model = event.getSource();
		synchronized (this)
		{
			if (!pending.remove(model))
			{
				return;
			}
			if ((event instanceof ModelEventInfo) && (((ModelEventInfo) event).action != 0))
			{
				ModelEventInfo info = (ModelEventInfo) event;
				failures.add(info.name + " failed");
				if (info.arguments != null)
				{
					for (int i = 0; i < info.arguments.length; i++)
					{
						failures.add(info.arguments[i]);
					}
				}
			}
		}
		((DateTimeListenable) model).removeListener(this);
		checkDone();
	}

	/**
	 * Stops the models that have not reported yet and ends the apply with them as failures.
	 */
	public final void flush()
	{
		Object[] left;
		synchronized (this)
		{
			if (!started)
			{
				return;
			}
			left = pending.toArray();
			pending.clear();
			for (int i = 0; i < left.length; i++)
			{
				failures.add(left[i] + " was not applied");
			}
		}
		for (int i = 0; i < left.length; i++)
		{
			((DateTimeListenable) left[i]).removeListener(this);
			((DateTimeListenable) left[i]).stop();
		}
		checkDone();
	}

	private void checkDone()
	{
		boolean success;
		String[] messages;
		Object[] toRefresh;
		Object[] toTell;
		synchronized (this)
		{
			if (finished || !started || !pending.isEmpty())
			{
				return;
			}
			finished = true;
			success = failures.isEmpty();
			messages = (String[]) failures.toArray(new String[failures.size()]);
			toRefresh = refreshers.toArray();
			toTell = notifiers.toArray();
		}
		if (success && (preModel != null) && (afterModel != null) && (afterModel.getPreferredAddress() != null))
		{
			preModel.setAddress(afterModel.getPreferredAddress());
		}
		if (success && (newAddress != null) && (target != null))
		{
			target.applyKind(newAddress);
		}
		if (source instanceof DateTimeListenable)
		{
			((DateTimeListenable) source).refresh();
		}
		for (int i = 0; i < toRefresh.length; i++)
		{
			((DateTimeListenable) toRefresh[i]).refresh();
		}
		DependantEvent result = success ? new DependantEvent(this, 2) : new DependantEvent(this, 5, messages);
		for (int i = 0; i < toTell.length; i++)
		{
			((Notifier) toTell[i]).onDependantEvent(result);
		}
	}
}
