package unnamed;

import java.util.List;

/**
 * Reads the frequency spacing capabilities of a radio card: first the list of its ODU's bands
 * (one band code a byte), then, one query per band, the band's Tx/Rx spacing options (four bytes
 * of kHz each) at the band's instance. Nothing is read without an ODU.
 */
public final class FrequencyListener extends RadioRecordTask
{
	private final LicenseMonitor model;
	private boolean listRead;
	private int nextBand;

	public FrequencyListener(String name, Context3 context3, Config config, LicenseMonitor model)
	{
		super(name, context3, config, model);
		this.model = model;
	}

	public final void addReads(List requests, PortContext context)
	{
		// A new read cycle: the first reply is the band list, and bands are queried from the
		// first.
		listRead = false;
		nextBand = 0;
		if (!model.isOduPresent())
		{
			model.setBands(new Band[0]);
			return;
		}
		requests.add(new OctetStringValue(context, CapabilityCode.BAND_LIST, new Address(0)));
	}

	public final void addNextReads(List requests, PortContext context)
	{
		// Later replies are spacing options; one band is queried per call, none once all are done.
		listRead = true;
		Band[] bands = model.getBands();
		if (nextBand < bands.length)
			requests.add(new OctetStringValue(context, CapabilityCode.SPACING_OPTIONS, new Address(bands[nextBand++].code)));
	}

	public final void received(ProtocolObject[] values)
	{
		if (values.length == 0)
			return;
		byte[] data = bytesOf(values[0]);
		if (!listRead)
		{
			Band[] bands = new Band[data.length];
			for (int i = 0; i < data.length; i++)
				bands[i] = Band.fromCode(data[i] & 0xff);
			model.setBands(bands);
			return;
		}
		int[] khz = new int[data.length / 4];
		for (int i = 0; i < khz.length; i++)
			khz[i] = (data[4 * i] & 0xff) << 24 | (data[4 * i + 1] & 0xff) << 16 | (data[4 * i + 2] & 0xff) << 8 | data[4 * i + 3] & 0xff;
		model.setSpacings(Band.fromCode(instanceOf(values[0])), khz);
	}
}
