package unnamed;

/**
 * Reads the tributary count (CapabilityCode.TRIBUTARY_COUNT) and then, walking the table, the name
 * of each tributary (CapabilityCode.TRIBUTARY_NAME, instances 1 to 16) into a TributaryDescription,
 * and writes the names back one a request (a request holds one instance), logging each name it
 * changes.
 */
public final class DescriptionProcessor extends TransactionalTask
{
	private final TributaryDescription model;
	private String[] read = new String[0];
	private String[] walked = new String[0];
	private String[] writing = new String[0];
	private int next;

	public DescriptionProcessor(Context3 owner, Context3 terminal, Config config, TributaryDescription model)
	{
		super(model.modelName, terminal, config);
		// The owner is only checked, not kept.
		if (owner == null)
		{
			throw new NullPointerException();
		}
		this.model = model;
		setMode(2);
	}

	public final void prepare(Transaction request)
	{
		request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.TRIBUTARY_COUNT, 0));
	}

	/**
	 * The names are walked from row 0 once the count is known.
	 */
	public final void buildCommitRequest(Transaction request)
	{
		request.addEntry(new OctetStringValue(getPreviewKey(), CapabilityCode.TRIBUTARY_NAME, 0));
	}

	public final void onStart(Object[] values)
	{
		// A finished run reports its lines as a String[] in place of values.
		if (values instanceof String[])
		{
			report((String[]) values);
			return;
		}
		// Clamped to 0..MAX_TRIBUTARIES, so a negative count from the terminal gives no rows and a
		// larger one is cut down.
		int count = Math.max(0, Math.min(TributaryDescription.MAX_TRIBUTARIES, ((IntegerDataObject) values[0]).value));
		walked = new String[count];
		// Rows the walk never reaches come out as "" rather than null.
		java.util.Arrays.fill(walked, "");
	}

	private static String text(OctetStringValue value)
	{
		// Stops at the first zero byte: bytes 'A', 'B', 0, 'C' give "AB". ISO-8859-1 maps every
		// byte to one char.
		int end = 0;
		while (end < value.data.length && value.data[end] != 0)
		{
			end++;
		}
		return new String(value.data, 0, end, java.nio.charset.StandardCharsets.ISO_8859_1);
	}

	public final void buildReadRequest(Transaction request)
	{
		// Starts the writing: logs the names that changed and sends the first one.
		writing = model.getNameArray();
		for (int i = 0; i < writing.length; i++)
		{
			// Only names with an earlier value read are logged; later rows are written without a
			// log line.
			if (i < read.length && !writing[i].equals(read[i]))
			{
				logChange("Tributary " + (i + 1) + " name", read[i], writing[i]);
			}
		}
		// The names written count as read, so the next run compares against them.
		read = writing;
		next = 0;
		buildWriteRequest(request);
	}

	public final void buildWriteRequest(Transaction request)
	{
		// Past the last name the writing ends; an empty list ends at once.
		if (next >= writing.length)
		{
			finish();
			return;
		}
		// Instances start at 1, so array index 0 is instance 1.
		OctetStringValue value = new OctetStringValue(getKey(), CapabilityCode.TRIBUTARY_NAME, next + 1);
		value.setString(writing[next++]);
		request.addEntry(value);
	}

	public final void onFinish(Object[] values)
	{
		if (values instanceof String[])
		{
			showMessages((String[]) values);
			return;
		}
		int row = RowIndex.fromObjects(values);
		// Rows outside 1..count are ignored, so a walk returning more rows than counted cannot
		// overrun the array.
		if (row >= 1 && row <= walked.length)
		{
			walked[row - 1] = text((OctetStringValue) values[0]);
		}
	}

	/**
	 * A finished walk gives the model the names read.
	 */
	public final void onTransactionEnd(boolean transactional, boolean succeeded)
	{
		// Only a non-transactional run that succeeded replaces the names; a failed one leaves the
		// model as it was.
		if (!transactional && succeeded)
		{
			read = walked;
			model.setNames(walked);
		}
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
