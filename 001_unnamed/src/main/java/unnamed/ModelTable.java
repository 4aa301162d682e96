package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The table of model factories of a terminal. The program adds the factories that build its
 * models (a TaskFactoryBase, AbstractModuleFactory or ComponentBuilderBase through the of
 * adapters, or any Factory); a root component registers with the table and gets an Entry that
 * builds each model it is asked for on first use, asking the factories in the order they were
 * added. Each model is built in a context of its own, named after its type and qualifier, that
 * runs on the table's terminal and reports to its manager. As a module host it hands out the
 * models of the root registered last.
 */
public class ModelTable implements ModuleHost
{
	/**
	 * Builds the model of a component type for one registered root, or returns null when it does
	 * not build that type.
	 */
	public interface Factory
	{
		/**
		 * Returning null passes the request on to the next factory.
		 */
		ModelListener2 create(ComponentType type, ConfigName name, Entry entry);
	}

	/**
	 * What one root registered: its model node, the point and link its models address and the
	 * model they belong to. Factories fetch the models they depend on through it.
	 */
	public final class Entry
	{
		public final ModelNode root;
		public final ContextNode node;
		public final ConfigLink link;
		/**
		 * May be null; register checks only root and link.
		 */
		public final ModelListener2 owner;

		Entry(ModelNode root, ContextNode node, ConfigLink link, ModelListener2 owner)
		{
			this.root = root;
			this.node = node;
			this.link = link;
			this.owner = owner;
		}

		public final ModelListener2 build(ComponentType type, ConfigName name)
		{
			Object[] copy;
			// Copied under the lock, so a factory added meanwhile does not disturb the loop and no
			// factory runs while the lock is held.
			synchronized (factories)
			{
				copy = factories.toArray();
			}
			// Factories are asked in the order they were added; the first non-null model wins,
			// null when none builds the type.
			for (int i = 0; i < copy.length; i++)
			{
				ModelListener2 model = ((Factory) copy[i]).create(type, name, this);
				if (model != null)
				{
					return model;
				}
			}
			return null;
		}

		public final ModelListener2 getModel(ComponentType type, ConfigName name)
		{
			// create is true, so a dependency not built yet is built now, through the factories.
			return root.getModel(type, name, true);
		}

		/**
		 * The context a model of the type and qualifier is built in.
		 */
		public final ModuleContext contextFor(ComponentType type, ConfigName name)
		{
			// With no node or no container the owner is named "terminal".
			CircuitPoint container = (node == null) ? null : node.getContainer();
			String ownerName = (container == null) ? "terminal" : container.getName();
			// Type T with qualifier Q gives the name "T.Q" and the label "T", as their toString
			// gives them.
			return new ModelContext(type + "." + name, type.toString(), ownerName);
		}
	}

	/**
	 * The context of one model built by the table.
	 */
	private final class ModelContext implements ModuleContext
	{
		private final String name;
		private final String label;
		private final String ownerName;

		ModelContext(String name, String label, String ownerName)
		{
			this.name = name;
			this.label = label;
			this.ownerName = ownerName;
		}

		public String getName()
		{
			return name;
		}

		public String getLabel()
		{
			return label;
		}

		public String getOwner()
		{
			return ownerName;
		}

		public ConfigListener getManager()
		{
			return manager;
		}

		public Context3 getContext()
		{
			return terminal;
		}

		/**
		 * Goes to the manager, or to the error stream when there is none.
		 */
		public void deliver(Message event, SessionContext session)
		{
			if (manager != null)
			{
				manager.handleNode(event);
			}
			else
			{
				// With no manager the event is only printed.
				System.err.println(name + ": " + event);
			}
		}

		public String toString()
		{
			return name;
		}
	}

	/**
	 * Its lock also guards registered.
	 */
	private final List factories = new ArrayList();
	private final Context3 terminal;
	private final ConfigListener manager;
	private Entry registered;
	private ModuleModelBuilder modules;

