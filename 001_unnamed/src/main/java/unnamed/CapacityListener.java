package unnamed;

import java.util.List;

/**
 * Reads the capacity capabilities of a modem into its capacity model: first the number of
 * channels (CapabilityCode.CHANNEL_COUNT; COUNT is the modem's channel spacing), then, one query
 * per channel, the capacity of channel n at instance n + 1.
 */
public final class CapacityListener extends RadioRecordTask
{
	private final CapacityModel model;
	private int count;
	private int next;
	private boolean countRead;

	public CapacityListener(String name, Context3 context3, Config config, CapacityModel model)
	{
		super(name, context3, config, model);
		this.model = model;
	}

	public final void addReads(List requests, PortContext context)
	{
		// Reset on each load, so a reload starts again with the channel count.
		countRead = false;
		count = 0;
		next = 0;
		// The count is read at instance 0.
		requests.add(intRecord(context, CapabilityCode.CHANNEL_COUNT, 0));
	}

	public final void addNextReads(List requests, PortContext context)
	{
		countRead = true;
		// next runs from 1 to count, one channel query per round.
		if (next < count)
			requests.add(intRecord(context, CapabilityCode.CAPACITY, ++next));
	}

	public final void received(ProtocolObject[] values)
	{
		if (values.length == 0)
			return;
		if (!countRead)
		{
			// A negative count is taken as 0, so no channel is queried.
			count = Math.max(0, intOf(values[0], 0));
			return;
		}
		// Instance n + 1 is channel n; instance 3 fills channel 2.
		model.setCapacity(instanceOf(values[0]) - 1, intOf(values[0], 0));
	}
}
