package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The root of a terminal's model tree. It holds the models put in under a component type (for
 * every qualifier), the models its table entry built on first use under a type and qualifier, and
 * the qualifiers bound to other roots, which answer for them. What it cannot answer goes to its
 * parent. Change events of the models it built are passed on to its own handlers with the model as
 * source. It also serves as the component registry of the models it builds, handing the component
 * questions to the logical components model.
 */
public class RootComponent implements ModelNode, ModelListener2, ComponentRegistry
{
	private final RootComponent parent;
	/**
	 * Keyed by component type alone, so one model answers for every qualifier.
	 */
	private final Map fixed = new HashMap();
	/**
	 * Keyed by type and qualifier. The insertion order is kept, so getModels and reset go through
	 * models in the order they were built.
	 */
	private final Map built = new LinkedHashMap();
	/**
	 * Keyed by qualifier. Each entry names the root that answers for it.
	 */
	private final Map scopes = new HashMap();
	private final ListenerList handlers = new ListenerList();
	private final EventHandler relay = new EventHandler()
	{
		public void onEvent(ChangeEvent4 event)
		{
			handlers.fire(event);
		}
	};

	/**
	 * While this is null, nothing is built here, and requests pass to a bound scope or the parent.
	 */
	public ModelTable.Entry tableBinding;

	public RootComponent(RootComponent parent)
	{
		this.parent = parent;
	}

	public final void put(ComponentType type, ModelListener2 model)
	{
		Preconditions.checkNotNull(type, model);
		synchronized (this)
		{
			fixed.put(type, model);
		}
	}

	public final void bind(ConfigName name, RootComponent scope)
	{
		Preconditions.checkNotNull(name, scope);
		synchronized (this)
		{
			scopes.put(name, scope);
		}
	}

	public final void addHandler(EventHandler handler)
	{
		Preconditions.checkNotNull(handler);
		handlers.add(handler);
	}

	public final void addListener(EventHandler handler)
	{
		addHandler(handler);
	}

	public final void removeListener(EventHandler handler)
	{
		handlers.remove(handler);
	}

	public final ModelListener2 getModel(ComponentType type, ConfigName name, boolean create)
	{
		Preconditions.checkNotNull(type, name);
		RootComponent scope;
		ConfigKey key = new ConfigKey(type, name);
		synchronized (this)
		{
			// Lookup order: a model put in, then a built model, then a bound scope, then a new
			// build, then the parent.
			ModelListener2 model = (ModelListener2) fixed.get(type);
			if (model == null)
			{
				model = (ModelListener2) built.get(key);
			}
			if (model != null)
			{
				return model;
			}
			scope = (RootComponent) scopes.get(name);
		}
		// A scope bound to this root itself is skipped, so the lookup cannot call itself forever.
		if ((scope != null) && (scope != this))
		{
			return scope.getModel(type, name, create);
		}
		if (create && (tableBinding != null))
		{
			// Built outside the lock, so two threads can build the same key at once. The one
			// stored first wins.
			ModelListener2 model = tableBinding.build(type, name);
			if (model != null)
			{
				synchronized (this)
				{
					// Another thread stored a model first. That one is returned, and this one gets
					// no relay listener.
					ModelListener2 other = (ModelListener2) built.get(key);
					if (other != null)
					{
						return other;
					}
					built.put(key, model);
				}
				// Only the stored model gets the relay, which lets reset detach it again.
				model.addListener(relay);
				return model;
			}
		}
		// Not found and not built here: the parent answers, or null at the top of the tree.
		return (parent == null) ? null : parent.getModel(type, name, create);
	}

	public final ModelListener2 getModel(ComponentType type, ConfigName name)
	{
		return getModel(type, name, true);
	}

	/**
	 * Level 1 gives the built models that hold configuration (CircuitInterface); a higher level
	 * gives every built model; a level below 1 gives none.
	 */
	public final List getModels(int level)
	{
		List result = new ArrayList();
		if (level < 1)
		{
			return result;
		}
		synchronized (this)
		{
			for (Iterator i = built.values().iterator(); i.hasNext();)
			{
				Object model = i.next();
				if ((level > 1) || (model instanceof CircuitInterface))
				{
					result.add(model);
				}
			}
		}
		return result;
	}

	/**
	 * Drops the built models, which are stopped and released; they are built again when next
	 * asked for.
	 */
	public final void reset()
	{
		Object[] models;
		synchronized (this)
		{
			// Copied and cleared under the lock. Detaching and releasing happen outside it.
			models = built.values().toArray();
			built.clear();
		}
		for (int i = 0; i < models.length; i++)
		{
			((ModelListener2) models[i]).removeListener(relay);
			if (models[i] instanceof BaseModel)
			{
				((BaseModel) models[i]).release();
			}
		}
	}

	/**
	 * Available when every built model is.
	 */
	public final boolean isAvailable()
	{
		Object[] models;
		synchronized (this)
		{
			// With no built models, the answer is true.
			models = built.values().toArray();
		}
		for (int i = 0; i < models.length; i++)
		{
			if (!((ModelListener2) models[i]).isAvailable())
			{
				return false;
			}
		}
		return true;
	}

	private ComponentRegistry components()
	{
		// Built on first use like any other model. It must implement ComponentRegistry, or the
		// cast fails.
		return (ComponentRegistry) getModel(ComponentType.logicalComponentsModel, ConfigName.primary, true);
	}

	public final LogicalComponent getByName(String name)
	{
		return components().getByName(name);
	}

	public final LogicalComponent[] getComponents()
	{
		return components().getComponents();
	}

	public final void addConnectionListener(ConnectionListener2 listener)
	{
		components().addConnectionListener(listener);
	}

	public final void addChangeListener(ModelChangeListener listener)
	{
		components().addChangeListener(listener);
	}

	public final ModelListener2 getRootComponent()
	{
		return components().getRootComponent();
	}
}
