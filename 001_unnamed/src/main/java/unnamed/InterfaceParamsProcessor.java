/*
 * Reads a tributary card's interface type and line code into an InterfaceParams and writes them
 * back. prepare asks for both values, and onStart stores what came back. buildReadRequest sends
 * the model's pair and logs any change, and onFinish completes the write.
 */
package unnamed;

/**
 * Reads and writes the line interface of a tributary card (CapabilityCode.INTERFACE_TYPE and
 * LINE_CODE) for an InterfaceParams.
 */
public final class InterfaceParamsProcessor extends TransactionalTask
{
	private final InterfaceParams model;
	/**
	 * Holds the description last read or written. It starts empty, so a write before any read logs
	 * a change from empty.
	 */
	private String read = "";

	public InterfaceParamsProcessor(Context3 owner, Context3 terminal, Config config, InterfaceParams model)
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
		// This order matters: onStart takes values[0] as the type and values[1] as the line code.
		request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.INTERFACE_TYPE, 0));
		request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.LINE_CODE, 0));
	}

	public final void onStart(Object[] values)
	{
		if (values instanceof String[])
		{
			report((String[]) values);
			return;
		}
		int type = ((IntegerDataObject) values[0]).value;
		int code = ((IntegerDataObject) values[1]).value;
		// An invalid pair is still stored, since setRead does not check it; only a message is
		// added.
		if (!InterfaceParams.isValid(type, code))
		{
			addMessage("The terminal reports line code " + code + " with interface type " + type + ".");
		}
		model.setRead(type, code);
		read = model.getDescription();
		finish();
	}

	public final void buildReadRequest(Transaction request)
	{
		String now = model.getDescription();
		if (!now.equals(read))
		{
			logChange("Tributary interface", read, now);
		}
		IntegerDataObject type = new IntegerDataObject(getKey(), CapabilityCode.INTERFACE_TYPE, 0);
		type.value = model.getInterfaceType();
		request.addEntry(type);
		IntegerDataObject code = new IntegerDataObject(getKey(), CapabilityCode.LINE_CODE, 0);
		code.value = model.getLineCode();
		request.addEntry(code);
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
