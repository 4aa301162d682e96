package unnamed;

/**
 * Updater of the auxiliary port diagnostics: walks the diagnostic settings of the auxiliary ports,
 * which the terminal answers one row per port as two flags (the row setting and the row option,
 * 1 when set), and writes them back one port per request.
 */
public final class PortSettingsTask extends ModuleTask
{
	private final PortSettingsList settings;
	private int next;
	private int rows;

	public PortSettingsTask(String name, ConfigNode node, Config config, PortSettingsList settings)
	{
		super(name, node, config);
		Preconditions.checkNotNull(settings);
		this.settings = settings;
	}

	public final int readMode()
	{
		return 2;
	}

	public final void read(Transaction request)
	{
		settings.clear();
		rows = 0;
		request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.AUX_DIAGNOSTIC_MODE, 0));
		request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.AUX_COMMISSIONED, 0));
	}

	/**
	 * Rows arrive in port order, each appended as a new row.
	 */
	public final void take(Object[] values)
	{
		int row = rows++;
		settings.insertEntry(row);
		settings.setRow(row, ModuleSensor.intOf(values[0]) == 1 ? RowOptions.EXCLUSIVE : RowOptions.NONE);
		settings.setRowOptions(row, ModuleSensor.intOf(values[1]) == 1 ? RowOptions.EXCLUSIVE : RowOptions.NONE);
	}

	public final void write(Transaction request)
	{
		next = 0;
		writeNext(request);
	}

	public final boolean writeNext(Transaction request)
	{
		if (next >= settings.size())
			return false;
		int row = next++;
		IntegerDataObject mode = new IntegerDataObject(getKey(), CapabilityCode.AUX_DIAGNOSTIC_MODE, row + 1);
		mode.value = settings.getRow(row) == RowOptions.EXCLUSIVE ? 1 : 0;
		request.addEntry(mode);
		IntegerDataObject option = new IntegerDataObject(getKey(), CapabilityCode.AUX_COMMISSIONED, row + 1);
		option.value = settings.getRowOptions(row) == RowOptions.EXCLUSIVE ? 1 : 0;
		request.addEntry(option);
		return true;
	}
}
