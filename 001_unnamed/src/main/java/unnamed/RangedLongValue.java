package unnamed;

/**
 * A 64-bit counter of the terminal, such as a frame or error count, read as a long integer
 * protocol object. It starts at 0 and follows the values decoded.
 */
public class RangedLongValue implements ManagedValue
{
	private final HeldValue counter;
	private final String name;
	private final IdentifiedRecord type;
	private final Address context;

	public RangedLongValue(String name, IdentifiedRecord type, Address context)
	{
		this.name = name;
		this.type = type;
		this.context = context;
		this.counter = new HeldValue(this, Long.class, new Long(0L));
	}

	public final void decode(ProtocolObject o) throws CodecException
	{
		// The descriptor is checked only with assertions enabled; a reply that is not a
		// LongIntValue throws ClassCastException.
		assert o.descriptor.equals(type) : name;
		counter.load(new Long(((LongIntValue) o).value));
	}

	public final ProtocolObject encode(PortContext portContext)
	{
		LongIntValue value = new LongIntValue(portContext, type, context);
		// Writes the held value at the address given at construction.
		value.value = getNumericValue();
		return value;
	}

	public final long getNumericValue()
	{
		return ((Long) counter.getValue()).longValue();
	}

	public final void addListener(ChangeListener3 listener)
	{
		counter.addListener(listener);
	}

	public final void removeListener(ChangeListener3 listener)
	{
		counter.removeListener(listener);
	}

	public final void setDirty(boolean dirty)
	{
		counter.dirty = dirty;
	}

	public final boolean isDirty()
	{
		return counter.dirty;
	}

	public final void commit()
	{
		counter.commit();
	}

	public String toString()
	{
		return name + "[" + context + "]=" + getNumericValue();
	}
}
