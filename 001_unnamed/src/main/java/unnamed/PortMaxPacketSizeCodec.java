package unnamed;

/**
 * Reads the packet size limit (CapabilityCode.MAX_PACKET_SIZE_LIMIT) and the size of each Ethernet
 * port (CapabilityCode.PORT_MAX_PACKET_SIZE, instances 1 to 4) into a PortMaxPacketSize, and
 * writes the port sizes back.
 */
public final class PortMaxPacketSizeCodec extends TransactionalTask
{
	private final PortMaxPacketSize model;
	private int step;

	public PortMaxPacketSizeCodec(String name, ConfigNode node, ConfigLink link, PortMaxPacketSize model)
	{
		super(name, node, link);
		if (model == null)
		{
			throw new NullPointerException();
		}
		this.model = model;
	}

	/**
	 * A transaction holds one instance: the limit is read first, then the ports' table is walked,
	 * a reply per port.
	 */
	public final void prepare(Transaction request)
	{
		request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.MAX_PACKET_SIZE_LIMIT, 0));
	}

	public final void onStart(Object[] values)
	{
		if (values instanceof String[])
		{
			report((String[]) values);
			return;
		}
		// The limit is set before any port size arrives, so setSize checks against it.
		model.setLimit(((IntegerDataObject) values[0]).value);
	}

	public final void buildCommitRequest(Transaction request)
	{
		setMode(2);
		request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.PORT_MAX_PACKET_SIZE, 0));
	}

	private void store(Object[] values)
	{
		for (int i = 0; i < values.length; i++)
		{
			IntegerDataObject value = (IntegerDataObject) values[i];
			int port = value.instanceId.getIndex();
			// Other descriptors and instances outside 1 to 4 are skipped.
			if (value.descriptor.equals(CapabilityCode.PORT_MAX_PACKET_SIZE) && port >= 1 && port <= PortMaxPacketSize.PORT_COUNT)
			{
				try
				{
					model.setSize(port - 1, value.value);
				}
				catch (IllegalArgumentException e)
				{
					// A size over the limit stays out of the model; the other ports are still
					// stored.
					addMessage("Ethernet port " + port + " reports a packet size of " + value.value
							+ " bytes, over the limit of " + model.getLimit() + " bytes.");
				}
			}
		}
	}

	/**
	 * Writes port 1; buildWriteRequest writes the next port and ends the run after the last.
	 */
	public final void buildReadRequest(Transaction request)
	{
		// step is the port being written, 1 to PORT_COUNT.
		step = 1;
		write(request);
	}

	public final void buildWriteRequest(Transaction request)
	{
		// The call after port 4 ends the run instead of writing.
		if (++step > PortMaxPacketSize.PORT_COUNT)
		{
			finish();
			return;
		}
		write(request);
	}

	private void write(Transaction request)
	{
		IntegerDataObject value = new IntegerDataObject(getKey(), CapabilityCode.PORT_MAX_PACKET_SIZE, step);
		// Ports are 1-based on the terminal, 0-based in the model.
		value.value = model.getSize(step - 1);
		request.addEntry(value);
	}

	/**
	 * A port's row of the walk.
	 */
	public final void onFinish(Object[] values)
	{
		if (values instanceof String[])
		{
			showMessages((String[]) values);
			return;
		}
		store(values);
	}

	/**
	 * Shows the lines a finished run reports in place of values.
	 */
	private void report(String[] lines)
	{
		// An empty list shows nothing.
		if (lines.length > 0)
		{
			showErrors(lines);
		}
	}
}
