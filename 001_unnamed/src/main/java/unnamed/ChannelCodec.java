package unnamed;

/**
 * Reads and writes the capacities of the Ethernet channels (CapabilityCode.CAPACITY, instances 1
 * and 2 for channels 0 and 1, in Mbit/s) for a ChannelModel, and logs each capacity it changes.
 */
public final class ChannelCodec extends TransactionalTask
{
	private final ChannelModel model;
	private final int[] read = new int[ChannelModel.CHANNEL_COUNT];

	public ChannelCodec(String name, ConfigNode node, ConfigLink link, ChannelModel model)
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
		for (int i = 0; i < read.length; i++)
		{
			request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.CAPACITY, i + 1));
		}
	}

	public final void onStart(Object[] values)
	{
		if (values instanceof String[])
		{
			report((String[]) values);
			return;
		}
		store(values);
		finish();
	}

	private void store(Object[] values)
	{
		for (int i = 0; i < values.length; i++)
		{
			IntegerDataObject value = (IntegerDataObject) values[i];
			int channel = value.instanceId.getIndex() - 1;
			if (channel >= 0 && channel < read.length)
			{
				read[channel] = value.value;
				model.setCapacity(channel, value.value);
			}
		}
	}

	public final void buildReadRequest(Transaction request)
	{
		for (int i = 0; i < read.length; i++)
		{
			IntegerDataObject value = new IntegerDataObject(getKey(), CapabilityCode.CAPACITY, i + 1);
			value.value = model.getCapacity(i);
			if (value.value != read[i])
			{
				logChange("Channel " + (i + 1) + " capacity", read[i] + " Mbit/s", value.value + " Mbit/s");
			}
			request.addEntry(value);
		}
	}

	public final void onFinish(Object[] values)
	{
		if (values instanceof String[])
		{
			report((String[]) values);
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
