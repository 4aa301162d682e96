package unnamed;

/**
 * Adds octet string objects of one context and instance to a Transaction, and picks values out
 * of the entries of a reply.
 */
public final class MessageBuilder
{
	private final Transaction transaction;
	private final PortContext context;
	private final int instance;

	private MessageBuilder(Transaction transaction, PortContext context, int instance)
	{
		// Both are required; instance may be any value.
		if (transaction == null || context == null)
			throw new NullPointerException();
		this.transaction = transaction;
		this.context = context;
		this.instance = instance;
	}

	public static MessageBuilder create(Transaction transaction, PortContext context, int instance)
	{
		return new MessageBuilder(transaction, context, instance);
	}

	/**
	 * Asks for the octet string of record, with no value of its own.
	 */
	public final MessageBuilder send(IdentifiedRecord record)
	{
		transaction.addEntry(new OctetStringValue(context, record, new Address(instance)));
		return this;
	}

	/**
	 * Adds the text as an octet string of its ISO-8859-1 bytes.
	 */
	public final MessageBuilder add(IdentifiedRecord record, String text)
	{
		byte[] bytes;
		try
		{
			bytes = text.getBytes("ISO-8859-1");
		}
		catch (java.io.UnsupportedEncodingException e)
		{
			// Every Java platform supports ISO-8859-1, so this default-charset branch is not
			// expected to run.
			bytes = text.getBytes();
		}
		return add(record, bytes);
	}

	public final MessageBuilder add(IdentifiedRecord record, byte[] data)
	{
		OctetStringValue value = new OctetStringValue(context, record, new Address(instance));
		// Copied, so a later change to the caller's array does not reach the request.
		value.data = (byte[]) data.clone();
		transaction.addEntry(value);
		return this;
	}

	/**
	 * The instance index of a reply's entries, which all share the first one's instance.
	 */
	public static int index(Object[] result)
	{
		// An empty reply throws ArrayIndexOutOfBoundsException.
		return ((ProtocolObject) result[0]).instanceId.getIndex();
	}

	/**
	 * The reply entry read for record; IllegalArgumentException when the reply has none.
	 */
	public static ProtocolObject valueOf(Object[] result, IdentifiedRecord record)
	{
		for (int i = 0; i < result.length; i++)
		{
			ProtocolObject object = (ProtocolObject) result[i];
			// The first entry with the record's code is taken.
			if (object.getId() == record.code)
				return object;
		}
		throw new IllegalArgumentException("No " + record + " in the reply");
	}
}
