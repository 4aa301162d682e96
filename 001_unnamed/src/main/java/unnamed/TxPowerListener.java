package unnamed;

import java.util.List;

/**
 * Reads the Tx power and mute of a radio card into its Tx power model, and writes the edited ones
 * back. Nothing is read without an ODU.
 */
public final class TxPowerListener extends RadioRecordTask
{
	private final TxPowerModel model;

	public TxPowerListener(String name, Context3 context3, Config config, TxPowerModel model)
	{
		super(name, context3, config, model);
		this.model = model;
	}

	public final void addReads(List requests, PortContext context)
	{
		// Without an ODU no reads are queued, so the model keeps the values it already has.
		if (!model.isOduPresent())
			return;
		requests.add(intRecord(context, CapabilityCode.TX_POWER, 0));
		requests.add(intRecord(context, CapabilityCode.TX_MUTE, 0));
	}

	public final void addWrites(List requests, PortContext context)
	{
		if (model.isPowerEdited())
			requests.add(intValue(context, CapabilityCode.TX_POWER, 0, model.getPowerTenths()));
		if (model.isMuteEdited())
			requests.add(intValue(context, CapabilityCode.TX_MUTE, 0, model.isMuted() ? 1 : 0));
	}

	public final void received(ProtocolObject[] values)
	{
		// The values start from the model's own, so a record missing from the reply leaves that
		// value unchanged.
		int power = model.getPowerTenths();
		boolean muted = model.isMuted();
		for (int i = 0; i < values.length; i++)
		{
			if (isRecord(values[i], CapabilityCode.TX_POWER))
				power = intOf(values[i], power);
			else if (isRecord(values[i], CapabilityCode.TX_MUTE))
				muted = intOf(values[i], 0) != 0;
		}
		// setRead keeps any edit not yet written over the value just read.
		model.setRead(power, muted);
	}

	public final void written()
	{
		model.editsWritten();
	}
}
