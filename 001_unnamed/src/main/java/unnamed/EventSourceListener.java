/*
 * Moves the customer information text between the terminal and an EventSourceNode. read asks for
 * the CUSTOMER_INFO octet string under the preview key, take loads the reply into the node, and
 * write sends the node's text under getKey.
 */
package unnamed;

/**
 * Handler of the customer information model: reads and writes the terminal's customer
 * information text.
 */
public final class EventSourceListener extends ModuleTask
{
	private final EventSourceNode customerInfo;

	public EventSourceListener(String name, ConfigNode node, ConfigLink link, EventSourceNode customerInfo)
	{
		super(name, node, link);
		Preconditions.checkNotNull(customerInfo);
		this.customerInfo = customerInfo;
	}

	public final void read(Transaction request)
	{
		request.addEntry(new OctetStringValue(getPreviewKey(), CapabilityCode.CUSTOMER_INFO, 0));
	}

	public final void take(Object[] values)
	{
		// Only the first reply value is used, and load stores it in the node as a non-edit.
		customerInfo.load(ModuleSensor.stringOf(values[0]));
	}

	public final void write(Transaction request)
	{
		OctetStringValue entry = new OctetStringValue(getKey(), CapabilityCode.CUSTOMER_INFO, 0);
		entry.setString(customerInfo.getInfo());
		request.addEntry(entry);
	}
}
