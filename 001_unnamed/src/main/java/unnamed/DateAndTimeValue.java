package unnamed;

/**
 * The terminal's DateAndTime octets of a cached value as a ZonedDate: enabled once a value has
 * been read, and a date set is encoded and written back. It holds no edit of its own, so it is
 * never ready with one.
 */
public final class DateAndTimeValue implements ValueHolder
{
	private final ValueHolder octets;

	public DateAndTimeValue(ValueHolder octets)
	{
		this.octets = octets;
	}

	public final Object getValue()
	{
		// A holder that is not enabled gives null, and so does any value that is not a byte array.
		Object value = octets.isEnabled() ? octets.getValue() : null;
		return value instanceof byte[] ? SnmpCodec.decodeDateAndTime((byte[]) value) : null;
	}

	public final void setValue(Object value)
	{
		// The value must be a ZonedDate, or the cast fails.
		octets.setValue(SnmpCodec.encodeDateAndTime((ZonedDate) value));
	}

	public final boolean isEnabled()
	{
		// Enabled only when the octets decode to a date.
		return getValue() != null;
	}

	public final boolean isReady()
	{
		return false;
	}

	public final void register(UpdateCallback callback)
	{
		// Callbacks are kept on the octets holder, since its changes are the only ones.
		octets.register(callback);
	}

	public final void unregister(UpdateCallback callback)
	{
		octets.unregister(callback);
	}
}
