package unnamed;

/**
 * Reads and writes the loopback settings of a card's tributaries or bus tributaries
 * (CapabilityCode.TRIBUTARY_LOOPBACK or BUS_TRIBUTARY_LOOPBACK, one byte per tributary: 0 none, 1
 * line facing, 2 radio facing) for a DialOrTestPanel, logging each loopback it changes.
 */
public final class DiagnosticsProcessor extends TransactionalTask
{
	private final DialOrTestPanel model;
	private final CapabilityCode code;
	private byte[] read = new byte[0];

	public DiagnosticsProcessor(Context3 owner, Context3 terminal, Config config, DialOrTestPanel model)
	{
		super(model.modelName, terminal, config);
		if (owner == null)
		{
			throw new NullPointerException();
		}
		this.model = model;
		this.code = model.isBus() ? CapabilityCode.BUS_TRIBUTARY_LOOPBACK : CapabilityCode.TRIBUTARY_LOOPBACK;
	}

	public final void prepare(Transaction request)
	{
		request.addEntry(new OctetStringValue(getPreviewKey(), code, 0));
	}

	public final void onStart(Object[] values)
	{
		if (values instanceof String[])
		{
			report((String[]) values);
			return;
		}
		read = ((OctetStringValue) values[0]).data;
		model.setSettings(read);
		finish();
	}

	public final void buildReadRequest(Transaction request)
	{
		byte[] settings = model.getSettings();
		String kind = model.isBus() ? "Bus tributary " : "Tributary ";
		for (int i = 0; i < settings.length; i++)
		{
			int before = i < read.length && read[i] >= 0 && read[i] <= 2 ? read[i] : 0;
			if (before != settings[i])
			{
				logChange(kind + (i + 1) + " loopback", DialOrTestPanel.NAMES[before], DialOrTestPanel.NAMES[settings[i]]);
			}
		}
		OctetStringValue value = new OctetStringValue(getKey(), code, 0);
		value.data = settings;
		request.addEntry(value);
		read = settings;
	}

	public final void onFinish(Object[] values)
	{
		model.settingsWritten();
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
