package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Handler of the circuit model: walks the terminal's circuit table into wires and writes the
 * wires back. Each row is one octet string "label|kind|commissioned|start|startIndex|end|
 * endIndex", the kind being the code of its ConnectionKind and commissioned 1 or 0; rows read
 * that no wire fills any more are written empty.
 */
public final class CircuitSelectionListener extends ModuleTask
{
	private final CircuitList circuits;
	private final List read = new ArrayList();
	private Wire[] writing;
	private int next;
	private int rows;

	public CircuitSelectionListener(String name, ConfigNode node, ConfigLink link, CircuitList circuits)
	{
		super(name, node, link);
		Preconditions.checkNotNull(circuits);
		this.circuits = circuits;
	}

	public final int readMode()
	{
		return 2;
	}

	public final void read(Transaction request)
	{
		read.clear();
		rows = 0;
		request.addEntry(new OctetStringValue(getPreviewKey(), CapabilityCode.CIRCUIT_ENDS, 0));
	}

	public final void take(Object[] values)
	{
		String text = ModuleSensor.stringOf(values[0]);
		// Counts the highest row number read, empty rows included, so that write can clear rows
		// that no wire fills any more.
		rows = Math.max(rows, ((ProtocolObject)values[0]).instanceId.toInt());
		if (text.length() == 0)
			return;
		// The limit of -1 keeps trailing empty fields, so a row with an empty end node still
		// splits into seven fields.
		String[] fields = text.split("\\|", -1);
		try
		{
			ConnectionKind kind = ConnectionKind.fromCode(Integer.parseInt(fields[1]));
			read.add(new Wire(fields[0], false, kind, "1".equals(fields[2]), fields[3], Integer.parseInt(fields[4]), fields[5], Integer.parseInt(fields[6]), circuits, WireStatus.LINKED));
		}
		catch (RuntimeException e)
		{
			// A row with too few fields, a non-number or an unknown kind code is logged and
			// dropped; the other rows still load.
			logChange("Circuit " + ((ProtocolObject)values[0]).instanceId.toInt(), "Unknown (" + text + ")", "ignored");
		}
	}

	public final void readDone(boolean succeeded, String[] messages)
	{
		if (succeeded)
		{
			// Only a successful read replaces the wires; after a failure the earlier wires stay
			// and the messages are reported.
			circuits.setWires((Wire[])read.toArray(new Wire[read.size()]));
			circuits.loadFinished();
		}
		else
			circuits.reportErrors(messages);
	}

	public final void write(Transaction request)
	{
		writing = circuits.getWires();
		next = 0;
		writeNext(request);
	}

	public final boolean writeNext(Transaction request)
	{
		// Writes one row per call, max(wires, rows read) in all: with 3 wires and 5 rows read,
		// rows 1 to 3 get the wires and rows 4 and 5 are written empty.
		if (next >= Math.max(writing.length, rows))
			return false;
		// Row numbers start at 1, so row next holds writing[next - 1].
		OctetStringValue entry = new OctetStringValue(getKey(), CapabilityCode.CIRCUIT_ENDS, ++next);
		request.addEntry(entry);
		if (next > writing.length)
			return true;
		Wire wire = writing[next - 1];
		entry.setString(wire.label + "|" + wire.kind.code + "|" + (wire.commissioned ? 1 : 0) + "|" + wire.startNode + "|" + wire.startIndex + "|" + wire.endNode + "|" + wire.endIndex);
		return true;
	}
}
