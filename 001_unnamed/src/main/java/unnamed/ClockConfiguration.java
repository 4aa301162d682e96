package unnamed;

/**
 * The clock configuration of a multiplexer: how many sync sources it takes. A change of the mode
 * is told to the model's listeners.
 */
public class ClockConfiguration extends StatefulModel
{
	public SyncSourceMode syncSources = SyncSourceMode.NONE;

	public ClockConfiguration(Context context)
	{
		super(context);
	}

	public final void setSyncSources(SyncSourceMode mode)
	{
		Preconditions.checkNotNull(mode);
		// Setting the mode it already has fires nothing; listeners hear only of a real change.
		if (mode != syncSources)
		{
			syncSources = mode;
			fireChanged();
		}
	}
}
