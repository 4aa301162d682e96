/*
 * Keeps the last mode read from or written to the terminal in read, and compares the model's
 * selection with it to log a change before writing. prepare asks for the mode; onStart puts the
 * value read into the model, and onFinish records what the write returned.
 */
package unnamed;

/**
 * Reads and writes the bridge mode of the Ethernet switch (CapabilityCode.VLAN_MODE: 0 transparent,
 * 1 mixed, 2 VLAN) for a VlanPort.
 */
public final class VlanCodec extends TransactionalTask
{
	/**
	 * The array index is the terminal's code, so this order must match the codes above.
	 */
	private static final BridgeMode[] MODES = { BridgeMode.TRANSPARENT, BridgeMode.MIXED, BridgeMode.VLAN };

	private final VlanPort model;
	private BridgeMode read = BridgeMode.TRANSPARENT;

	public VlanCodec(String name, ConfigNode node, ConfigLink link, VlanPort model)
	{
		super(name, node, link);
		if (model == null)
		{
			throw new NullPointerException();
		}
		this.model = model;
	}

	private static int codeOf(BridgeMode mode)
	{
		for (int i = 0; i < MODES.length; i++)
		{
			if (MODES[i] == mode)
			{
				return i;
			}
		}
		// A mode that is not in MODES, such as null, gets no code.
		throw new IllegalArgumentException("Unrecognised VLAN mode " + mode);
	}

	public final void prepare(Transaction request)
	{
		request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.VLAN_MODE, 0));
	}

	public final void onStart(Object[] values)
	{
		// A String array in place of values carries messages instead of data.
		if (values instanceof String[])
		{
			report((String[]) values);
			return;
		}
		int code = ((IntegerDataObject) values[0]).value;
		// An out-of-range code, such as 3, leaves read and the model as they were and only adds a
		// message.
		if (code >= 0 && code < MODES.length)
		{
			read = MODES[code];
			model.setSelection(read);
		}
		else
		{
			addMessage("Ethernet VLAN mode " + code + " is unknown.");
		}
		finish();
	}

	public final void buildReadRequest(Transaction request)
	{
		BridgeMode mode = model.getSelection();
		// The change is logged only when the selection differs from the last mode read.
		if (mode != read)
		{
			logChange("Ethernet VLAN mode", read.toString(), mode.toString());
		}
		IntegerDataObject value = new IntegerDataObject(getKey(), CapabilityCode.VLAN_MODE, 0);
		value.value = codeOf(mode);
		request.addEntry(value);
	}

	public final void onFinish(Object[] values)
	{
		if (values instanceof String[])
		{
			showMessages((String[]) values);
			return;
		}
		int code = ((IntegerDataObject) values[0]).value;
		// Only read is updated here; the model is not touched.
		if (code >= 0 && code < MODES.length)
		{
			read = MODES[code];
		}
		finish();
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
