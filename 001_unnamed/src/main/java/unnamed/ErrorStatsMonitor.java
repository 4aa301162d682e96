package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * The G.826 performance sensor of a radio link: the error performance counters of the current
 * period, polled from the terminal in one record that holds all of them (four bytes each, in the
 * order of COUNTERS). Available and unavailable seconds, errored blocks and seconds are counts;
 * the ratios (Bber, Esr, Sesr) are in millionths. The sensor keeps the counters it is given.
 */
public class ErrorStatsMonitor extends FieldSensor
{
	/** The counters in the order the terminal holds them. */
	private static final List COUNTERS = Arrays.asList(new String[] {
		"As", "Bbe", "Bber", "Be", "Els", "Es", "Esr", "Ses", "Sesr", "Us"
	});

	public ErrorStatsMonitor(Context3 context3, Config config, Owner owner)
	{
		super(owner, context3, config);
	}

	public final void addReads(List requests, PortContext context)
	{
		requests.add(new OctetStringValue(context, CapabilityCode.G826_COUNTERS, new Address(0)));
	}

	public final void received(ProtocolObject[] replies)
	{
		// An empty reply leaves every counter as it was.
		if (replies.length == 0)
			return;
		byte[] data = RadioRecordTask.bytesOf(replies[0]);
		for (int f = 0; f < fieldNames.size(); f++)
		{
			String field = (String) fieldNames.get(f);
			int index = COUNTERS.indexOf(field);
			// Fields not in COUNTERS, or beyond the end of a short record, are skipped.
			if (index < 0 || data.length < 4 * index + 4)
				continue;
			// Counter n starts at byte 4n, e.g. Es (index 5) at bytes 20 to 23.
			int at = 4 * index;
			// Big-endian unsigned 32 bits read into a long, so bytes ff ff ff ff give 4294967295,
			// not -1.
			long value = (data[at] & 0xffL) << 24 | (data[at + 1] & 0xffL) << 16 | (data[at + 2] & 0xffL) << 8 | data[at + 3] & 0xffL;
			setValue(field, value);
		}
	}
}
