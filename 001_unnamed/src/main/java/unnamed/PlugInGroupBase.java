package unnamed;

/**
 * Base of the tasks that talk to the plug-in slots of a terminal: a transactional task whose
 * requests use the plug-in query command for single slots (with the expected plug-in type) and
 * the plug-in status command to walk the table of detected plug-ins.
 */
public abstract class PlugInGroupBase extends TransactionalTask
{
	public PlugInGroupBase(String name, ConfigNode node, ConfigLink link)
	{
		super(name, node, link);
	}

	/**
	 * The command that walks the detected plug-ins, one answer per slot.
	 */
	public final IdentifiedRecord getCommitCommand()
	{
		// Final, so no subclass can change the command its requests are built with.
		return Commands.PLUGIN_STATUS;
	}

	/**
	 * The command that asks one slot for its plug-in.
	 */
	public final IdentifiedRecord getQueryCommand()
	{
		return Commands.PLUG_IN_QUERY;
	}
}
