/*
 * Holds one bounded double setting in a HeldValue and moves it to and from a LongIntValue wire
 * object through a fixed scale factor. decode divides the received long by scale and loads the
 * result only if it lies within minValue..maxValue. encode multiplies by scale and rounds, and
 * setValue applies the same range check. Listeners, the dirty flag and commit all belong to the
 * holder.
 */
package unnamed;

public class DoubleParameter implements Parameter {
    private final HeldValue valueHolder;

    private final String name;

    private final IdentifiedRecord type;

    private final Address valueUnit;

    private final double minValue;

    private final double maxValue;

    private final double scale;
    
    public DoubleParameter(String name, IdentifiedRecord type, Address pid, double value,
            double scale) {
        // The lower bound is -Double.MAX_VALUE, so every finite value passes isInRange; NaN still
        // fails because both comparisons are false.
        this(name, type, pid, value, -1.7976931348623157E308D, Double.MAX_VALUE, scale);
    }
    
    public DoubleParameter(String name, IdentifiedRecord param, Address pid, double value,
            double minValue, double maxValue, double scale) {
        this.name = name;
        this.type = param;
        this.valueUnit = pid;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.scale = scale;
        // The initial value goes into the holder without a range check.
        valueHolder = new HeldValue(this, Double.class, new Double(value));
    }
    
    public final void decode(ProtocolObject o) throws CodecException {
        assert o.descriptor.equals(this.type);

        // Example: with scale 10, a raw long of 250 decodes to 25.0.
        double value = ((LongIntValue) o).value / scale;

        if (!isInRange(value)) {
            // The holder is reverted before throwing, so the expected value reported in the
            // DecodeFailure is the one after the revert.
            valueHolder.revert();
            throw new DecodeFailure("Decode error", DecodeInfo.create(
                    name, "Unknown (" + value + ")", Double
                            .toString(getValue4())));
        } else
            valueHolder.load(new Double(value));
    }


    private boolean isInRange(double value) {
        return value >= minValue && value <= maxValue;
    }

    public final ProtocolObject encode(PortContext context) {
        LongIntValue obj = new LongIntValue(context, this.type, valueUnit);
        // Rounds to the nearest long: 25.04 with scale 10 gives 250.4, which is sent as 250.
        obj.value = Math.round(getValue4() * scale);
        return obj;
    }

    public final String getName3() {
        return this.name;
    }

    public final void addListener(ChangeListener3 listener) {
        valueHolder.addListener(listener);
    }

    public final void removeListener(ChangeListener3 listener) {
        valueHolder.removeListener(listener);
    }


    public final double getValue4() {
        return ((Double) valueHolder.getValue()).doubleValue();
    }


    public final void setValue(double value) throws IllegalArgumentException {
        if (!isInRange(value)) {
            throw new IllegalArgumentException("Expected range: " + minValue
                    + "-" + maxValue + " got: " + value);
        } else
            valueHolder.setValue(new Double(value));

    }


    public final void setDirty(boolean dirty) {
        valueHolder.dirty = dirty;
    }


    public final boolean isDirty() {
        return valueHolder.dirty;
    }


    public final void commit() {
        valueHolder.commit();
    }

    public final String getDisplayString() {
        return Double.toString(getValue4());
    }


    public final Object getValue() {
        return new Double(getValue4());
    }

 
    public final void setValueObject(Object newValue) {
        this.setValue(((Double) newValue).doubleValue());
    }

    public String toString() {
        return name + "[" + valueUnit + "]" + "=" + valueHolder.getValue();
    }

}
