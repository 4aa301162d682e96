package unnamed;

import java.util.List;

/**
 * Reads the Tx band of a radio card into its frequency band model, and writes a changed band
 * back. Nothing is read without an ODU.
 */
public final class RxGainListener extends RadioRecordTask
{
	private final RxGainMonitor model;

	public RxGainListener(String name, Context3 context3, Config config, RxGainMonitor model)
	{
		super(name, context3, config, model);
		this.model = model;
	}

	public final void addReads(List requests, PortContext context)
	{
		// Without an ODU nothing is requested, so the band keeps its last value.
		if (model.isOduPresent())
			requests.add(intRecord(context, CapabilityCode.FREQUENCY_BAND, 0));
	}

	public final void addWrites(List requests, PortContext context)
	{
		RangedIntSetting band = model.getBandSetting();
		if (band.isDirty())
			requests.add(intValue(context, CapabilityCode.FREQUENCY_BAND, 0, band.getValue3()));
	}

	public final void received(ProtocolObject[] values)
	{
		RangedIntSetting band = model.getBandSetting();
		// A received band is dropped while a change is pending, so polling never overwrites an
		// unapplied edit.
		for (int i = 0; i < values.length; i++)
			if (isRecord(values[i], CapabilityCode.FREQUENCY_BAND) && !band.isDirty())
				band.setCurrentValue(intOf(values[i], Band.UNKNOWN.code));
	}

	public final void written()
	{
		RangedIntSetting band = model.getBandSetting();
		// Clearing the flag afterwards lets later reads update the band again.
		band.commit();
		band.setDirty(false);
	}
}
