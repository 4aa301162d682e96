package unnamed;

/**
 * Reads the tributary count (CapabilityCode.TRIBUTARY_COUNT) and the name of each tributary
 * (CapabilityCode.TRIBUTARY_NAME, instances 1 to 16) into a TributaryDescription, and writes the
 * names back, logging each name it changes.
 */
public final class DescriptionProcessor extends TransactionalTask
{
	private final TributaryDescription model;
	private String[] read = new String[0];

	public DescriptionProcessor(Context3 owner, Context3 terminal, Config config, TributaryDescription model)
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
		request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.TRIBUTARY_COUNT, 0));
		for (int i = 1; i <= TributaryDescription.MAX_TRIBUTARIES; i++)
		{
			request.addEntry(new OctetStringValue(getPreviewKey(), CapabilityCode.TRIBUTARY_NAME, i));
		}
	}

	public final void onStart(Object[] values)
	{
		if (values instanceof String[])
		{
			report((String[]) values);
			return;
		}
		int count = Math.max(0, Math.min(TributaryDescription.MAX_TRIBUTARIES, ((IntegerDataObject) values[0]).value));
		String[] names = new String[count];
		for (int i = 0; i < count && i + 1 < values.length; i++)
		{
			names[i] = text((OctetStringValue) values[i + 1]);
		}
		for (int i = 0; i < count; i++)
		{
			if (names[i] == null)
			{
				names[i] = "";
			}
		}
		read = names;
		model.setNames(names);
		finish();
	}

	private static String text(OctetStringValue value)
	{
		int end = 0;
		while (end < value.data.length && value.data[end] != 0)
		{
			end++;
		}
		return new String(value.data, 0, end, java.nio.charset.StandardCharsets.ISO_8859_1);
	}

	public final void buildReadRequest(Transaction request)
	{
		String[] names = model.getNameArray();
		for (int i = 0; i < names.length; i++)
		{
			if (i < read.length && !names[i].equals(read[i]))
			{
				logChange("Tributary " + (i + 1) + " name", read[i], names[i]);
			}
			OctetStringValue value = new OctetStringValue(getKey(), CapabilityCode.TRIBUTARY_NAME, i + 1);
			value.setString(names[i]);
			request.addEntry(value);
		}
		read = names;
	}

	public final void onFinish(Object[] values)
	{
		if (values instanceof String[])
		{
			report((String[]) values);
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
