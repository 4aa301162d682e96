package unnamed;

/**
 * Reads and writes which tributaries of a card are commissioned (CapabilityCode.TRIBUTARY_COMMISSIONED,
 * one byte per tributary) for a Pole, logging each tributary it changes.
 */
public final class PoleProcessor extends TransactionalTask
{
	private final Pole model;
	private byte[] read = new byte[0];

	public PoleProcessor(Context3 owner, Context3 terminal, Config config, Pole model)
	{
		super(model.modelName, terminal, config);
		// Checked for null but not kept.
		if (owner == null)
		{
			throw new NullPointerException();
		}
		this.model = model;
	}

	public final void prepare(Transaction request)
	{
		request.addEntry(new OctetStringValue(getPreviewKey(), CapabilityCode.TRIBUTARY_COMMISSIONED, 0));
	}

	public final void onStart(Object[] values)
	{
		if (values instanceof String[])
		{
			report((String[]) values);
			return;
		}
		// Kept as the baseline that the next write logs its changes against.
		read = ((OctetStringValue) values[0]).data;
		model.setFlags(read);
		finish();
	}

	public final void buildReadRequest(Transaction request)
	{
		byte[] flags = model.getFlags();
		for (int i = 0; i < flags.length; i++)
		{
			// A tributary past the end of the bytes read counts as not commissioned before.
			boolean before = i < read.length && read[i] != 0;
			boolean after = flags[i] != 0;
			if (before != after)
			{
				logChange(model.getLabel(i) + " commissioned", before ? "Yes" : "No", after ? "Yes" : "No");
			}
		}
		OctetStringValue value = new OctetStringValue(getKey(), CapabilityCode.TRIBUTARY_COMMISSIONED, 0);
		value.data = flags;
		request.addEntry(value);
		// The bytes just written become the baseline for the next write.
		read = flags;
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
		// An empty list shows nothing.
		if (lines.length > 0)
		{
			showErrors(lines);
		}
	}
}
