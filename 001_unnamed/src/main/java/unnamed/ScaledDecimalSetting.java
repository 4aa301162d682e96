/*
 * Models a decimal setting kept at a fixed number of fraction digits, optionally snapped to a step
 * and bounded by a minimum and maximum. Values live in a held-value object that keeps the current
 * and stored value, a dirty flag and listeners. decode reads a raw integer as an unscaled value
 * with scale fraction digits, and encode shifts the point back. Setting or decoding an
 * out-of-range value is refused.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;

public class ScaledDecimalSetting
    implements ManagedValue
{
    private final HeldValue valueHolder;
    public BigDecimal minimum;
    public BigDecimal maximum;
    public BigDecimal step;
    public final int scale;
    private final IdentifiedRecord unit;
    private final Address format;
    private final String name;
    public static Class bigDecimalClass;
    public static Class thisClass;
    public static final boolean $ASSERTIONS_OFF = !(thisClass == null? thisClass = loadClass("unnamed.ScaledDecimalSetting"): thisClass).desiredAssertionStatus();

    public ScaledDecimalSetting(String name2, IdentifiedRecord unit2, Address format2, int scale2, BigDecimal value)
    {
        this(name2, unit2, format2, scale2, value, null, null, null);
    }

    public ScaledDecimalSetting(String name2, IdentifiedRecord unit2, Address format2, int scale2, BigDecimal value, BigDecimal step2, 
            BigDecimal minimum2, BigDecimal maximum2)
    {
        name = name2;
        unit = unit2;
        format = format2;
        scale = scale2;
        // step is assigned before the bounds and the initial value because roundToStep reads it.
        // The bounds are in place before HeldValue is built.
        step = step2;
        setMinimum(minimum2);
        setMaximum(maximum2);
        // The initial value is rounded with mode 4 (BigDecimal.ROUND_HALF_UP) and is not
        // range-checked.
        valueHolder = new HeldValue(this, bigDecimalClass == null? bigDecimalClass = loadClass("java.math.BigDecimal"): bigDecimalClass, roundToStep(value, 4));
    }

    public final void decode(ProtocolObject data)
        throws CodecException
    {
        if(!$ASSERTIONS_OFF && !data.descriptor.equals(unit))
            throw new AssertionError();
        IntegerDataObject number = (IntegerDataObject)data;
        // Example: raw 1234 with scale 2 gives 12.34.
        BigDecimal value = new BigDecimal(BigInteger.valueOf(number.value), scale);
        if(!isInRange(value))
        {
            // The holder is reverted or clamped first; DecodeFailure then reports the received
            // value next to the resulting display string.
            snapToBound(value);
            DecodeInfo info = DecodeInfo.create(name, createFormat().format(value), getDisplayString());
            throw new DecodeFailure("Out of range", info);
        } else
        {
            valueHolder.load(value);
            return;
        }
    }

    private boolean isInRange(BigDecimal value)
    {
        // A null bound leaves that side open; both bounds are inclusive.
        if(minimum != null && value.compareTo(minimum) < 0)
            return false;
        return maximum == null || value.compareTo(maximum) <= 0;
    }

    private void snapToBound(BigDecimal value)
    {
        // If the stored value is in range, the holder reverts to it. Otherwise it is set to
        // whichever bound the new value crossed.
        if(isInRange(getStoredValue()))
            valueHolder.revert();
        else
        {
            BigDecimal bound;
            if(minimum != null && value.compareTo(minimum) < 0)
                bound = minimum;
            else
                bound = maximum;
            valueHolder.setValue(bound);
        }
    }

    public final ProtocolObject encode(PortContext context)
    {
        IntegerDataObject data = new IntegerDataObject(context, unit, format);
        // movePointRight undoes decode's scaling: 12.34 with scale 2 gives 1234.
        data.value = getValue5().movePointRight(scale).intValue();
        return data;
    }

    public final String getName3()
    {
        return name;
    }

    public final void addListener(ChangeListener3 listener)
    {
        valueHolder.addListener(listener);
    }

    public final void removeListener(ChangeListener3 listener)
    {
        valueHolder.removeListener(listener);
    }

    public final BigDecimal getValue5()
    {
        return (BigDecimal)valueHolder.getValue();
    }

    public final void setValue(BigDecimal value)
        throws IllegalArgumentException
    {
        // Rounding comes before the range check. With a step, a value just past a bound can
        // therefore round back inside it.
        value = roundToStep(value, 4);
        if(!isInRange(value))
            throw new IllegalArgumentException((new StringBuffer()).append("Expected range: ").append(minimum).append("-").append(maximum).append(" got: ").append(value).toString());
        else
            valueHolder.setValue(value);
    }

    private BigDecimal roundToStep(BigDecimal value, int mode)
    {
        if(value == null)
            return null;
        if(step == null)
        {
            // setScale without a rounding mode throws ArithmeticException when digits would be
            // lost, e.g. 1.234 at scale 2.
            return value.setScale(scale);
        } else
        {
            // Dividing to 0 decimals with the given mode counts whole steps, and multiplying snaps
            // to a step multiple. Example with HALF_UP: 7.3 / 0.5 = 14.6, which rounds to 15,
            // giving 7.5.
            BigDecimal factor = value.divide(step, 0, mode);
            return factor.multiply(step).setScale(scale);
        }
    }

    public final BigDecimal getStoredValue()
    {
        return (BigDecimal)valueHolder.storedValue;
    }

    public final void setDirty(boolean dirty)
    {
        valueHolder.dirty = dirty;
    }

    public final boolean isDirty()
    {
        return valueHolder.dirty;
    }

    public final void commit()
    {
        valueHolder.commit();
    }

    public final String getDisplayString()
    {
        return getValue5().toString();
    }

    public final Object getValue()
    {
        return getValue5();
    }

    public final void setValueObject(Object value)
    {
        setValue((BigDecimal)value);
    }

    public String toString()
    {
        return (new StringBuffer()).append(name).append("[").append(format).append("]=").append(valueHolder.getValue()).toString();
    }

    public final void setMinimum(BigDecimal value)
    {
        // Mode 2 (ROUND_CEILING) moves the minimum up to a step multiple, keeping it inside the
        // original bound.
        minimum = roundToStep(value, 2);
    }

    public final void setMaximum(BigDecimal value)
    {
        // Mode 3 (ROUND_FLOOR) moves the maximum down to a step multiple.
        maximum = roundToStep(value, 3);
    }

    public final DecimalFormat createFormat()
    {
        DecimalFormat format2 = new DecimalFormat();
        // Example: scale 2 gives the pattern #0.## with two fraction digits forced, so 5 formats
        // as 5.00.
        StringBuffer pattern = new StringBuffer("#0");
        if(scale > 0)
        {
            pattern.append('.');
            for(int pos = 0; pos < scale; pos++)
                pattern.append('#');

        }
        format2.applyPattern(pattern.toString());
        format2.setMaximumFractionDigits(scale);
        format2.setMinimumFractionDigits(scale);
        return format2;
    }

    public static Class loadClass(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException e)
        {
            throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(e);
        }
    }

}
