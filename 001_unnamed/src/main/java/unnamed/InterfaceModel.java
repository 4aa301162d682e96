package unnamed;

/**
 * Status of the Ethernet ports 1 to 4 and of the two radio channels: link, negotiation, speed,
 * duplex, counters, type and state of each, read from the terminal by a session that resends its
 * request at the poll interval while the model is loaded. Any value that changes tells the
 * listeners.
 */
public class InterfaceModel extends BaseModel implements StateListener2
{
	/**
	 * These numbers are both the PortChannel code and the instance address. onData matches replies
	 * by them.
	 */
	private static final int[] PORT_NUMBERS = { 1, 2, 3, 4 };
	private static final int[] CHANNEL_NUMBERS = { 6, 7 };

	private final ConfigLink link;
	private final SessionManager2 session;
	private final EthernetPort[] ports;
	private final EthernetPort[] channels;

	public InterfaceModel(Context context, Context3 terminal, Config config, CapacityModel capacity)
	{
		super(context);
		this.link = config;
		session = new SessionManager2(this, context, terminal, config);
		register(capacity);
		PropertyListener listener = new PropertyListener()
		{
			public final void stateChanged(final PropertyEvent event)
			{
				// A property change on any port or channel tells the listeners of the whole model.
				fireChanged();
			}
		};
		ports = new EthernetPort[PORT_NUMBERS.length];
		for (int i = 0; i < ports.length; i++)
			ports[i] = new EthernetPort(PortChannel.forCode(PORT_NUMBERS[i]), listener, new Address(PORT_NUMBERS[i]));
		channels = new EthernetPort[CHANNEL_NUMBERS.length];
		for (int i = 0; i < channels.length; i++)
			channels[i] = new EthernetPort(PortChannel.forCode(CHANNEL_NUMBERS[i]), listener, new Address(CHANNEL_NUMBERS[i]));
	}

	public final EthernetPort[] getPorts()
	{
		// Returns the array itself, not a copy.
		return ports;
	}

	public final EthernetPort[] getChannels()
	{
		return channels;
	}

	/**
	 * The ports followed by the channels.
	 */
	public final EthernetPort[] getEthernetPorts()
	{
		EthernetPort[] all = new EthernetPort[ports.length + channels.length];
		System.arraycopy(ports, 0, all, 0, ports.length);
		System.arraycopy(channels, 0, all, ports.length, channels.length);
		return all;
	}

	public void refreshAt(int millis)
	{
		// The retry delay of the session is the poll interval, in milliseconds.
		session.setRetryDelay(millis);
	}

	public void load()
	{
		// The session runs only between load and unload, so the terminal is polled only while the
		// model is loaded.
		session.begin();
		super.load();
	}

	public void unload()
	{
		session.cancel();
		super.unload();
	}

	/**
	 * A transaction holds one instance: the values of the ports and channels are walked from row
	 * 0, a reply per port or channel, in the order onData reads them back.
	 */
	public final void prepare(Transaction transaction)
	{
		PortContext target = PortContext.of(link.getSession().getId(), true);
		// Only the value list of the first port is encoded. Every entry carries instance 0, where
		// the walk starts.
		ManagedValue[] values = ports[0].getListeners().getItems();
		for (int j = 0; j < values.length; j++)
		{
			ProtocolObject entry = values[j].encode(target);
			entry.instanceId = new Address(0);
			transaction.addEntry(entry);
		}
	}

	public final void onPending()
	{
	}

	public final void onData(Object[] entries)
	{
		EthernetPort[] all = getEthernetPorts();
		// A whole reply belongs to the instance of its first entry. An empty reply gives -1, which
		// matches nothing, so nothing is decoded.
		int number = entries.length == 0 ? -1 : ((ProtocolObject) entries[0]).instanceId.getIndex();
		for (int i = 0; i < all.length; i++)
		{
			// Index 0 to 3 maps to ports 1 to 4, and index 4 and 5 to channels 6 and 7.
			if ((i < ports.length ? PORT_NUMBERS[i] : CHANNEL_NUMBERS[i - ports.length]) != number)
				continue;
			int next = 0;
			ManagedEnumerationGroup group = all[i].getListeners();
			ManagedValue[] values = group.getItems();
			group.beginTransaction();
			try
			{
				// Values and entries are paired by position. A short reply leaves the remaining
				// values as they were, and extra entries are ignored.
				for (int j = 0; j < values.length && next < entries.length; j++, next++)
				{
					try
					{
						values[j].decode((ProtocolObject)entries[next]);
					}
					catch (CodecException e)
					{
						// A value that fails to decode is skipped, and the values after it are
						// still decoded.
						e.printStackTrace();
					}
				}
			}
			finally
			{
				// The transaction is ended in finally, so an unchecked exception never leaves the
				// group inside it.
				group.endTransaction();
			}
		}
	}
}
