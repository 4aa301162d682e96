package unnamed;

/**
 * Builds the protocol entry that asks for (or writes) one value of a record at an instance, and
 * turns an entry the terminal sent back into the value that models hold. A record with a width
 * (text, octet strings) is an octet string, read as its raw bytes that readers such as
 * ByteSliceValue decode; a record without one is an integer.
 */
public final class EventFactory
{
	private EventFactory()
	{
	}

	public static ProtocolObject createEntry(IdentifiedRecord record, int index, PortContext context)
	{
		// Only a CapabilityCode with maxLength 0 gets an integer entry; every other record gets an
		// octet string.
		if (record instanceof CapabilityCode && ((CapabilityCode) record).maxLength == 0)
			return new IntegerDataObject(context, record, new Address(index));
		return new OctetStringValue(context, record, new Address(index));
	}

	/**
	 * The value an entry for the record carries: a copy of the bytes of an octet string, a number
	 * as the Decimal that the derived-value operations take, or a module type request's value. The
	 * terminal's address is an IPv4Address and its names are text, as the card details read them.
	 */
	public static Object toValue(ProtocolObject entry, IdentifiedRecord record)
	{
		// An entry whose id differs from the record's code throws rather than yielding a value.
		if (entry.getId() != record.code)
			throw new IllegalArgumentException("Entry " + entry.describe() + " is not for " + record);
		// The named records are checked before the general octet-string case, which would
		// otherwise take them.
		if (entry instanceof OctetStringValue && record == CapabilityCode.IP_ADDRESS)
			return new IPv4Address(((OctetStringValue) entry).data);
		if (entry instanceof OctetStringValue && (record == CapabilityCode.TERMINAL_NAME || record == CapabilityCode.SITE_NAME
				|| record == CapabilityCode.CARD_NAME || record == CapabilityCode.CARD_ID))
			return new String(((OctetStringValue) entry).data, java.nio.charset.StandardCharsets.ISO_8859_1).trim();
		if (entry instanceof OctetStringValue)
			return ((OctetStringValue) entry).data.clone();
		if (entry instanceof IntegerDataObject)
			return new Decimal(((IntegerDataObject) entry).value);
		if (entry instanceof LongIntValue)
			return new Decimal(((LongIntValue) entry).value);
		if (entry instanceof ModuleTypeRequest)
			return ((ModuleTypeRequest) entry).value;
		throw new IllegalArgumentException("No value in " + entry.describe());
	}
}
