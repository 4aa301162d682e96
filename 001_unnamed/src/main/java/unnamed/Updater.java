package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Carries out one apply of a terminal's configuration. start writes the changes of every model
 * added that holds some (is enabled): a model is applied (a StatefulModel commits through its
 * codec), any other is refreshed. Then the pre-commit model takes the address of the final commit
 * model, a changed terminal address is switched to, the physical components and the refreshers are
 * read again and the notifiers are told (type 2). flush writes the changes made since.
 */
public final class Updater
{
	private final ComponentDataSource source;
	private final List models = new ArrayList();
	private final List notifiers = new ArrayList();
	private final List refreshers = new ArrayList();
	private ConfigListener2 afterModel;
	private ConfigListener2 preModel;
	private IPv4Address newAddress;
	private KindTarget target;
	private boolean started;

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
	 * The target is switched to the address once the changes have been written.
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

	/**
	 * Runs once; later calls do nothing.
	 */
	public final void start()
	{
		synchronized (this)
		{
			if (started)
			{
				return;
			}
			started = true;
		}
		writeChanges();
		if ((preModel != null) && (afterModel != null) && (afterModel.getPreferredAddress() != null))
		{
			preModel.setAddress(afterModel.getPreferredAddress());
		}
		if ((newAddress != null) && (target != null))
		{
			target.applyKind(newAddress);
		}
		if (source instanceof DateTimeListenable)
		{
			((DateTimeListenable) source).refresh();
		}
		Object[] toRefresh;
		Object[] toTell;
		synchronized (this)
		{
			toRefresh = refreshers.toArray();
			toTell = notifiers.toArray();
		}
		for (int i = 0; i < toRefresh.length; i++)
		{
			((DateTimeListenable) toRefresh[i]).refresh();
		}
		DependantEvent done = new DependantEvent(this, 2);
		for (int i = 0; i < toTell.length; i++)
		{
			((Notifier) toTell[i]).onDependantEvent(done);
		}
	}

	/**
	 * Writes the changes made since start; before start it does nothing.
	 */
	public final void flush()
	{
		synchronized (this)
		{
			if (!started)
			{
				return;
			}
		}
		writeChanges();
	}

	private void writeChanges()
	{
		Object[] all;
		synchronized (this)
		{
			all = models.toArray();
		}
		for (int i = 0; i < all.length; i++)
		{
			DateTimeListenable model = (DateTimeListenable) all[i];
			if (!model.isEnabled())
			{
				continue;
			}
			if (model instanceof BaseModel)
			{
				((BaseModel) model).apply();
			}
			else
			{
				model.refresh();
			}
		}
	}
}
