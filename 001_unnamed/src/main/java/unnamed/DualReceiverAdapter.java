package unnamed;

/**
 * Reads and writes the bus tributary map of a tributary card (CapabilityCode.BUS_TRIBUTARY_MAP,
 * one byte per bus position: the card tributary it carries, or 0) for a DualReceiver.
 */
public final class DualReceiverAdapter extends TransactionalTask
{
	private final DualReceiver model;
	/**
	 * The map last read from or written to the terminal; changes are logged against it.
	 */
	private byte[] read = new byte[0];

	public DualReceiverAdapter(Context3 owner, Context3 terminal, Config config, DualReceiver model)
	{
		super(model.modelName, terminal, config);
		if (owner == null)
		{
			throw new NullPointerException();
		}
		this.model = model;
	}

	public final void prepare(Transaction request)
	{
		request.addEntry(new OctetStringValue(getPreviewKey(), CapabilityCode.BUS_TRIBUTARY_MAP, 0));
	}

	public final void onStart(Object[] values)
	{
		// A String[] in place of values carries error lines, not a reply.
		if (values instanceof String[])
		{
			report((String[]) values);
			return;
		}
		read = ((OctetStringValue) values[0]).data;
		model.setMap(read);
		finish();
	}

	public final void buildReadRequest(Transaction request)
	{
		byte[] map = model.getMap();
		for (int i = 0; i < map.length; i++)
		{
			// A position past the last read counts as unused, so a longer map logs its new
			// positions as changes.
			int before = i < read.length ? read[i] & 0xff : 0;
			int after = map[i] & 0xff;
			if (before != after)
			{
				// Positions are logged from 1, e.g. index 0 as "Bus tributary 1".
				logChange("Bus tributary " + (i + 1), before == 0 ? "Unused" : "Trib " + before, after == 0 ? "Unused" : "Trib " + after);
			}
		}
		OctetStringValue value = new OctetStringValue(getKey(), CapabilityCode.BUS_TRIBUTARY_MAP, 0);
		value.data = map;
		request.addEntry(value);
		// The written map becomes the baseline, so a repeat build with no edits logs nothing.
		read = map;
	}

	public final void onFinish(Object[] values)
	{
		if (values instanceof String[])
		{
			showMessages((String[]) values);
			return;
		}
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
