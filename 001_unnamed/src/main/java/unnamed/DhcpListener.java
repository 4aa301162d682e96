package unnamed;

/**
 * Handler of the DHCP server settings: reads every parameter of the settings' BinSet from the
 * terminal in one request, in item order, and writes them back; the parameters are committed
 * once a write succeeds.
 */
public final class DhcpListener extends ModuleTask
{
	private final BinSet properties;

	public DhcpListener(String name, ConfigNode node, ConfigLink link, BinSet properties)
	{
		super(name, node, link);
		Preconditions.checkNotNull(properties);
		this.properties = properties;
	}

	/**
	 * Reads with getPreviewKey, writes with getKey; take expects the replies in the same item
	 * order.
	 */
	public final void read(Transaction request)
	{
		Parameter[] items = properties.getItems();
		for (int i = 0; i < items.length; i++)
			request.addEntry(items[i].encode(getPreviewKey()));
	}

	public final void take(Object[] values)
	{
		Parameter[] items = properties.getItems();
		properties.beginTransaction();
		try
		{
			// Stops at the shorter array: extra values are ignored, and items past the last value
			// keep what they had.
			for (int i = 0; i < items.length && i < values.length; i++)
			{
				try
				{
					items[i].decode((ProtocolObject)values[i]);
				}
				catch (CodecException e)
				{
					// A failed decode of an item with a pending edit is only printed; on an
					// unedited item it is reported through addResult.
					if (items[i].isDirty())
						e.printStackTrace(System.out);
					else
						addResult(e.getInfo());
				}
			}
		}
		finally
		{
			// In finally so an unchecked exception from decode still ends the transaction.
			properties.endTransaction();
		}
	}

	public final void write(Transaction request)
	{
		Parameter[] items = properties.getItems();
		for (int i = 0; i < items.length; i++)
			request.addEntry(items[i].encode(getKey()));
	}

	public final void written(boolean succeeded, String[] messages)
	{
		if (succeeded)
		{
			// Only a successful write commits; after a failure the items stay uncommitted.
			Parameter[] items = properties.getItems();
			for (int i = 0; i < items.length; i++)
				items[i].commit();
		}
		super.written(succeeded, messages);
	}
}