	/**
	 * Models run with no terminal context and no manager.
	 */
	public ModelTable()
	{
		this(null, null);
	}

	/**
	 * Either may be null: a model then runs with no terminal context or no manager.
	 */
	public ModelTable(Context3 terminal, ConfigListener manager)
	{
		this.terminal = terminal;
		this.manager = manager;
	}

	public final void addFactory(Factory factory)
	{
		Preconditions.checkNotNull(factory);
		synchronized (factories)
		{
			factories.add(factory);
		}
	}

	public final Entry register(ModelNode root, ContextNode node, ConfigLink link, ModelListener2 owner)
	{
		// Only root and link are checked; node and owner may be null.
		Preconditions.checkNotNull(root, link);
		Entry entry = new Entry(root, node, link, owner);
		synchronized (factories)
		{
			// Replaces any earlier root; entries handed out before keep working, but getModel no
			// longer reaches them.
			registered = entry;
		}
		return entry;
	}

	/**
	 * The root registered last; null while none is.
	 */
	public final ModelNode getRoot()
	{
		synchronized (factories)
		{
			return registered == null ? null : registered.root;
		}
	}

	/**
	 * What builds the models of the terminal's plug-in modules; null when the terminal's
	 * components have none of their own.
	 */
	public final void setModules(ModuleModelBuilder modules)
	{
		this.modules = modules;
	}

	public final ModuleModelBuilder getModules()
	{
		return modules;
	}

	/**
	 * The model of the type and qualifier (PRIMARY when none is given) in the root registered
	 * last, built on first use; null while no root is registered.
	 */
	public final ModelListener2 getModel(ComponentType type, ConfigName name)
	{
		Entry entry;
		synchronized (factories)
		{
			// Read under the lock and used outside it, so building a model does not hold the
			// factory lock.
			entry = registered;
		}
		// A null qualifier becomes PRIMARY, so getModel(t, null) and getModel(t, PRIMARY) ask for
		// the same model.
		return entry == null ? null : entry.getModel(type, name == null ? ConfigName.PRIMARY : name);
	}

	/**
	 * A task or view factory; it finds the models it depends on in the root when the root is a
	 * component registry. A module or measurement factory builds through its own dispatch. A type
	 * it does not build (its default task throws) gives null.
	 */
	public static Factory of(final TaskFactoryBase factory)
	{
		Preconditions.checkNotNull(factory);
		return new Factory()
		{
			public ModelListener2 create(ComponentType type, ConfigName name, Entry entry)
			{
				if (entry.root instanceof ComponentRegistry)
				{
					// When the root is not a registry, the registry set by an earlier call stays
					// in place.
					factory.setRegistry((ComponentRegistry) entry.root);
				}
				Context context = (Context) entry.contextFor(type, name);
				try
				{
					// Module and measurement factories are checked first; createView is reached
					// only by other factories.
					if (factory instanceof ModuleFactory2)
					{
						return ((ModuleFactory2) factory).createModule(type, context);
					}
					if (factory instanceof MeasurementFactory)
					{
						return ((MeasurementFactory) factory).create(type, context);
					}
					return factory.createView(type, context);
				}
				catch (IllegalArgumentException e)
				{
					return null;
				}
			}
		};
	}

	public static Factory of(final AbstractModuleFactory factory)
	{
		Preconditions.checkNotNull(factory);
		return new Factory()
		{
			public ModelListener2 create(ComponentType type, ConfigName name, Entry entry)
			{
				// No catch here: null passes the request on, while an exception ends the search.
				return factory.createModel(type, entry.contextFor(type, name));
			}
		};
	}

	public static Factory of(final ComponentBuilderBase builder)
	{
		Preconditions.checkNotNull(builder);
		return new Factory()
		{
			public ModelListener2 create(ComponentType type, ConfigName name, Entry entry)
			{
				return builder.createComponent(type, entry.contextFor(type, name));
			}
		};
	}
}
