package unnamed;

import java.util.List;

/**
 * Reads the modulation and channel spacing of a radio card into its frequency spacing model (the
 * records the modem's basic configuration holds them in: MODULATION and COUNT, in kHz); nothing is
 * read without an ODU.
 */
public final class ModulationListener extends RadioRecordTask
{
	private final ModulationMonitor model;

	public ModulationListener(String name, Context3 context3, Config config, ModulationMonitor model)
	{
		super(name, context3, config, model);
		this.model = model;
	}

	public final void addReads(List requests, PortContext context)
	{
		// Without an ODU nothing is requested, and the model keeps the zeros ModulationMonitor set
		// when the ODU went away.
		if (!model.isOduPresent())
			return;
		requests.add(intRecord(context, CapabilityCode.MODULATION, 0));
		requests.add(intRecord(context, CapabilityCode.COUNT, 0));
	}

	public final void received(ProtocolObject[] values)
	{
		// Starting from the model's values means a record missing from the reply keeps its old
		// value instead of becoming 0.
		int modulation = model.getModulationCode();
		// The model gives MHz at scale 3; this turns it back into the terminal's kHz, e.g. 28.000
		// becomes 28000.
		int spacing = model.getChannelSpacing().movePointRight(3).intValue();
		for (int i = 0; i < values.length; i++)
		{
			if (isRecord(values[i], CapabilityCode.MODULATION))
				modulation = intOf(values[i], modulation);
			else if (isRecord(values[i], CapabilityCode.COUNT))
				spacing = intOf(values[i], spacing);
		}
		model.setValues(modulation, spacing);
	}
}
