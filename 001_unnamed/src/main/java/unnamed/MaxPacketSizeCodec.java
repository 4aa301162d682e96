package unnamed;

/**
 * Reads the packet size of the Ethernet switch from port 1 (CapabilityCode.PORT_MAX_PACKET_SIZE,
 * instance 1) into a MaxPacketSize, and writes it to every port (instances 1 to 4).
 */
public final class MaxPacketSizeCodec extends TransactionalTask
{
	private final MaxPacketSize model;
	/**
	 * The size last read from the terminal; an edit is logged only when it differs from this.
	 */
	private int read;
	/**
	 * The port instance being written, from 1 to PortMaxPacketSize.PORT_COUNT.
	 */
	private int step;

	public MaxPacketSizeCodec(String name, ConfigNode node, ConfigLink link, MaxPacketSize model)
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
		request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.PORT_MAX_PACKET_SIZE, 1));
	}

	public final void onStart(Object[] values)
	{
		// A String[] in place of values carries report lines.
		if (values instanceof String[])
		{
			report((String[]) values);
			return;
		}
		read = ((IntegerDataObject) values[0]).value;
		model.setReadSize(read);
		finish();
	}

	/**
	 * A transaction holds one instance: port 1 is written first, buildWriteRequest writes the next
	 * port and ends the run after the last.
	 */
	public final void buildReadRequest(Transaction request)
	{
		int size = model.getSize();
		if (size != read)
		{
			logChange("Ethernet maximum packet size", read + " bytes", size + " bytes");
		}
		step = 1;
		write(request);
	}

	public final void buildWriteRequest(Transaction request)
	{
		// With PORT_COUNT 4, writes go to ports 1, 2, 3 and 4, and the next call finishes.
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
		value.value = model.getSize();
		request.addEntry(value);
	}

	public final void onFinish(Object[] values)
	{
		if (values instanceof String[])
		{
			showMessages((String[]) values);
			return;
		}
		// The reply value becomes the baseline that the next change is logged against.
		read = ((IntegerDataObject) values[0]).value;
		finish();
	}

	/**
	 * Shows the lines a finished run reports in place of values.
	 */
	private void report(String[] lines)
	{
		// An empty report shows nothing.
		if (lines.length > 0)
		{
			showErrors(lines);
		}
	}
}
