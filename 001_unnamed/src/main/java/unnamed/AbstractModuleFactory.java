package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the factories that build the models of the modules and slots of a terminal. It keeps
 * the node and link the models talk through, the build options, the terminal environment and the
 * listener told about configuration changes; builders fetch the models they depend on with
 * getModel, which asks the host once per type and name and keeps the answer.
 */
public abstract class AbstractModuleFactory
{
	protected final ModuleHost moduleHost;
	protected final BuilderOptions options;
	protected final ConfigNode node;
	protected final ConfigLink link;
	protected final Context3 environment;
	protected final ConfigListener configListener;
	/**
	 * Keyed by the type alone when there is no name, else by a list of type and name.
	 */
	private final Map models = new HashMap();

	public AbstractModuleFactory(ModuleHost moduleHost, BuilderOptions options, ConfigNode node, ConfigLink link, Context3 environment, ConfigListener configListener)
	{
		if (moduleHost == null || options == null || node == null || link == null)
			throw new NullPointerException();
		this.moduleHost = moduleHost;
		this.options = options;
		this.node = node;
		this.link = link;
		this.environment = environment;
		this.configListener = configListener;
	}

	/**
	 * Builds the model of the type, or returns null when this factory does not handle it.
	 */
	public abstract ModelListener2 createModel(ComponentType type, ModuleContext context);

	public final ModelListener2 getModel(ComponentType type)
	{
		return getModel(type, null);
	}

	public final ModelListener2 getModel(ComponentType type, ConfigName name)
	{
		// The list compares by contents, so two calls with equal type and name find the same
		// entry.
		Object key = name == null ? (Object)type : Arrays.asList(new Object[] {type, name});
		synchronized (this)
		{
			ModelListener2 model = (ModelListener2)models.get(key);
			if (model != null)
				return model;
		}
		// The lock is not held across the host call; two threads may both ask the host, and the
		// later answer is the one kept.
		ModelListener2 model = moduleHost.getModel(type, name);
		// Nothing is cached for a missing model, so the next call asks the host again.
		if (model == null)
			throw new IllegalStateException("No model of type " + type + (name == null ? "" : " in " + name));
		synchronized (this)
		{
			models.put(key, model);
		}
		return model;
	}
}
