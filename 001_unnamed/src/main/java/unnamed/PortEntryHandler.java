package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Handler of the alarm action model: walks the terminal's alarm action table, one row per
 * action with its name, the severity that triggers it and the index of the alarm it follows (0
 * for none), and writes the rows back.
 */
public final class PortEntryHandler extends ModuleTask
{
	private final PortEntryMap entries;
	private List rows;
	private int next;

	public PortEntryHandler(String name, ConfigNode node, ConfigLink link, PortEntryMap entries)
	{
		super(name, node, link);
		Preconditions.checkNotNull(entries);
		this.entries = entries;
	}

	public final int readMode()
	{
		return 2;
	}

	public final void read(Transaction request)
	{
		entries.clearAll();
		request.addEntry(new OctetStringValue(getPreviewKey(), CapabilityCode.EVENT_NAME, 0));
		request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.EVENT_SEVERITY, 0));
		request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.EVENT_SOURCE, 0));
	}

	public final void take(Object[] values)
	{
		int row = ((ProtocolObject)values[0]).instanceId.toInt();
		PortKey key = new PortKey(row, ModuleSensor.stringOf(values[0]));
		int code = ModuleSensor.intOf(values[1]);
		Severity severity;
		try
		{
			severity = Severity.fromIndex(code);
		}
		catch (RuntimeException e)
		{
			severity = Severity.NONE;
			logChange("Alarm action " + key + " severity", "Unknown (" + code + ")", severity.name);
		}
		int alarm = ModuleSensor.intOf(values[2]);
		try
		{
			entries.putForPorts(key, alarm == 0 ? new int[0] : new int[] {alarm}, severity);
		}
		catch (Exception e)
		{
			entries.putEntry(key, null);
			logChange("Alarm action " + key + " alarm", "Not in use (" + alarm + ")", "none");
		}
	}

	public final void write(Transaction request)
	{
		rows = new ArrayList();
		for (Iterator it = entries.keyIterator(); it.hasNext();)
			rows.add(it.next());
		java.util.Collections.sort(rows);
		next = 0;
		writeNext(request);
	}

	public final boolean writeNext(Transaction request)
	{
		if (next >= rows.size())
			return false;
		PortKey key = (PortKey)rows.get(next++);
		Severity severity = entries.getValue(key);
		EventDefinition[] alarms = entries.getPortsFor(key);
		IntegerDataObject severityValue = new IntegerDataObject(getKey(), CapabilityCode.EVENT_SEVERITY, key.row);
		severityValue.value = codeOf(severity);
		request.addEntry(severityValue);
		IntegerDataObject alarmValue = new IntegerDataObject(getKey(), CapabilityCode.EVENT_SOURCE, key.row);
		alarmValue.value = alarms.length == 0 ? 0 : alarms[0].index;
		request.addEntry(alarmValue);
		return true;
	}

	/**
	 * The terminal code of the severity; 0 (none) for one the terminal has no code for.
	 */
	private static int codeOf(Severity severity)
	{
		for (int i = 0; i <= 6; i++)
			if (Severity.fromIndex(i) == severity)
				return i;
		return 0;
	}
}
