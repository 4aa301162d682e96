package unnamed;

/**
 * A table of per-slot records read from the terminal by a plug-in session (oL), that also knows
 * when its entries are loaded: each load runs loadEntries before the model counts as loaded, and
 * from then on the model is busy, holding loaded entries that callers may read.
 */
public class PlugInGroup extends oL
{
	private boolean busy;

	public PlugInGroup(Context context, ConfigNode node, ConfigLink link)
	{
		super(context, node, link);
	}

	public void load()
	{
		loadEntries();
		super.load();
	}

	/**
	 * Subclasses index the entries of getGroups here and then call this method.
	 */
	public void loadEntries()
	{
		synchronized (this)
		{
			busy = true;
		}
		notifyChanged();
	}

	/**
	 * An enabled group polls whether or not anything shows it.
	 */
	public final void setEnabled(boolean enabled)
	{
		if (enabled)
			addTrackedDependency(this, null);
		else
			removeDependency(this);
	}

	public final synchronized boolean isBusy()
	{
		return busy;
	}

	public final void notifyChanged()
	{
		notifyValueChanged();
	}

	public void restart()
	{
		synchronized (this)
		{
			busy = false;
		}
		super.restart();
	}
}
