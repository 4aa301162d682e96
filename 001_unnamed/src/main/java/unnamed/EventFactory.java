package unnamed;

/**
 * Builds the protocol entry that asks for (or writes) one value of a record at an instance, and
 * turns an entry the terminal sent back into the value that models hold. Entries are octet
 * strings, which carry a value of any record as its raw bytes; readers such as ByteSliceValue
 * decode those bytes.
 */
public final class EventFactory
{
	private EventFactory()
	{
	}

	public static ProtocolObject createEntry(IdentifiedRecord record, int index, PortContext context)
	{
		return new OctetStringValue(context, record, new Address(index));
	}

	/**
	 * The value an entry for the record carries: a copy of the bytes of an octet string, or the
	 * number or text of the other entry kinds.
	 */
	public static Object toValue(ProtocolObject entry, IdentifiedRecord record)
	{
		if (entry.getId() != record.code)
			throw new IllegalArgumentException("Entry " + entry.describe() + " is not for " + record);
		if (entry instanceof OctetStringValue)
			return ((OctetStringValue) entry).data.clone();
		if (entry instanceof IntegerDataObject)
			return new Integer(((IntegerDataObject) entry).value);
		if (entry instanceof LongIntValue)
			return new Long(((LongIntValue) entry).value);
		if (entry instanceof ModuleTypeRequest)
			return ((ModuleTypeRequest) entry).value;
		throw new IllegalArgumentException("No value in " + entry.describe());
	}
}
