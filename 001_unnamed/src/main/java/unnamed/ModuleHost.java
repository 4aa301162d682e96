package unnamed;

/**
 * Where a module factory finds the models its builders depend on: the model of a component type
 * under a configuration name (null for the module's own), built on first request by whichever
 * factory handles the type.
 */
public interface ModuleHost
{
	/**
	 * A null name asks for the module's own model; the first request may build it.
	 */
	ModelListener2 getModel(ComponentType type, ConfigName name);
}
