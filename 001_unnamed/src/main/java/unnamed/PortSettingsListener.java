/*
 * Fills the IP settings model from the terminal's replies and sends its addresses and masks back.
 * A read asks for the address and netmask columns together, and take consumes the reply as
 * address-mask pairs, each keyed by the interface type of its row. A write snapshots the model's
 * interfaces into writing, and each writeNext call then adds one interface's pair, with next
 * keeping the position between calls, so write has to run before writeNext.
 */
package unnamed;

/**
 * Handler of the IP settings model: walks the address and netmask of each IP interface of the
 * terminal, which it answers one row per interface, and writes them back one interface per
 * request.
 */
public final class PortSettingsListener extends ModuleTask
{
	private final PortSettings settings;
	private NetworkInterface[] writing;
	private int next;

	public PortSettingsListener(String name, ConfigNode node, ConfigLink link, PortSettings settings)
	{
		super(name, node, link);
		Preconditions.checkNotNull(settings);
		this.settings = settings;
	}

	public final int readMode()
	{
		return 2;
	}

	public final void read(Transaction request)
	{
		request.addEntry(new OctetStringValue(getPreviewKey(), CapabilityCode.IP_ADDRESS, 0));
		request.addEntry(new OctetStringValue(getPreviewKey(), CapabilityCode.IP_NETMASK, 0));
	}

	public final void take(Object[] values)
	{
		// Values come in address, mask order for each row, and an unpaired trailing value is
		// skipped: five values give the pairs 0-1 and 2-3, and value 4 is ignored.
		for (int i = 0; i + 1 < values.length; i += 2)
		{
			OctetStringValue address = (OctetStringValue)values[i];
			OctetStringValue mask = (OctetStringValue)values[i + 1];
			InterfaceType type;
			try
			{
				type = InterfaceType.fromRow(address.instanceId.getIndex());
			}
			catch (RuntimeException e)
			{
				// A row whose index maps to no interface type is dropped without stopping the
				// remaining pairs.
				continue;
			}
			if (address.data != null && address.data.length == 4)
				settings.setAddress(type, new IpAddress(new IPv4Address(address.data).toDotString()));
			if (mask.data != null && mask.data.length == 4)
				settings.setMask(type, new IpAddress(new IPv4Address(mask.data).toDotString()));
		}
	}

	public final void write(Transaction request)
	{
		writing = settings.getAllInterfaces();
		next = 0;
		writeNext(request);
	}

	public final boolean writeNext(Transaction request)
	{
		// False tells the caller that the snapshot has no interface left to write.
		if (next >= writing.length)
			return false;
		NetworkInterface networkInterface = writing[next++];
		int row = networkInterface.getType().rowNumber;
		OctetStringValue address = new OctetStringValue(getKey(), CapabilityCode.IP_ADDRESS, row);
		address.data = settings.getAddress(networkInterface).toBytes();
		request.addEntry(address);
		OctetStringValue mask = new OctetStringValue(getKey(), CapabilityCode.IP_NETMASK, row);
		mask.data = settings.getMask(networkInterface).toBytes();
		request.addEntry(mask);
		return true;
	}
}
