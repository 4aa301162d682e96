package unnamed;

import java.util.List;

/**
 * Reads the ODU type and version of a radio card into its version model; nothing is read while
 * no ODU is fitted.
 */
public final class VersionListener extends RadioRecordTask
{
	private final ChannelCapacity model;

	public VersionListener(String name, Context3 context3, Config config, ChannelCapacity model)
	{
		super(name, context3, config, model);
		this.model = model;
	}

	public final void addReads(List requests, PortContext context)
	{
		// With no ODU fitted, no reads are queued for this card.
		if (!model.isOduPresent())
			return;
		requests.add(intRecord(context, CapabilityCode.ODU_TYPE, 0));
		requests.add(new OctetStringValue(context, CapabilityCode.ODU_VERSION, new Address(0)));
	}

	public final void received(ProtocolObject[] values)
	{
		// Type 0 and an empty version stand for a record missing from the reply; the model is set
		// either way.
		int type = 0;
		String version = "";
		for (int i = 0; i < values.length; i++)
		{
			if (isRecord(values[i], CapabilityCode.ODU_TYPE))
				type = intOf(values[i], 0);
			else if (isRecord(values[i], CapabilityCode.ODU_VERSION))
				version = new String(bytesOf(values[i])).trim();
		}
		model.setVersion(type, version);
	}
}
