package unnamed;

/**
 * Reads and writes the capacities of the Ethernet channels (CapabilityCode.CAPACITY, instances 1
 * and 2 for channels 0 and 1, in Mbit/s) for a ChannelModel, and logs each capacity it changes.
 */
public final class ChannelCodec extends TransactionalTask
{
	private final ChannelModel model;
	/**
	 * The last capacity read or written per channel (index = instance - 1), so only real changes
	 * get logged.
	 */
	private final int[] read = new int[ChannelModel.CHANNEL_COUNT];
	private int step;

	public ChannelCodec(String name, ConfigNode node, ConfigLink link, ChannelModel model)
	{
		super(name, node, link);
		if (model == null)
		{
			throw new NullPointerException();
		}
		this.model = model;
	}

	/**
	 * A transaction holds one instance: channel 1 is read first, channel 2 in the step after it.
	 */
	public final void prepare(Transaction request)
	{
		request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.CAPACITY, 1));
	}

	public final void onStart(Object[] values)
	{
		// A reply of String[] carries error lines instead of values.
		if (values instanceof String[])
		{
			report((String[]) values);
			return;
		}
		store(values);
	}

	public final void buildCommitRequest(Transaction request)
	{
		request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.CAPACITY, 2));
	}

	private void store(Object[] values)
	{
		for (int i = 0; i < values.length; i++)
		{
			IntegerDataObject value = (IntegerDataObject) values[i];
			// Instances are 1-based; entries for other instances are skipped rather than indexing
			// out of range.
			int channel = value.instanceId.getIndex() - 1;
			if (channel >= 0 && channel < read.length)
			{
				read[channel] = value.value;
				model.setCapacity(channel, value.value);
			}
		}
	}

	/**
	 * Writes channel 1; buildWriteRequest writes channel 2 and then ends the run.
	 */
	public final void buildReadRequest(Transaction request)
	{
		step = 0;
		write(request);
	}

	public final void buildWriteRequest(Transaction request)
	{
		// With CHANNEL_COUNT 2, step goes 0, 1, 2: the first call here writes channel 2 and the
		// next one finishes.
		if (++step >= read.length)
		{
			finish();
			return;
		}
		write(request);
	}

	private void write(Transaction request)
	{
		IntegerDataObject value = new IntegerDataObject(getKey(), CapabilityCode.CAPACITY, step + 1);
		value.value = model.getCapacity(step);
		// After logging, read takes the new value, so writing the same capacity again logs
		// nothing.
		if (value.value != read[step])
		{
			logChange("Channel " + (step + 1) + " capacity", read[step] + " Mbit/s", value.value + " Mbit/s");
			read[step] = value.value;
		}
		request.addEntry(value);
	}

	public final void onFinish(Object[] values)
	{
		if (values instanceof String[])
		{
			// Error lines return before store and finish run.
			showMessages((String[]) values);
			return;
		}
		store(values);
		finish();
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
