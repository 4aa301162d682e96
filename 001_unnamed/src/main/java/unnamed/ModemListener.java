/*
 * Reads the band list and then the limits of each band in rounds. addReads resets the round state
 * and asks for the list, which received stores through setBands. Each addNextReads asks for the
 * six limits of the next named band, and received files them through setLimits; once every band is
 * asked, it adds nothing.
 */
package unnamed;

import java.util.List;

/**
 * Reads the frequency band capabilities of a radio card: first the list of its ODU's bands (one
 * band code a byte), then, one query per band, the Tx and Rx edges and the Tx/Rx offset limits
 * at the band's instance. Nothing is read without an ODU.
 */
public final class ModemListener extends RadioRecordTask
{
	private final ModemMonitor model;
	/**
	 * False until the first addNextReads, so received knows whether the reply is the band list.
	 */
	private boolean listRead;
	/**
	 * Index in the named bands of the next band to query.
	 */
	private int nextBand;

	public ModemListener(String name, Context3 context3, Config config, ModemMonitor model)
	{
		super(name, context3, config, model);
		this.model = model;
	}

	public final void addReads(List requests, PortContext context)
	{
		listRead = false;
		nextBand = 0;
		if (!model.isOduPresent())
		{
			model.setBands(new Band[0]);
			return;
		}
		// The list is read at instance 0.
		requests.add(new OctetStringValue(context, CapabilityCode.BAND_LIST, new Address(0)));
	}

	public final void addNextReads(List requests, PortContext context)
	{
		listRead = true;
		Band[] bands = model.getNamedBands();
		if (nextBand < bands.length)
		{
			int instance = bands[nextBand++].code;
			requests.add(intRecord(context, CapabilityCode.BAND_TX_MIN, instance));
			requests.add(intRecord(context, CapabilityCode.BAND_TX_MAX, instance));
			requests.add(intRecord(context, CapabilityCode.BAND_RX_MIN, instance));
			requests.add(intRecord(context, CapabilityCode.BAND_RX_MAX, instance));
			requests.add(intRecord(context, CapabilityCode.BAND_SPACING_MIN, instance));
			requests.add(intRecord(context, CapabilityCode.BAND_SPACING_MAX, instance));
		}
	}

	public final void received(ProtocolObject[] values)
	{
		if (!listRead)
		{
			byte[] codes = values.length == 0 ? new byte[0] : bytesOf(values[0]);
			Band[] bands = new Band[codes.length];
			// The mask reads each byte as unsigned: a byte 0x81 gives code 129, not -127.
			for (int i = 0; i < codes.length; i++)
				bands[i] = Band.fromCode(codes[i] & 0xff);
			model.setBands(bands);
			return;
		}
		// A limit missing from the reply stays 0.
		int[] band = new int[6];
		for (int i = 0; i < values.length; i++)
		{
			int slot = slotOf(values[i]);
			if (slot >= 0)
				band[slot] = intOf(values[i], 0);
		}
		// The band comes from the instance of the first value, so the reply must not be empty.
		model.setLimits(Band.fromCode(instanceOf(values[0])), band[0], band[1], band[2], band[3], band[4], band[5]);
	}

	/**
	 * Slot indices follow the argument order of setLimits; -1 marks a record that is ignored.
	 */
	private static int slotOf(ProtocolObject value)
	{
		if (isRecord(value, CapabilityCode.BAND_TX_MIN))
			return 0;
		if (isRecord(value, CapabilityCode.BAND_TX_MAX))
			return 1;
		if (isRecord(value, CapabilityCode.BAND_RX_MIN))
			return 2;
		if (isRecord(value, CapabilityCode.BAND_RX_MAX))
			return 3;
		if (isRecord(value, CapabilityCode.BAND_SPACING_MIN))
			return 4;
		if (isRecord(value, CapabilityCode.BAND_SPACING_MAX))
			return 5;
		return -1;
	}
}
