/*
 * Reads the bridge's RSTP priority through prepare and onStart and hands it to the model, and
 * sends the model's priority through buildReadRequest, logging it against the last value read.
 * onFinish keeps the value the terminal answers with.
 */
package unnamed;

/**
 * Reads and writes the RSTP priority of the Ethernet bridge (CapabilityCode.RSTP_BRIDGE_PRIORITY)
 * for a PriorityModel2.
 */
public final class RstpBridgeCodec extends TransactionalTask
{
	private final PriorityModel2 model;
	/**
	 * Last priority the terminal gave. It starts at PriorityModel2.DEFAULT, so a priority sent
	 * before any read is logged against that default.
	 */
	private int read = PriorityModel2.DEFAULT;

	public RstpBridgeCodec(String name, ConfigNode node, ConfigLink link, PriorityModel2 model)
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
		request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.RSTP_BRIDGE_PRIORITY, 0));
	}

	public final void onStart(Object[] values)
	{
		// A String[] in place of values carries messages, not data. Only a non-empty one is shown
		// as errors.
		if (values instanceof String[])
		{
			report((String[]) values);
			return;
		}
		read = ((IntegerDataObject) values[0]).value;
		model.setReadPriority(read);
		finish();
	}

	public final void buildReadRequest(Transaction request)
	{
		int priority = model.getPriority();
		// Only a difference is logged: with 32768 read and 4096 in the model, the change from
		// 32768 to 4096 is logged.
		if (priority != read)
		{
			logChange("RSTP bridge priority", String.valueOf(read), String.valueOf(priority));
		}
		IntegerDataObject value = new IntegerDataObject(getKey(), CapabilityCode.RSTP_BRIDGE_PRIORITY, 0);
		value.value = priority;
		request.addEntry(value);
	}

	public final void onFinish(Object[] values)
	{
		if (values instanceof String[])
		{
			showMessages((String[]) values);
			return;
		}
		// Keeps the answered value so that the next write is compared against it.
		read = ((IntegerDataObject) values[0]).value;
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
