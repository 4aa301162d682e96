package unnamed;

/**
 * The view model of the Ethernet channels for their panel: one row per channel with its capacity
 * (shown in the units of the shared channel view settings), whether it carries traffic, and the
 * Ethernet capacity left over. Setting a row's capacity writes it to the channel model.
 */
public final class EthernetChannelView extends AbstractModel
{
	private final ChannelModel channels;
	private final ChannelViewSettings settings;

	public EthernetChannelView(Context context, ChannelModel channels, ChannelViewSettings settings)
	{
		super(context);
		if (channels == null || settings == null)
		{
			throw new NullPointerException();
		}
		this.channels = channels;
		this.settings = settings;
		register(channels);
		register(settings);
	}

	public final int getRowCount()
	{
		return channels.getChannelCount();
	}

	public final String getRowLabel(int row)
	{
		return "Channel " + (row + 1);
	}

	public final int getCapacity(int row)
	{
		return channels.getCapacity(row);
	}

	public final String getCapacityText(int row)
	{
		return settings.format(channels.getCapacity(row));
	}

	public final boolean isEnabled(int row)
	{
		return channels.isEnabled(row);
	}

	public final void setCapacity(int row, int mbit)
	{
		if (mbit < 0)
		{
			throw new IllegalArgumentException("Negative capacity " + mbit);
		}
		channels.setCapacity(row, mbit);
		reloadData(true);
	}

	public final String getRemainingText()
	{
		int remaining = channels.getRemaining();
		return remaining < 0 ? settings.format(-remaining) + " over" : settings.format(remaining) + " free";
	}

	public final int[] getCapacityChoices()
	{
		return channels.getEthernetCapacity().getCapabilities().getCapacities();
	}

	public final String[] getProblems()
	{
		return channels.getProblems();
	}
}
