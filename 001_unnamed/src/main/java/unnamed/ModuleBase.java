package unnamed;

/**
 * A named task of a module's configuration that builds its own read and write requests; the
 * transaction handling is TransactionalTask's.
 */
public abstract class ModuleBase extends TransactionalTask
{
	/**
	 * Subclasses build the requests; the name, context and config go to TransactionalTask
	 * unchanged.
	 */
	public ModuleBase(String name, Context3 context, Config config)
	{
		super(name, context, config);
	}
}
