/*
 * Loads and stores a StmMux's STM-1 settings as two integer entries. prepare asks for the enabled
 * flag and the mapping; onStart puts the read values into the model and notes its description.
 * buildReadRequest logs any change from that description and writes the model's current values. A
 * String[] in place of values carries messages instead of data.
 */
package unnamed;

/**
 * Reads and writes the STM-1 multiplexer settings (CapabilityCode.STM_MUX_ENABLED, nonzero when in
 * use, and STM_MUX_MAPPING) for a StmMux.
 */
public final class StmMuxAlarmProcessor extends TransactionalTask
{
	private final StmMux model;
	/**
	 * The description last read or written; buildReadRequest compares against it to decide whether
	 * to log a change.
	 */
	private String read = "";

	public StmMuxAlarmProcessor(Context3 owner, Context3 terminal, Config config, StmMux model)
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
		request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.STM_MUX_ENABLED, 0));
		request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.STM_MUX_MAPPING, 0));
	}

	public final void onStart(Object[] values)
	{
		if (values instanceof String[])
		{
			report((String[]) values);
			return;
		}
		// values arrive in prepare's order: index 0 is the enabled flag, index 1 the mapping.
		model.setRead(((IntegerDataObject) values[0]).value != 0, ((IntegerDataObject) values[1]).value);
		read = model.getDescription();
		finish();
	}

	public final void buildReadRequest(Transaction request)
	{
		String now = model.getDescription();
		if (!now.equals(read))
		{
			logChange("STM multiplexer", read, now);
		}
		IntegerDataObject enabled = new IntegerDataObject(getKey(), CapabilityCode.STM_MUX_ENABLED, 0);
		enabled.value = model.isMuxEnabled() ? 1 : 0;
		request.addEntry(enabled);
		IntegerDataObject mapping = new IntegerDataObject(getKey(), CapabilityCode.STM_MUX_MAPPING, 0);
		mapping.value = model.getMapping();
		request.addEntry(mapping);
		// Taking the written description here means the next write logs only later changes.
		read = now;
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
