package unnamed;

/**
 * The unit address sensor of unit protection: polls the IP addresses of the primary and the
 * secondary unit, which the unit it is linked to answers as rows 1 and 2 of its IP address table,
 * and tells its listeners when they change.
 */
public class PollingTimer extends ModuleSensor implements UnitStatus
{
	private IPv4Address primary;
	private IPv4Address secondary;

	public PollingTimer(ConfigNode node, ConfigLink link, Context context)
	{
		super(context, node, link);
	}

	public final void prepare(Transaction transaction)
	{
		transaction.addEntry(new OctetStringValue(getKey(), CapabilityCode.IP_ADDRESS, 0));
	}

	public final void accept(Object[] entries)
	{
		OctetStringValue value = (OctetStringValue)entries[0];
		IPv4Address address = toAddress(value);
		int row = value.instanceId.getIndex();
		synchronized (this)
		{
			// Rows other than 1 and 2 are ignored.
			if (row == 1)
				primary = address;
			else if (row == 2)
				secondary = address;
		}
	}

	public final synchronized IPv4Address getPrimaryAddress()
	{
		return primary;
	}

	public final synchronized IPv4Address getSecondaryAddress()
	{
		return secondary;
	}

	private static IPv4Address toAddress(OctetStringValue value)
	{
		// Data that is not exactly 4 bytes gives null, which clears the stored address for that
		// row.
		return value.data == null || value.data.length != 4 ? null : new IPv4Address(value.data);
	}
}
