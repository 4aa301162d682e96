package unnamed;

/**
 * The view model of the Ethernet transport channels (TCs) for the TC status panel: per channel its
 * capacity, whether its radio link is up, and its TC state, with whether rapid TC failure
 * detection is on. A channel with no capacity shows as not in use.
 */
public final class TcStatusView extends AbstractModel
{
	private final TcStatus status;
	private final TcCapability capability;
	private final ChannelModel channels;
	private final InterfaceModel interfaces;

	public TcStatusView(Context context, TcStatus status, TcCapability capability, ChannelModel channels,
			InterfaceModel interfaces)
	{
		super(context);
		if (status == null || capability == null || channels == null || interfaces == null)
		{
			throw new NullPointerException();
		}
		this.status = status;
		this.capability = capability;
		this.channels = channels;
		this.interfaces = interfaces;
		autoReload = false;
		register(status);
		register(capability);
		register(channels);
		register(interfaces);
	}

	public final int getRowCount()
	{
		// Only channels both models know are shown, so a row index is valid for both.
		return Math.min(status.getChannelCount(), channels.getChannelCount());
	}

	public final String getRowLabel(int row)
	{
		// Row 0 is labelled "Channel 1".
		return "Channel " + (row + 1);
	}

	public final boolean isInUse(int row)
	{
		return channels.isEnabled(row);
	}

	public final String getCapacityText(int row)
	{
		return channels.getCapacity(row) + " Mbit/s";
	}

	public final boolean isLinkUp(int row)
	{
		EthernetPort[] links = interfaces.getChannels();
		// A channel with no Ethernet port entry counts as link down.
		return row < links.length && links[row].isLinkUp();
	}

	public final String getStateText(int row)
	{
		// Checked first: a channel not in use shows as such whatever state the poller reports.
		if (!isInUse(row))
		{
			return "Not in use";
		}
		switch (status.getState(row))
		{
			case TcStatus.UP:
				return "Up";
			case TcStatus.FAILED:
				// A failure with the radio link down is marked as such.
				return isLinkUp(row) ? "Failed" : "Failed (link down)";
			default:
				return "Unknown";
		}
	}

	public final boolean isDetectionSupported()
	{
		return capability.isSupported();
	}

	public final boolean isDetectionEnabled()
	{
		return capability.isDetectionEnabled();
	}

	/**
	 * Whether any channel in use has failed.
	 */
	public final boolean hasFailure()
	{
		for (int i = 0; i < getRowCount(); i++)
		{
			// Failed channels that are not in use do not count.
			if (isInUse(i) && status.getState(i) == TcStatus.FAILED)
			{
				return true;
			}
		}
		return false;
	}
}
