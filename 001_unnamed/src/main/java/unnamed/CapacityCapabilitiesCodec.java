package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the Ethernet capacities the terminal supports into a CapacityCapabilities: a list of
 * 16-bit values in Mbit/s, most significant byte first, ended by a zero value or the end of the
 * data.
 */
public final class CapacityCapabilitiesCodec extends TransactionalTask
{
	private final CapacityCapabilities model;

	public CapacityCapabilitiesCodec(String name, ConfigNode node, ConfigLink link, CapacityCapabilities model)
	{
		super(name, node, link);
		if (model == null)
		{
			throw new NullPointerException();
		}
		this.model = model;
	}

	public final void prepare(Transaction request)
	{
		request.addEntry(new OctetStringValue(getPreviewKey(), CapabilityCode.ETHERNET_CAPACITY_CAPABILITY, 0));
	}

	public final void onStart(Object[] values)
	{
		if (values instanceof String[])
		{
			report((String[]) values);
			return;
		}
		byte[] data = ((OctetStringValue) values[0]).data;
		List list = new ArrayList();
		// Stepping in pairs, with i + 1 < length, skips a trailing odd byte.
		for (int i = 0; i + 1 < data.length; i += 2)
		{
			// Bytes 01 F4 give 500 Mbit/s.
			int capacity = ((data[i] & 0xff) << 8) | (data[i + 1] & 0xff);
			// Values after the first zero are ignored.
			if (capacity == 0)
			{
				break;
			}
			list.add(new Integer(capacity));
		}
		// An odd length is only reported; the complete pairs are still used.
		if (data.length % 2 != 0)
		{
			addMessage("Ethernet capacity capability has an odd length of " + data.length + " bytes.");
		}
		int[] capacities = new int[list.size()];
		for (int i = 0; i < capacities.length; i++)
		{
			capacities[i] = ((Integer) list.get(i)).intValue();
		}
		// setCapacities sorts them, so the terminal's order does not matter.
		model.setCapacities(capacities);
		finish();
	}

	public final void onFinish(Object[] values)
	{
		if (values instanceof String[])
		{
			showMessages((String[]) values);
		}
	}

	public final boolean canCommit()
	{
		return false;
	}

	/**
	 * Shows the lines a finished run reports in place of values.
	 */
	private void report(String[] lines)
	{
		if (lines.length > 0)
		{
			showErrors(lines);
		}
	}
}
