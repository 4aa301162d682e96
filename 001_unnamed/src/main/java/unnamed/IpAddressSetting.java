/*
 * Wraps a held IPv4 address for one terminal parameter. decode loads four received bytes, and
 * encode sends the current value as bytes. The remaining methods pass value, listeners, dirty flag
 * and commit on to the HeldValue.
 */
package unnamed;

/**
 * Setting holding an IPv4 address of the terminal, exchanged as an octet string of four bytes.
 * The value is kept as an IpAddress, whatever kind of IPv4Address it was given as.
 */
public class IpAddressSetting implements Parameter
{
	private final HeldValue binding;
	private final String label;
	private final IdentifiedRecord type;
	private final Address options;

	public IpAddressSetting(String label, IdentifiedRecord type, Address options, IPv4Address initial)
	{
		this.label = label;
		this.type = type;
		this.options = options;
		this.binding = new HeldValue(this, IpAddress.class, toIpAddress(initial));
	}

	private static IpAddress toIpAddress(IPv4Address address)
	{
		// Null passes through unchanged and an IpAddress is kept as it is; any other IPv4Address
		// is rebuilt from its dotted text.
		if (address == null || address instanceof IpAddress)
		{
			return (IpAddress) address;
		}
		return IpAddress.fromString(address.toDotString());
	}

	public final void decode(ProtocolObject e) throws LoadException
	{
		assert e.descriptor.equals(type);
		try
		{
			binding.load(toIpAddress(new IPv4Address(((OctetStringValue) e).data)));
		}
		catch (IllegalArgumentException e1)
		{
			// When building or loading the address throws IllegalArgumentException, the held value
			// is reverted first, so the message shows the value after the revert.
			binding.revert();
			Message message = Message.create(label, "Unknown", String.valueOf(getValue2()));
			throw new DecodeFailure("Decode error", message);
		}
	}

	public final ProtocolObject encode(PortContext portContext)
	{
		OctetStringValue octetValue = new OctetStringValue(portContext, type, options);
		octetValue.data = getValue2().toBytes();
		return octetValue;
	}

	public final void addListener(ChangeListener3 listener)
	{
		binding.addListener(listener);
	}

	public final void removeListener(ChangeListener3 listener)
	{
		binding.removeListener(listener);
	}

	public final IpAddress getValue2()
	{
		return (IpAddress) binding.getValue();
	}

	public final void setValue(IPv4Address value)
	{
		binding.setValue(toIpAddress(value));
	}

	public final String getName3()
	{
		return label;
	}

	public final Object getValue()
	{
		return getValue2();
	}

	/**
	 * A value that is not an IPv4Address fails with ClassCastException.
	 */
	public final void setValueObject(Object value)
	{
		setValue((IPv4Address) value);
	}

	public final String getDisplayString()
	{
		return String.valueOf(getValue2());
	}

	public final void setDirty(boolean flag)
	{
		// Assigns the HeldValue's field directly, so this setter calls no listener.
		binding.dirty = flag;
	}

	public final boolean isDirty()
	{
		return binding.dirty;
	}

	public final void commit()
	{
		binding.commit();
	}
}
