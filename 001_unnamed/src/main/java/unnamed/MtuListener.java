package unnamed;

/**
 * Handler of the MTU option model: reads and writes the terminal's MTU option. A value the
 * terminal reports that is neither the standard nor the jumbo size is taken as standard, and the
 * change logged.
 */
public final class MtuListener extends ModuleTask
{
	private final MtuOption mtuOption;

	public MtuListener(String name, ConfigNode node, ConfigLink link, MtuOption mtuOption)
	{
		super(name, node, link);
		Preconditions.checkNotNull(mtuOption);
		this.mtuOption = mtuOption;
	}

	public final void read(Transaction request)
	{
		// Only the MTU option is requested, under the preview key; take reads the answer from
		// values[0].
		request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.MTU_OPTION, 0));
	}

	public final void take(Object[] values)
	{
		int value = ModuleSensor.intOf(values[0]);
		// Any other size, for example 9000, is logged and loaded as STANDARD (1518).
		if (value != MtuOption.STANDARD && value != MtuOption.JUMBO)
		{
			logChange("MTU option", "Value not supported (" + value + ")", String.valueOf(MtuOption.STANDARD));
			value = MtuOption.STANDARD;
		}
		mtuOption.load(value);
	}

	public final void write(Transaction request)
	{
		IntegerDataObject entry = new IntegerDataObject(getKey(), CapabilityCode.MTU_OPTION, 0);
		// Writes the current option, which setOption may have changed since it was read.
		entry.value = mtuOption.getOption();
		request.addEntry(entry);
	}
}
