/*
 * A Parameter whose value is one of an enumeration codec's lookup values. The value is kept in a
 * HeldValue, which also holds the dirty flag, the listeners and the commit. decode loads the value
 * from an integer protocol object through the codec. encode writes the current value's code into a
 * new integer object for the given port context. An unknown code reverts the held value and throws
 * a DecodeFailure that carries the name, the unknown number and the value after reverting.
 */
package unnamed;

public class ManagedEnumeration implements Parameter
{
    private final HeldValue node;
    private final EnumerationCodec owner;
    private final String name;
    private final IdentifiedRecord type;
    private final Address context;
    public static final boolean assertionsDisabled;
    
    public ManagedEnumeration(final EnumerationCodec codec, final String s, final IdentifiedRecord identifiedRecord, final Address address) throws UndefinedValueException {
        // Starts at the codec's value for code 0, and throws UndefinedValueException if the codec
        // has none.
        this(codec, s, identifiedRecord, address, codec.valueOf(0));
    }
    
    public ManagedEnumeration(final EnumerationCodec owner, final String name, final IdentifiedRecord type, final Address context, final LookupEnum data) {
        this.owner = owner;
        this.name = name;
        this.type = type;
        this.context = context;
        this.node = new HeldValue(this, this.owner.values, data);
    }
    
    @Override
    public final void decode(final ProtocolObject protocolObject) throws CodecException {
        // The object must be of this item's record type, which is checked only with assertions on.
        if (!ManagedEnumeration.assertionsDisabled && !protocolObject.descriptor.equals(this.type)) {
            throw new AssertionError();
        }
        try {
            this.node.load(this.owner.decode((IntegerDataObject)protocolObject));
        }
        catch (UndefinedValueException ex) {
            // Reverting happens before the display string is read, so the error reports the value
            // held after the revert.
            this.node.revert();
            final DecodeInfo info = DecodeInfo.create(this.name, "Unknown (" + ((IntegerDataObject)protocolObject).value + ")", this.getDisplayString());
            throw new DecodeFailure("Decode error", info);
        }
    }
    
    @Override
    public final ProtocolObject encode(final PortContext portContext) {
        final IntegerDataObject integerDataObject = new IntegerDataObject(portContext, this.type, this.context);
        // Only the code is sent; the object's type and address come from this item.
        integerDataObject.value = this.getEnumValue().code;
        return integerDataObject;
    }
    
    @Override
    public final String getName3() {
        return this.name;
    }
    
    @Override
    public final void addListener(final ChangeListener3 changeListener2) {
        this.node.addListener(changeListener2);
    }
    
    @Override
    public final void removeListener(final ChangeListener3 changeListener2) {
        this.node.removeListener(changeListener2);
    }
    
    public final LookupEnum getEnumValue() {
        return (LookupEnum)this.node.getValue();
    }
    
    public final void setEnumValue(final LookupEnum enumBase) {
        this.node.setValue(enumBase);
    }
    
    @Override
    public final void setDirty(final boolean dirty) {
        this.node.dirty = dirty;
    }
    
    @Override
    public final boolean isDirty() {
        return this.node.dirty;
    }
    
    @Override
    public final void commit() {
        this.node.commit();
    }
    
    public final String getDisplayString() {
        // Name of the current lookup value, used for display and in decode errors.
        return this.getEnumValue().name;
    }
    
    public final Object getValue() {
        return this.getEnumValue();
    }
    
    /**
     * Casts, so an argument that is not a LookupEnum throws ClassCastException.
     */
    public final void setValueObject(final Object o) {
        this.setEnumValue((LookupEnum)o);
    }
    
    @Override
    public String toString() {
        return "ManagedEnumeration:" + this.name;
    }
    
    static {
        assertionsDisabled = !ManagedEnumeration.class.desiredAssertionStatus();
    }

    /**
     * Says whether a group of values may currently be edited.
     */
    public interface EnabledProvider {
        boolean isEnabled();
    }
}
