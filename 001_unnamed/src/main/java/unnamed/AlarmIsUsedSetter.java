/*
 * Reads the terminal's alarm in-use bytes into the model, writes the model's flags back, then
 * compares the bytes the terminal returns with those sent. The written field carries the sent
 * bytes from buildReadRequest to onFinish.
 */
package unnamed;

/**
 * Reads and writes the in-use flags of the terminal's alarms (one byte per alarm index) for an
 * AlarmIsUsedModel.
 */
public final class AlarmIsUsedSetter extends TransactionalTask
{
	private final AlarmIsUsedModel model;
	private byte[] written;

	public AlarmIsUsedSetter(Context3 context, RootModel device, Config config, AlarmIsUsedModel model)
	{
		super(device.getSettings().displayName + " alarms in use", context, config);
		if (model == null)
		{
			throw new NullPointerException();
		}
		this.model = model;
	}

	public final void prepare(Transaction request)
	{
		request.addEntry(new OctetStringValue(getPreviewKey(), CapabilityCode.ALARM_USED, 0));
	}

	public final void onStart(Object[] values)
	{
		if (values instanceof String[])
		{
			report((String[]) values);
			return;
		}
		model.setFlags(((OctetStringValue) values[0]).data);
		finish();
	}

	public final void buildReadRequest(Transaction request)
	{
		OctetStringValue value = new OctetStringValue(getKey(), CapabilityCode.ALARM_USED, 0);
		// Kept in the field so onFinish can compare the terminal's reply with exactly these bytes.
		written = model.getFlags();
		value.data = written;
		request.addEntry(value);
	}

	public final void onFinish(Object[] values)
	{
		if (values instanceof String[])
		{
			showMessages((String[]) values);
			return;
		}
		byte[] kept = ((OctetStringValue) values[0]).data;
		// Arrays.equals needs equal length and content, so a shorter reply also counts as not
		// kept, and the model then takes the reply.
		if (!java.util.Arrays.equals(kept, written))
		{
			addMessage("The terminal did not keep the alarms in use as written.");
			model.setFlags(kept);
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
