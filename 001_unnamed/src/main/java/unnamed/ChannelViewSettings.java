package unnamed;

/**
 * How the pages of a terminal show channel capacities: in Mbit/s, or as the number of E1s
 * (2.048 Mbit/s each) the capacity is worth. Shared by the channel views of one terminal; a change
 * tells the listeners.
 */
public final class ChannelViewSettings extends BaseModel
{
	private static final double E1_MBIT = 2.048;

	private boolean showingE1s;

	public ChannelViewSettings(Context context)
	{
		super(context);
	}

	public final synchronized boolean isShowingE1s()
	{
		return showingE1s;
	}

	public final void setShowingE1s(boolean showingE1s)
	{
		synchronized (this)
		{
			// Setting the same value tells no one.
			if (this.showingE1s == showingE1s)
			{
				return;
			}
			this.showingE1s = showingE1s;
		}
		// Fired outside the lock so listeners can read the setting.
		fireChanged();
	}

	public final String format(int mbit)
	{
		if (isShowingE1s())
		{
			// Rounds down: 10 Mbit/s is 4 E1s, 3 Mbit/s "1 E1", 2 Mbit/s "0 E1s".
			int e1s = (int) Math.floor(mbit / E1_MBIT);
			return e1s + (e1s == 1 ? " E1" : " E1s");
		}
		return mbit + " Mbit/s";
	}
}
