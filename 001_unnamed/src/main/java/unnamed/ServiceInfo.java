package unnamed;

/**
 * A named context for a service or sensor. A root one carries its own manager; one made for a
 * parent context takes the parent's manager, owner, terminal and message sink, and only adds its
 * own name.
 */
public final class ServiceInfo implements Context
{
	private final Context parent;
	private final String name;
	private final ConfigListener manager;

	public ServiceInfo(String name, ConfigListener manager)
	{
		// A root context has no parent and so no terminal.
		this.parent = null;
		this.name = name;
		this.manager = manager;
	}

	public ServiceInfo(Context parent, String name)
	{
		this.parent = parent;
		this.name = name;
		// Taken from the parent once, when this context is made.
		this.manager = parent.getManager();
	}

	public final String getName()
	{
		return name;
	}

	public final String getLabel()
	{
		return name;
	}

	/**
	 * The parent's owner, or this name for a root context.
	 */
	public final String getOwner()
	{
		return parent == null ? name : parent.getOwner();
	}

	public final ConfigListener getManager()
	{
		return manager;
	}

	/**
	 * The parent's terminal; a root context has none.
	 */
	public final Context3 getContext()
	{
		return parent == null ? null : parent.getContext();
	}

	/**
	 * Messages go up to the parent; a root context hands them to its manager.
	 */
	public final void deliver(Message event, SessionContext session)
	{
		if (parent != null)
			parent.deliver(event, session);
		else
			manager.handleNode(event);
	}

	public String toString()
	{
		// Only one level of path, e.g. "root/child": the parent's name, not its toString.
		return parent == null ? name : parent.getName() + "/" + name;
	}
}
