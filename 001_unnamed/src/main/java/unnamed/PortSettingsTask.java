package unnamed;

/**
 * Updater of the auxiliary port diagnostics: walks the diagnostic mode of the auxiliary ports,
 * which the terminal answers one row per port (0 none, 1 line facing loopback, the row option,
 * 2 radio facing loopback, the row setting), and writes it back one port per request.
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
		// Cleared before each read, because take appends rows rather than replacing them.
		settings.clear();
		rows = 0;
		request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.AUX_DIAGNOSTIC_MODE, 0));
	}

	/**
	 * Rows arrive in port order, each appended as a new row.
	 */
	public final void take(Object[] values)
	{
		int row = rows++;
		settings.insertEntry(row);
		// Mode 2 sets the row and mode 1 the row option; 0 or any other value leaves both NONE.
		settings.setRow(row, ModuleSensor.intOf(values[0]) == 2 ? RowOptions.EXCLUSIVE : RowOptions.NONE);
		settings.setRowOptions(row, ModuleSensor.intOf(values[0]) == 1 ? RowOptions.EXCLUSIVE : RowOptions.NONE);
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
		// Written rows are numbered from 1: list row 0 goes out as row 1.
		IntegerDataObject mode = new IntegerDataObject(getKey(), CapabilityCode.AUX_DIAGNOSTIC_MODE, row + 1);
		// When both are set, the row option wins and 1 is written.
		mode.value = settings.getRowOptions(row) == RowOptions.EXCLUSIVE ? 1 : settings.getRow(row) == RowOptions.EXCLUSIVE ? 2 : 0;
		request.addEntry(mode);
		return true;
	}
}
