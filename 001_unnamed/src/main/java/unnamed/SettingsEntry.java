package unnamed;

/**
 * One row of a PortSettingsList: its row data and row options settings, both NONE at first.
 */
public final class SettingsEntry
{
	private final PortSettingsList owner;
	private RowOptions rowData;
	private RowOptions rowOptions;

	/**
	 * A null setting starts as NONE.
	 */
	public SettingsEntry(PortSettingsList owner, RowOptions initial)
	{
		this.owner = owner;
		this.rowData = (initial == null) ? RowOptions.NONE : initial;
		// Row options always start as NONE, whatever the initial value.
		this.rowOptions = RowOptions.NONE;
	}

	public static RowOptions getRowData(SettingsEntry entry)
	{
		return entry.rowData;
	}

	public static void setRowData(SettingsEntry entry, RowOptions data)
	{
		// Setters store null as given; only the constructor turns null into NONE.
		entry.rowData = data;
	}

	public static RowOptions getRowOptions(SettingsEntry entry)
	{
		return entry.rowOptions;
	}

	public static void setRowOptions(SettingsEntry entry, RowOptions options)
	{
		entry.rowOptions = options;
	}

	public String toString()
	{
		return "SettingsEntry[" + rowData + ", " + rowOptions + "]";
	}
}
