package unnamed;

/**
 * Reads what a tributary card supports into a Capabilities: the interface type mask
 * (CapabilityCode.TRIBUTARY_TYPES) and, when asked to, the capacity range
 * (CapabilityCode.TRIBUTARY_MIN_CAPACITY and TRIBUTARY_MAX_CAPACITY). Capabilities are read only.
 */
public final class CapabilitiesProcessor extends TransactionalTask
{
	private final Capabilities model;
	private final boolean withCapacity;

	public CapabilitiesProcessor(Context3 owner, Context3 terminal, Config config, Capabilities model, boolean withCapacity)
	{
		super(model.modelName, terminal, config);
		if (owner == null)
		{
			throw new NullPointerException();
		}
		this.model = model;
		this.withCapacity = withCapacity;
	}

	public final void prepare(Transaction request)
	{
		// onStart reads the reply by position: [0] types, then [1] minimum and [2] maximum.
		request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.TRIBUTARY_TYPES, 0));
		if (withCapacity)
		{
			request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.TRIBUTARY_MIN_CAPACITY, 0));
			request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.TRIBUTARY_MAX_CAPACITY, 0));
		}
	}

	public final void onStart(Object[] values)
	{
		// A String array in place of values carries reported lines rather than a reply.
		if (values instanceof String[])
		{
			report((String[]) values);
			return;
		}
		model.setInterfaceTypes(((IntegerDataObject) values[0]).value);
		// A reply without both capacity entries leaves the range as it was.
		if (withCapacity && values.length >= 3)
		{
			int min = ((IntegerDataObject) values[1]).value;
			int max = ((IntegerDataObject) values[2]).value;
			// A reversed range is only reported; it is still stored as given.
			if (min > max)
			{
				addMessage("The terminal reports a tributary capacity range of " + min + " to " + max + ".");
			}
			model.setCapacityRange(min, max);
		}
		finish();
	}

	public final void onFinish(Object[] values)
	{
		if (values instanceof String[])
		{
			showMessages((String[]) values);
		}
	}

	public final boolean canCommit()
	{
		// Capabilities are only read, never written.
		return false;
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
