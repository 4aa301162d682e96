/*
 * Holds one int setting whose value lives in a HeldValue and is bounded by an inclusive minimum
 * and maximum. Local writes go through setValue, which rejects out-of-range values. Data from a
 * ProtocolObject goes through decode, which reverts the held value and throws DecodeFailure when
 * the value is out of range, and otherwise loads it. encode reads the current value back into a
 * new IntegerDataObject tagged with the record type and address. Listeners, the dirty flag, the
 * default and commit are all delegated to the held value.
 */
package unnamed;

public class RangedIntSetting implements ManagedValue, ObservableValue, Parameter {

	/**
	 * Holds the current and default values as Integer objects; every getter and setter here reads
	 * or writes through it.
	 */
	private final HeldValue observable;
	public final String name;
	private final IdentifiedRecord type;
	private final Address context;
	private final int minValue;
	private final int maxValue;

	public RangedIntSetting(final String name, final IdentifiedRecord type, final Address context) {
		this(name, type, context, 0);
	}

	/**
	 * Starts with default 0 and the full int range, then sets the dirty flag once the held value
	 * exists.
	 */
	public RangedIntSetting(final String name, final IdentifiedRecord type, final Address context, final boolean dirty) {
		this(name, type, context, 0);
		setDirty(dirty);
	}

	public RangedIntSetting(final String name, final IdentifiedRecord type, final Address context,
			final int defaultValue) {
		// Uses the full int range, so neither range check can reject a value.
		this(name, type, context, defaultValue, Integer.MIN_VALUE, Integer.MAX_VALUE);
	}

	public RangedIntSetting(final String name, final IdentifiedRecord type, final Address context,
			final int defaultValue, final int minValue, final int maxValue) {
		assert type != null;
		this.name = name;
		this.type = type;
		this.context = context;
		this.minValue = minValue;
		this.maxValue = maxValue;
		observable = new HeldValue(this, Integer.class, new Integer(defaultValue));
	}

	/**
	 * The ProtocolObject must be an IntegerDataObject whose descriptor equals this setting's type.
	 */
	public final void decode(final ProtocolObject o) throws LoadException {
		assert o.descriptor.equals(type);
		final int newvalue = ((IntegerDataObject) o).value;
		if (isInRange(newvalue) == false) {
			// The revert runs before getDisplayString, so the third part of the message is read
			// after the revert.
			observable.revert();
			final Message message = Message.create(name, Integer.toString(newvalue), getDisplayString());
			throw new DecodeFailure("Out of range", message);
		}
		observable.load(new Integer(newvalue));
	}

	private boolean isInRange(final int value) {
		return value >= minValue && value <= maxValue;
	}

	public final ProtocolObject encode(final PortContext portContext) {
		final IntegerDataObject dataObject = new IntegerDataObject(portContext, type, context);
		dataObject.value = getValue3();
		return dataObject;
	}

	public final String getName3() {
		return name;
	}

	public final void addListener(final ChangeListener3 l) {
		observable.addListener(l);
	}

	public final void removeListener(final ChangeListener3 l) {
		observable.removeListener(l);
	}

	public final int getValue3() {
		return ((Integer) observable.getValue()).intValue();
	}

	public final long getValueAsLong() {
		return SnmpCodec.unsignedInt(getValue3());
	}

	public final void setValue(final int value) throws IllegalArgumentException {
		if (isInRange(value) == false) {
			System.out.println("bad " + value);
			throw new IllegalArgumentException("Expected range: " + minValue + "-" + maxValue + " got: " + value);
		}
		observable.setValue(new Integer(value));
	}

	public final int getMinValue() {
		return minValue;
	}

	public final int getMaxValue() {
		return maxValue;
	}

	public final int getDefaultValue() {
		return ((Integer) observable.defaultValue).intValue();
	}

	public final void setDefaultValue(final int newDefaultValue) {
		observable.setDefaultValue(new Integer(newDefaultValue));
	}

	public final void setDirty(final boolean dirty) {
		observable.dirty = dirty;
	}

	public final boolean isDirty() {
		return observable.dirty;
	}

	public final void commit() {
		observable.commit();
	}

	public final String getDisplayString() {
		return Integer.toString(getValue3());
	}

	public final Object getValue() {
		return new Integer(getValue3());
	}

	public final void setValueObject(final Object value) {
		setValue(((Integer) value).intValue());
	}

	public String toString() {
		return name + "[" + context + "]=" + observable.getValue();
	}

	/**
	 * Stores the value with load, the same path decode uses, so the range check in setValue does
	 * not run here.
	 */
	public final void setCurrentValue(final int valueListValue) {
		observable.load(new Integer(valueListValue));
	}
}
