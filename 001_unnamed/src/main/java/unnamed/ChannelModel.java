package unnamed;

/**
 * The capacities of the two Ethernet channels (0 and 1), in Mbit/s, which share the Ethernet
 * capacity of the radio link, and the VLAN membership of the channels. Its codec reads the
 * capacities on each load and writes them when the model is applied.
 */
public final class ChannelModel extends CapacityModel implements CircuitInterface
{
	public static final int CHANNEL_COUNT = 2;

	private final EthernetCapacity ethernetCapacity;
	private final VlanMonitor vlans;

	public ChannelModel(Context context, EthernetCapacity ethernetCapacity, VlanMonitor vlans)
	{
		super(context);
		if (ethernetCapacity == null || vlans == null)
		{
			throw new NullPointerException();
		}
		this.ethernetCapacity = ethernetCapacity;
		this.vlans = vlans;
		register(ethernetCapacity);
		register(vlans);
	}

	public final void setCodec(TransactionalTask codec)
	{
		// The reader is set before the codec becomes the listener, so its reads go into this
		// model.
		codec.reader = this;
		setListener(codec);
	}

	public final EthernetCapacity getEthernetCapacity()
	{
		return ethernetCapacity;
	}

	public final VlanMonitor getVlans()
	{
		return vlans;
	}

	public final int getChannelCount()
	{
		return CHANNEL_COUNT;
	}

	public final int getTotal()
	{
		int total = 0;
		for (int i = 0; i < CHANNEL_COUNT; i++)
		{
			total += getCapacity(i);
		}
		return total;
	}

	/**
	 * The Ethernet capacity not yet given to a channel; negative when the channels are given more
	 * than the link has.
	 */
	public final int getRemaining()
	{
		// Example: link 100 Mbit/s, channels 60 and 50: total 110, remaining -10, which
		// getProblems reports.
		return ethernetCapacity.getCapacity() - getTotal();
	}

	public final boolean isEnabled(int channel)
	{
		// A channel with capacity 0 or less counts as disabled.
		return getCapacity(channel) > 0;
	}

	/**
	 * Whether the channel carries traffic of any VLAN.
	 */
	public final boolean hasVlans(int channel)
	{
		// Channel 0 is the row "C1", channel 1 the row "C2".
		VlanRow row = vlans.find("C" + (channel + 1));
		if (row == null)
		{
			return false;
		}
		String members = row.vlanParam.getValueString();
		// A blank or whitespace-only member list counts as no VLANs.
		return members != null && members.trim().length() > 0;
	}

	/**
	 * The problems of the channel settings, one line each; empty when there is none.
	 */
	public final String[] getProblems()
	{
		java.util.List problems = new java.util.ArrayList();
		if (getRemaining() < 0)
		{
			problems.add("The Ethernet channels need " + getTotal() + " Mbit/s, but the link gives Ethernet only "
					+ ethernetCapacity.getCapacity() + " Mbit/s.");
		}
		for (int i = 0; i < CHANNEL_COUNT; i++)
		{
			if (!isEnabled(i) && hasVlans(i))
			{
				problems.add("Channel " + (i + 1) + " has VLANs but no capacity.");
			}
		}
		// Empty array, never null, when there is no problem.
		return (String[]) problems.toArray(new String[problems.size()]);
	}
}
