package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Polls the licence certificate active on the terminal: its serial number, its status and the
 * capabilities it licenses. The terminal lists the capabilities one a line as "name=state", the
 * state 1 when licensed, 0 when not and 2 for a spare licence.
 */
public class LicenseStatusSensor extends ModuleSensor
{
	private static final String[] STATUS_NAMES = {"No licence", "Valid", "Invalid", "Expired", "Wrong terminal"};

	private String serialNumber = "";
	private String status = "";
	private Object[][] capabilities = new Object[0][];

	public LicenseStatusSensor(Context context, ConfigNode node, ConfigLink link)
	{
		super(context, node, link);
	}

	public final void prepare(Transaction transaction)
	{
		transaction.addEntry(new OctetStringValue(getKey(), CapabilityCode.LICENSE_SERIAL_NUMBER, 0));
		transaction.addEntry(new IntegerDataObject(getKey(), CapabilityCode.LICENSE_STATUS, 0));
		transaction.addEntry(new OctetStringValue(getKey(), CapabilityCode.LICENSE_CAPABILITIES, 0));
	}

	public final void accept(Object[] entries)
	{
		String serial = stringOf(entries[0]);
		int code = intOf(entries[1]);
		// A code outside the table shows as text, a negative code too: 7 gives "Unknown (7)".
		String text = code >= 0 && code < STATUS_NAMES.length ? STATUS_NAMES[code] : "Unknown (" + code + ")";
		Object[][] rows = parseCapabilities(stringOf(entries[2]));
		// Parsing is done outside the lock. The three fields then change together in one locked
		// step.
		synchronized (this)
		{
			serialNumber = serial;
			status = text;
			capabilities = rows;
		}
	}

	private static Object[][] parseCapabilities(String text)
	{
		List rows = new ArrayList();
		// CR, LF and semicolons all separate entries, and a run of them counts as one.
		String[] lines = text.split("[\\r\\n;]+");
		for (int i = 0; i < lines.length; i++)
		{
			String line = lines[i].trim();
			if (line.length() == 0)
				continue;
			// The last '=' is used, so a name containing '=' keeps it: "a=b=1" gives name "a=b"
			// and state "1".
			int eq = line.lastIndexOf('=');
			String name = eq < 0 ? line : line.substring(0, eq).trim();
			String state = eq < 0 ? "" : line.substring(eq + 1).trim();
			// Any other state, a missing one included, shows "No".
			String shown = "1".equals(state) ? "Yes" : "2".equals(state) ? "-" : "No";
			rows.add(new Object[] {name, shown});
		}
		return (Object[][])rows.toArray(new Object[rows.size()][]);
	}

	public final synchronized String getSerialNumber()
	{
		return serialNumber;
	}

	public final synchronized String getStatus()
	{
		return status;
	}

	/**
	 * One row per capability: its name, then "Yes", "No" or "-".
	 */
	public final synchronized Object[][] getCapabilities()
	{
		// Only the outer array is copied. The row arrays are shared with this sensor.
		return (Object[][])capabilities.clone();
	}
}
