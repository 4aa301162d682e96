package unnamed;

import java.util.List;

/**
 * Reads the Tx power limits of a radio card into its Tx power capabilities model. An extended
 * terminal keeps the limits for each modulation, so they are read at the instance of the modem's
 * modulation; any other terminal has one pair at instance 0. Nothing is read without an ODU.
 */
public final class LinkListener extends RadioRecordTask
{
	private final CapacityLinkModel model;
	private final boolean extended;

	public LinkListener(String name, Context3 context3, Config config, boolean extended, CapacityLinkModel model)
	{
		super(name, context3, config, model);
		this.model = model;
		this.extended = extended;
	}

	public final void addReads(List requests, PortContext context)
	{
		if (!model.isOduPresent())
		{
			// Without an ODU, the limits become 0 and 0 and nothing is requested.
			model.setLimits(0, 0);
			return;
		}
		// An extended terminal reads at the modulation code, for example instance 3 for code 3.
		int instance = extended ? model.getModulationCode() : 0;
		requests.add(intRecord(context, CapabilityCode.TX_POWER_MIN, instance));
		requests.add(intRecord(context, CapabilityCode.TX_POWER_MAX, instance));
	}

	public final void received(ProtocolObject[] values)
	{
		int minimum = 0;
		int maximum = 0;
		// Answers are matched by record, not by position. A limit missing from the answer stays 0.
		for (int i = 0; i < values.length; i++)
		{
			if (isRecord(values[i], CapabilityCode.TX_POWER_MIN))
				minimum = intOf(values[i], 0);
			else if (isRecord(values[i], CapabilityCode.TX_POWER_MAX))
				maximum = intOf(values[i], 0);
		}
		model.setLimits(minimum, maximum);
	}
}
