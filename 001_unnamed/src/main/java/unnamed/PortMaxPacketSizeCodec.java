package unnamed;

/**
 * Reads the packet size limit (CapabilityCode.MAX_PACKET_SIZE_LIMIT) and the size of each Ethernet
 * port (CapabilityCode.PORT_MAX_PACKET_SIZE, instances 1 to 4) into a PortMaxPacketSize, and
 * writes the port sizes back.
 */
public final class PortMaxPacketSizeCodec extends TransactionalTask
{
	private final PortMaxPacketSize model;

	public PortMaxPacketSizeCodec(String name, ConfigNode node, ConfigLink link, PortMaxPacketSize model)
	{
		super(name, node, link);
		if (model == null)
		{
			throw new NullPointerException();
		}
		this.model = model;
	}

	public final void prepare(Transaction request)
	{
		request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.MAX_PACKET_SIZE_LIMIT, 0));
		for (int port = 1; port <= PortMaxPacketSize.PORT_COUNT; port++)
		{
			request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.PORT_MAX_PACKET_SIZE, port));
		}
	}

	public final void onStart(Object[] values)
	{
		if (values instanceof String[])
		{
			report((String[]) values);
			return;
		}
		for (int i = 0; i < values.length; i++)
		{
			IntegerDataObject value = (IntegerDataObject) values[i];
			if (value.descriptor.equals(CapabilityCode.MAX_PACKET_SIZE_LIMIT))
			{
				model.setLimit(value.value);
			}
		}
		store(values);
		finish();
	}

	private void store(Object[] values)
	{
		for (int i = 0; i < values.length; i++)
		{
			IntegerDataObject value = (IntegerDataObject) values[i];
			int port = value.instanceId.getIndex();
			if (value.descriptor.equals(CapabilityCode.PORT_MAX_PACKET_SIZE) && port >= 1 && port <= PortMaxPacketSize.PORT_COUNT)
			{
				try
				{
					model.setSize(port - 1, value.value);
				}
				catch (IllegalArgumentException e)
				{
					addMessage("Ethernet port " + port + " reports a packet size of " + value.value
							+ " bytes, over the limit of " + model.getLimit() + " bytes.");
				}
			}
		}
	}

	public final void buildReadRequest(Transaction request)
	{
		for (int port = 1; port <= PortMaxPacketSize.PORT_COUNT; port++)
		{
			IntegerDataObject value = new IntegerDataObject(getKey(), CapabilityCode.PORT_MAX_PACKET_SIZE, port);
			value.value = model.getSize(port - 1);
			request.addEntry(value);
		}
	}

	public final void onFinish(Object[] values)
	{
		if (values instanceof String[])
		{
			report((String[]) values);
			return;
		}
		store(values);
		finish();
	}

	/**
	 * Shows the lines a finished run reports in place of values.
	 */
	private void report(String[] lines)
	{
		if (lines.length > 0)
		{
			showErrors(lines);
		}
	}
}
