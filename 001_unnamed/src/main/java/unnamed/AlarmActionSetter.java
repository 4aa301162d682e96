/*
 * Reads the terminal's alarm action bytes into the model, then sends the model's bytes back and
 * checks what the terminal returns. The field read holds the last bytes received and written the
 * bytes last sent, so onFinish compares against what buildReadRequest sent.
 */
package unnamed;

/**
 * Reads and writes the action masks of the terminal's alarms (one byte per alarm index) for an
 * AlarmActionModel, and logs each alarm whose actions it changes.
 */
public final class AlarmActionSetter extends TransactionalTask
{
	private final AlarmActionModel model;
	/**
	 * Empty until a read arrives, so before one every alarm's old mask counts as 0.
	 */
	private byte[] read = new byte[0];
	private byte[] written;

	public AlarmActionSetter(Context3 context, RootModel device, Config config, AlarmActionModel model)
	{
		super(device.getSettings().displayName + " alarm actions", context, config);
		if (model == null)
		{
			throw new NullPointerException();
		}
		this.model = model;
	}

	public final void prepare(Transaction request)
	{
		request.addEntry(new OctetStringValue(getPreviewKey(), CapabilityCode.ALARM_ACTIONS, 0));
	}

	public final void onStart(Object[] values)
	{
		// A String array in place of values carries error lines, so no bytes are taken.
		if (values instanceof String[])
		{
			report((String[]) values);
			return;
		}
		read = ((OctetStringValue) values[0]).data;
		model.setActions(read);
		finish();
	}

	public final void buildReadRequest(Transaction request)
	{
		written = model.getActions();
		EventDefinition[] definitions = model.getDefinitions();
		for (int i = 0; i < definitions.length; i++)
		{
			int index = definitions[i].index;
			// An index past either array counts as 0; e.g. a read byte 5 changed to 7 logs 101
			// then 111.
			int before = index < read.length ? read[index] & 0xff : 0;
			int after = index < written.length ? written[index] & 0xff : 0;
			if (before != after)
			{
				logChange(definitions[i].name + " actions", Integer.toBinaryString(before), Integer.toBinaryString(after));
			}
		}
		OctetStringValue value = new OctetStringValue(getKey(), CapabilityCode.ALARM_ACTIONS, 0);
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
		read = ((OctetStringValue) values[0]).data;
		// On a mismatch the model takes the terminal's bytes, so it shows what was kept.
		if (!java.util.Arrays.equals(read, written))
		{
			addMessage("The terminal did not keep the alarm actions as written.");
			model.setActions(read);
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
