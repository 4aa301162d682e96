package unnamed;

import java.util.List;

/**
 * The Rx performance sensor of a radio card: the frame loss seconds ("FrameLossSeconds") and the
 * current bit error ratio reading ("CurrentBerReading", in units of 10^-12), polled from the
 * terminal for the fields the sensor is given.
 */
public class BerMonitor extends FieldSensor
{
	public BerMonitor(Config config, Context3 context3, Owner owner)
	{
		super(owner, context3, config);
	}

	public final void addReads(List requests, PortContext context)
	{
		// Only the two known field names are polled; any other field given to the sensor is
		// skipped.
		for (int i = 0; i < fieldNames.size(); i++)
		{
			IdentifiedRecord record = recordOf((String) fieldNames.get(i));
			if (record != null)
				requests.add(RadioRecordTask.intRecord(context, record, 0));
		}
	}

	public final void received(ProtocolObject[] replies)
	{
		// Every reply is checked against every field, so replies may come in any order, and
		// replies matching no field are ignored.
		for (int i = 0; i < replies.length; i++)
		{
			for (int f = 0; f < fieldNames.size(); f++)
			{
				String field = (String) fieldNames.get(f);
				IdentifiedRecord record = recordOf(field);
				if (record != null && RadioRecordTask.isRecord(replies[i], record))
					setValue(field, RadioRecordTask.intOf(replies[i], 0));
			}
		}
	}

	/**
	 * Returns null for a field this sensor cannot read.
	 */
	private static IdentifiedRecord recordOf(String field)
	{
		if (field.equals("FrameLossSeconds"))
			return CapabilityCode.FRAME_LOSS_SECONDS;
		if (field.equals("CurrentBerReading"))
			return CapabilityCode.BER_VALUE;
		return null;
	}
}
