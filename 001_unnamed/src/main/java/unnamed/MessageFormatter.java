package unnamed;

/**
 * The error text for a transaction that the terminal answered with a failure status: the status
 * and the objects the request was about.
 */
public final class MessageFormatter
{
	private MessageFormatter()
	{
	}

	public static String format(Transaction response)
	{
		StringBuffer text = new StringBuffer();
		text.append("The terminal rejected the request (status ").append(response.status).append(")");
		// With entries a and b the text ends "(status n): a, b."; with none it ends "(status n).";
		// entries keep the array's order.
		ProtocolObject[] entries = response.toEntryArray();
		for (int i = 0; i < entries.length; i++)
		{
			text.append(i == 0 ? ": " : ", ");
			text.append(entries[i].descriptor.label);
		}
		return text.append('.').toString();
	}
}
