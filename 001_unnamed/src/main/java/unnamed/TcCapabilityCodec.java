package unnamed;

/**
 * Reads the number of TC ports (CapabilityCode.DAC_TC_PORTS) and the rapid TC failure detection
 * setting (CapabilityCode.RAPID_TC_FAILURE_DETECTION, nonzero when enabled) into a TcCapability,
 * and writes the setting back.
 */
public final class TcCapabilityCodec extends TransactionalTask
{
	private final TcCapability model;
	private boolean read;

	public TcCapabilityCodec(String name, ConfigNode node, ConfigLink link, TcCapability model)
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
		// Both values are read in one request; onStart relies on this order, ports first and
		// setting second.
		request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.DAC_TC_PORTS, 0));
		request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.RAPID_TC_FAILURE_DETECTION, 0));
	}

	public final void onStart(Object[] values)
	{
		// A String array means the run reported lines instead of values.
		if (values instanceof String[])
		{
			report((String[]) values);
			return;
		}
		model.setTcPorts(((IntegerDataObject) values[0]).value);
		// read keeps the terminal's setting, so a change is logged only when the edit differs from
		// it.
		read = ((IntegerDataObject) values[1]).value != 0;
		model.setReadEnabled(read);
		finish();
	}

	public final boolean canCommit()
	{
		// Nothing is written when the terminal has no TC ports.
		return model.isSupported();
	}

	public final void buildReadRequest(Transaction request)
	{
		boolean enabled = model.isDetectionEnabled();
		if (enabled != read)
		{
			logChange("Rapid TC failure detection", read ? "Enabled" : "Disabled", enabled ? "Enabled" : "Disabled");
		}
		IntegerDataObject value = new IntegerDataObject(getKey(), CapabilityCode.RAPID_TC_FAILURE_DETECTION, 0);
		// The setting is written as 1 or 0.
		value.value = enabled ? 1 : 0;
		request.addEntry(value);
	}

	public final void onFinish(Object[] values)
	{
		if (values instanceof String[])
		{
			showMessages((String[]) values);
			return;
		}
		// The value sent back becomes the new baseline for the next change log.
		read = ((IntegerDataObject) values[0]).value != 0;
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
