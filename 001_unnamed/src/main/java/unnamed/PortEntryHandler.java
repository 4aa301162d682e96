package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Handler of the alarm action model: walks the terminal's alarm action table, one row per
 * action with its name, the severity that triggers it and the indices of the alarms it follows
 * (one byte each, none while the severity triggers it), and writes the rows back. A row with
 * neither a severity nor an alarm is not in use; an action mapped to no severity is written back
 * that way.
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
		request.addEntry(new OctetStringValue(getPreviewKey(), CapabilityCode.ALARM_ACTION_NAME, 0));
		request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.ALARM_ACTION_SEVERITY, 0));
		request.addEntry(new OctetStringValue(getPreviewKey(), CapabilityCode.ALARM_ACTION_ALARM, 0));
	}

	public final void take(Object[] values)
	{
		// The instance gives the row; keys with the same row are the same action.
		int row = ((ProtocolObject)values[0]).instanceId.toInt();
		PortKey key = new PortKey(row, ModuleSensor.stringOf(values[0]));
		int code = ModuleSensor.intOf(values[1]);
		byte[] alarms = ((OctetStringValue)values[2]).data;
		// A row with severity 0 and no alarms is unused and stays out of the map.
		if (code == 0 && alarms.length == 0)
			return;
		Severity severity;
		try
		{
			// An unknown code is kept as Severity.NONE and the change is logged.
			severity = Severity.fromIndex(code);
		}
		catch (RuntimeException e)
		{
			severity = Severity.NONE;
			logChange("Alarm action " + key + " severity", "Unknown (" + code + ")", severity.name);
		}
		entries.putEntry(key, severity);
		int[] indices = new int[alarms.length];
		for (int i = 0; i < alarms.length; i++)
			indices[i] = alarms[i] & 0xff;
		entries.putAlarms(key, indices);
	}

	public final void write(Transaction request)
	{
		// Keys are copied and sorted by row, so rows are written in ascending order, one per
		// writeNext.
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
		// A key with no severity is written with an empty name and no alarms.
		int[] alarms = severity == null ? new int[0] : entries.getAlarms(key);
		OctetStringValue nameValue = new OctetStringValue(getKey(), CapabilityCode.ALARM_ACTION_NAME, key.row);
		nameValue.data = (severity == null ? "" : key.name).getBytes();
		request.addEntry(nameValue);
		IntegerDataObject severityValue = new IntegerDataObject(getKey(), CapabilityCode.ALARM_ACTION_SEVERITY, key.row);
		severityValue.value = codeOf(severity);
		request.addEntry(severityValue);
		OctetStringValue alarmValue = new OctetStringValue(getKey(), CapabilityCode.ALARM_ACTION_ALARM, key.row);
		alarmValue.data = new byte[alarms.length];
		for (int i = 0; i < alarms.length; i++)
			alarmValue.data[i] = (byte)alarms[i];
		request.addEntry(alarmValue);
		return true;
	}

	/**
	 * The terminal code of the severity; 0 (none) for one the terminal has no code for.
	 */
	private static int codeOf(Severity severity)
	{
		// The code is the first index from 0 to 6 that maps to the severity.
		for (int i = 0; i <= 6; i++)
			if (Severity.fromIndex(i) == severity)
				return i;
		return 0;
	}
}
