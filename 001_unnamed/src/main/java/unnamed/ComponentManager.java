package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps what one logical component holds at its location: the channels (models) it reads,
 * fetched once per component type and qualifier, the bindings attached to them, and the actions
 * queued on the component. Callbacks are told of every change. When its context builds module
 * models, a shared channel is the terminal's and any other is built among the component's own
 * models; else every channel comes from the context's component registry.
 */
public final class ComponentManager
{
	private final LogicalComponent owner;
	private final ConfigNode context;
	private final Mode mode;
	private final Binding delegate;
	private final ModuleModelBuilder modules;
	private final RootComponent models;

	/**
	 * Channels are keyed by type and qualifier so that each is fetched only once; insertion order
	 * fixes the order getChannels returns.
	 */
	private final Map channels = new LinkedHashMap();
	private final Set sharedKeys = new HashSet();
	/**
	 * Keys whose lookup returned null. Any key here makes the status FAILED until a later lookup
	 * finds the channel.
	 */
	private final Set missingKeys = new HashSet();
	private final Map bindings = new LinkedHashMap();
	private final List pending = new ArrayList();
	private final List callbacks = new ArrayList();
	private boolean bound = false;

	public ComponentManager(LogicalComponent owner, ConfigNode context, Mode mode, PhysicalLocation location, Binding delegate)
	{
		this.owner = owner;
		this.context = context;
		this.mode = mode;
		this.delegate = delegate;
		if (context instanceof ModuleModelBuilder)
		{
			this.modules = (ModuleModelBuilder) context;
			this.models = modules.open(owner, location);
		}
		else
		{
			this.modules = null;
			this.models = null;
		}
	}

	public void addCallback(Callback callback)
	{
		callbacks.add(callback);
	}

	/**
	 * Queues the action; it runs on the component at the next processPending.
	 */
	public void dispatch(ComponentAction action)
	{
		// The lock lets actions be queued while processPending is draining the queue.
		synchronized (pending)
		{
			pending.add(action);
		}
	}

	/**
	 * Runs the queued actions in order, then tells the callbacks if any ran.
	 */
	public void processPending()
	{
		Object[] actions;
		synchronized (pending)
		{
			// The queue is drained under the lock but the actions run outside it, so an action may
			// queue more; those wait for the next call.
			actions = pending.toArray();
			pending.clear();
		}
		for (int i = 0; i < actions.length; i++)
		{
			((ComponentAction) actions[i]).run(owner);
		}
		// Callbacks are told once per batch rather than once per action, and not at all when the
		// queue was empty.
		if (actions.length > 0)
		{
			fireChanged();
		}
	}

	/**
	 * The channel of the given type and qualifier, fetched from the registry on first use and
	 * kept. A channel made with multiple is shared with other components and read by location.
	 */
	public Object createChannel(ComponentType type, ConfigName key, boolean multiple)
	{
		ConfigKey channelKey = new ConfigKey(type, key);
		Object channel = channels.get(channelKey);
		if (channel == null)
		{
			channel = lookup(type, key, multiple);
			// A failed lookup is not cached, so the next call tries again.
			if (channel == null)
			{
				missingKeys.add(channelKey);
				return null;
			}
			missingKeys.remove(channelKey);
			channels.put(channelKey, channel);
			if (multiple)
			{
				sharedKeys.add(channelKey);
			}
			// Callbacks are told only when a new channel is added, not when a kept one is
			// returned.
			fireChanged();
		}
		return channel;
	}

	private Object lookup(ComponentType type, ConfigName key, boolean multiple)
	{
		if (modules != null)
		{
			// Shared channels come from the module builder; all others come from the component's
			// own models.
			return multiple ? modules.getSharedModel(type, key) : models.getModel(type, key, true);
		}
		if (!(context instanceof ComponentRegistry))
		{
			// With neither module models nor a registry, every channel counts as missing.
			return null;
		}
		return ((ComponentRegistry) context).getModel(type, key);
	}

	/**
	 * Scope 1 gives the channels this component holds alone (with module models, the
	 * configuration models built among them); a wider scope adds every model built among them
	 * and the channels it shares with other components; a scope below 1 gives none.
	 */
	public List getChannels(int scope)
	{
		List result = new ArrayList();
		if (scope < 1)
		{
			return result;
		}
		if (models != null)
		{
			result.addAll(models.getModels(scope));
			if (scope > 1)
			{
				for (Iterator i = sharedKeys.iterator(); i.hasNext();)
				{
					result.add(channels.get(i.next()));
				}
			}
			return result;
		}
		for (Iterator i = channels.entrySet().iterator(); i.hasNext();)
		{
			Map.Entry entry = (Map.Entry) i.next();
			// Scope 1 leaves out the shared channels.
			if (scope > 1 || !sharedKeys.contains(entry.getKey()))
			{
				result.add(entry.getValue());
			}
		}
		return result;
	}

	/**
	 * Attaches the binding to the channels of the given qualifier; it is bound at once if the
	 * manager is bound, else at the next refresh, and unbound at reset.
	 */
	public void bindChannel(ConfigName key, Binding binding)
	{
		List list = (List) bindings.get(key);
		if (list == null)
		{
			list = new ArrayList();
			bindings.put(key, list);
		}
		list.add(binding);
		// refresh binds only once, so a binding added after that must be bound here.
		if (bound)
		{
			binding.bind();
		}
		fireChanged();
	}

	/**
	 * Binds the component's delegate and every channel binding, once, and tells the callbacks.
	 */
	public void refresh()
	{
		// The bound flag makes binding happen once; later calls only tell the callbacks.
		if (!bound)
		{
			bound = true;
			// The delegate is bound before the channel bindings, and at reset it is unbound after
			// them.
			delegate.bind();
			for (Iterator i = allBindings().iterator(); i.hasNext();)
			{
				((Binding) i.next()).bind();
			}
		}
		fireChanged();
	}

	/**
	 * Unbinds everything, drops the channels, bindings and queued actions, and tells the
	 * callbacks.
	 */
	public void reset()
	{
		if (bound)
		{
			bound = false;
			for (Iterator i = allBindings().iterator(); i.hasNext();)
			{
				((Binding) i.next()).unbind();
			}
			delegate.unbind();
		}
		// Bindings are dropped even when nothing was bound, so a later refresh starts with none.
		bindings.clear();
		channels.clear();
		if (models != null)
		{
			models.reset();
		}
		sharedKeys.clear();
		missingKeys.clear();
		synchronized (pending)
		{
			pending.clear();
		}
		fireChanged();
	}

	/**
	 * Ghosted when no card is fitted at the location, failed when a channel could not be had
	 * from the registry, else OK.
	 */
	public ComponentStatus getStatus()
	{
		// A missing card takes precedence over failed lookups.
		if (mode == Mode.NONE)
		{
			return ComponentStatus.GHOSTED;
		}
		if (!missingKeys.isEmpty())
		{
			return ComponentStatus.FAILED;
		}
		return ComponentStatus.OK;
	}

	private List allBindings()
	{
		List result = new ArrayList();
		for (Iterator i = bindings.values().iterator(); i.hasNext();)
		{
			result.addAll((List) i.next());
		}
		return result;
	}

	private void fireChanged()
	{
		Object[] list = callbacks.toArray();
		for (int i = 0; i < list.length; i++)
		{
			((Callback) list[i]).call();
		}
	}
}
