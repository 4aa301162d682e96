package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the factories that build, for a ComponentType, the model or view that a panel asks
 * LogicalComponentModel for. It keeps what every builder needs: the terminal's root model (also
 * its platform), the terminal context and the link to the unit being configured, the status
 * source, and the manager told about configuration changes. Builders fetch the models they
 * depend on with getModel; each lookup goes once to the component registry that owns the models
 * (whose own scope is ConfigName.DEFAULT) and is kept, so a type always gives the same instance.
 */
public abstract class TaskFactoryBase
{
	protected final RootModel device;
	/** The root model, asked whether the terminal is of the extended platform. */
	protected final RootModel platform;
	protected final RootModel configListener;
	/** The chassis build of the terminal. */
	protected final BuilderOptions options;
	protected final Context3 context3;
	protected final Context3 context;
	protected final ConfigNode proxy;
	protected final Config config;
	protected final StatusSource statusModel;
	/** The status source when it is a radio unit's scheduler (measurement models); else null. */
	protected final Scheduler scheduler;
	protected final ConfigListener environment;
	private final OutputType outputType;
	private final Map models = new HashMap();
	private ComponentRegistry registry;

	public TaskFactoryBase(Device device, OutputType outputType, Context3 context3, Config config,
			StatusSource statusModel, ConfigListener environment)
	{
		// Device, terminal context and link must be given; the status source and the change
		// manager may be null.
		if (device == null || context3 == null || config == null)
		{
			throw new NullPointerException();
		}
		// The device must be a RootModel or the cast throws; platform and configListener are this
		// same object.
		this.device = (RootModel) device;
		this.platform = this.device;
		this.configListener = this.device;
		this.options = this.device.getSettings();
		this.outputType = outputType;
		this.context3 = context3;
		// context and proxy are the same object as context3, kept under the types the builders
		// use.
		this.context = context3;
		this.proxy = context3;
		this.config = config;
		this.statusModel = statusModel;
		// Null whenever the status source is null or is not a Scheduler.
		this.scheduler = statusModel instanceof Scheduler ? (Scheduler) statusModel : null;
		this.environment = environment;
	}

	public final synchronized void setRegistry(ComponentRegistry registry)
	{
		this.registry = registry;
	}

	/**
	 * Builds the model of the type for the owner. A factory that dispatches on a Context
	 * overrides createView(ComponentType, Context); one that dispatches on any owner overrides
	 * this method.
	 */
	public ModelListener2 createView(ComponentType type, Owner owner)
	{
		return createTask(type, owner);
	}

	public ModelListener2 createView(ComponentType type, Context context)
	{
		// The context must also be an Owner or the cast throws; unless overridden, this ends in
		// createTask.
		return createView(type, (Owner) context);
	}

	public abstract ModelListener2 createTask(ComponentType type, Owner owner);

	/**
	 * Reached by every type that no builder of the factory knows.
	 */
	public ModelListener2 createDefaultTask(ComponentType type, Owner owner)
	{
		// The message names both the unknown type and the factory's output type.
		throw new IllegalArgumentException("No model of type " + type + " for " + outputType);
	}

	public final ModelListener2 getModel(ComponentType type)
	{
		return getModel(type, ConfigName.DEFAULT);
	}

	public final ModelListener2 getModel(ComponentType type, ConfigName scope)
	{
		// Arrays.asList compares by element, so the same type and scope always map to the same
		// entry.
		final Object key = java.util.Arrays.asList(new Object[] { type, scope });
		ComponentRegistry current;
		// The lock is held only for the cache lookup; the registry is asked outside it.
		synchronized (this)
		{
			ModelListener2 model = (ModelListener2) models.get(key);
			if (model != null)
			{
				return model;
			}
			current = registry;
		}
		// Before setRegistry, only types already cached can be found.
		if (current == null)
		{
			throw new IllegalStateException("No component registry to find " + type + " in " + scope);
		}
		final ModelListener2 model = current.getModel(type, scope);
		// A missing model throws and is not cached, so a later call asks the registry again.
		if (model == null)
		{
			throw new IllegalStateException("No model of type " + type + " in " + scope);
		}
		synchronized (this)
		{
			models.put(key, model);
		}
		return model;
	}

	public final ModelListener2 getScopedModel(ComponentType type, ConfigName scope)
	{
		return getModel(type, scope);
	}

	public final ModelListener2 getComponent(ComponentType type)
	{
		return getModel(type, ConfigName.DEFAULT);
	}

	public final ModelListener2 getScopedComponent(ComponentType type, ConfigName scope)
	{
		return getModel(type, scope);
	}
}
