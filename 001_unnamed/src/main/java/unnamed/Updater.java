package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Carries out one apply of a terminal's configuration. start writes the changes of every model
 * added that holds some (is enabled): a model is applied (a StatefulModel commits through its
 * codec), any other is refreshed. Then the pre-commit model takes the address of the final commit
 * model, a changed terminal address is switched to, the physical components and the refreshers are
 * read again. The notifiers are told once every model whose handler reports the outcome of its
 * write has done so: the lines those reports hold as warnings (type 1), then the end (type 2).
 * flush writes the changes made since.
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
	private boolean done;
	private final Set pending = new HashSet();
	private final List warnings = new ArrayList();
	private final ModelListener reports = new ModelListener()
	{
		public void modelChanged(ChangeEvent4 event)
		{
			reported(event);
		}
	};

	public Updater(ComponentDataSource source)
	{
		this.source = source;
	}

	public final synchronized void addModels(Collection added)
	{
		for (Iterator i = added.iterator(); i.hasNext();)
		{
			Object model = i.next();
			// A model added twice is kept once, so it is written once per pass.
			if (!models.contains(model))
			{
				// Anything that is not a DateTimeListenable throws ClassCastException here, and
				// later items are then not added.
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
		// Models are written before the address switch, so the writes still go to the old address.
		writeChanges(true);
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
		synchronized (this)
		{
			// Copied under the lock so that refresh() runs without holding it.
			toRefresh = refreshers.toArray();
		}
		for (int i = 0; i < toRefresh.length; i++)
		{
			((DateTimeListenable) toRefresh[i]).refresh();
		}
		synchronized (this)
		{
			// Set only after every refresh. Reports arriving earlier are held, so the notifiers
			// hear nothing before start ends.
			done = true;
		}
		tellWhenReported();
	}

	private void reported(ChangeEvent4 event)
	{
		synchronized (this)
		{
			// A report from a model that is not pending, or a second one from the same model, is
			// ignored.
			if (!pending.remove(event.getSource()))
			{
				return;
			}
			String[] lines = ((ModelEventInfo) event).arguments;
			if (lines != null)
			{
				warnings.addAll(Arrays.asList(lines));
			}
		}
		((DateTimeListenable) event.getSource()).removeListener(reports);
		tellWhenReported();
	}

	private void tellWhenReported()
	{
		Object[] toTell;
		String[] lines;
		synchronized (this)
		{
			// The notifiers are cleared once told, so each hears only once. With no notifiers, the
			// warnings are kept.
			if (!done || !pending.isEmpty() || notifiers.isEmpty())
			{
				return;
			}
			toTell = notifiers.toArray();
			notifiers.clear();
			lines = (String[]) warnings.toArray(new String[warnings.size()]);
		}
		// For example, with two warning lines each notifier gets type 1 with both lines and then
		// type 2. With no lines, it gets only type 2.
		DependantEvent warned = new DependantEvent(this, 1, lines);
		DependantEvent ended = new DependantEvent(this, 2);
		for (int i = 0; i < toTell.length; i++)
		{
			if (lines.length > 0)
			{
				((Notifier) toTell[i]).onDependantEvent(warned);
			}
			((Notifier) toTell[i]).onDependantEvent(ended);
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
		writeChanges(false);
	}

	private void writeChanges(boolean reporting)
	{
		Object[] all;
		synchronized (this)
		{
			all = models.toArray();
		}
		for (int i = 0; i < all.length; i++)
		{
			DateTimeListenable model = (DateTimeListenable) all[i];
			// A model that keeps an edit flag outside a task's read is written only while edited.
			if (!model.isEnabled() || model instanceof BaseModel && !(model instanceof StatefulModel) && !((BaseModel) model).isEdited())
			{
				continue;
			}
			// Only start waits for reports, and only from a StatefulModel backed by a ModuleTask.
			// flush does not wait.
			if (reporting && model instanceof StatefulModel && ((StatefulModel) model).getDataSource() instanceof ModuleTask)
			{
				synchronized (this)
				{
					// Marked pending before the listener is added and apply runs, so an immediate
					// report still counts.
					pending.add(model);
				}
				model.addListener(reports);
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
