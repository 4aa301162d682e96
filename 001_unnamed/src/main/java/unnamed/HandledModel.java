package unnamed;

/**
 * Base of the module models whose values a ModuleTask reads from the terminal when the model
 * loads or refreshes, and writes back when the model is applied.
 */
public abstract class HandledModel extends StatefulModel
{
	private ModuleTask handler;

	public HandledModel(Context context)
	{
		super(context);
	}

	public final void setHandler(ModuleTask handler)
	{
		synchronized (this)
		{
			this.handler = handler;
		}
		setDataSource(handler);
	}

	/**
	 * Drops the edits by reading the values again.
	 */
	public void revert()
	{
		ModuleTask task;
		synchronized (this)
		{
			task = handler;
		}
		// Reads again only with a handler, while shown and loaded; the base revert runs either
		// way.
		if (task != null && showing && isLoaded())
			task.request(2);
		super.revert();
	}
}
