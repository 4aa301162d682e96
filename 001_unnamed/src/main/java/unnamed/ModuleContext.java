package unnamed;

/**
 * The context ModuleFactory builds the models of a module or slot in: a Context whose name is also
 * the name given to the model's handler.
 */
public interface ModuleContext extends Context
{
}
