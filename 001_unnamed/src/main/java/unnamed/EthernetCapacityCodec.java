/*
 * Moves the Ethernet capacity between the terminal and its EthernetCapacity model. onStart takes
 * the reported value into the model, buildReadRequest sends the model's value, and onFinish checks
 * what the terminal kept. The field read holds the value the terminal last reported and is the
 * baseline for both the change log and that check.
 */
package unnamed;

/**
 * Reads and writes the Ethernet capacity of the radio link (CapabilityCode.CAPACITY, instance 0,
 * in Mbit/s) for an EthernetCapacity.
 */
public final class EthernetCapacityCodec extends TransactionalTask
{
	private final EthernetCapacity model;
	private int read;

	public EthernetCapacityCodec(String name, ConfigNode node, ConfigLink link, EthernetCapacity model)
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
		request.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.CAPACITY, 0));
	}

	public final void onStart(Object[] values)
	{
		// A String[] in place of values carries messages rather than a reply; errors are shown and
		// the run is not finished here.
		if (values instanceof String[])
		{
			report((String[]) values);
			return;
		}
		read = ((IntegerDataObject) values[0]).value;
		model.setCapacity(read);
		finish();
	}

	public final void buildReadRequest(Transaction request)
	{
		IntegerDataObject value = new IntegerDataObject(getKey(), CapabilityCode.CAPACITY, 0);
		value.value = model.getCapacity();
		if (value.value != read)
		{
			logChange("Ethernet capacity", read + " Mbit/s", value.value + " Mbit/s");
		}
		request.addEntry(value);
	}

	public final void onFinish(Object[] values)
	{
		if (values instanceof String[])
		{
			showMessages((String[]) values);
			return;
		}
		read = ((IntegerDataObject) values[0]).value;
		// Example: the model asks for 100 Mbit/s but the terminal answers 80, so the user is told
		// and the model takes 80.
		if (read != model.getCapacity())
		{
			addMessage("The terminal set the Ethernet capacity to " + read + " Mbit/s.");
			model.setCapacity(read);
		}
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
