/*
 * String-valued managed field for one protocol entry, stored in a HeldValue that also holds the
 * dirty flag and listeners. decode loads the text of a ModuleTypeRequest. encode builds a new
 * ModuleTypeRequest carrying the current text for the given channel. commit is passed on to the
 * holder.
 */
package unnamed;

public final class StringProperty implements ManagedValue {
    private final HeldValue valueHolder;
    private final String name;

    private final IdentifiedRecord typeInfo;

    private final Address context;


    /**
     * Both public constructors start from the empty string; the other one also sets the dirty flag
     * afterwards.
     */
    public StringProperty(String name, IdentifiedRecord typeInfo, Address context)
    {
        this(name, typeInfo, context, "");
    }

    public StringProperty(final String name, final IdentifiedRecord typeInfo, final Address context, final boolean isDirty)
    {
        this(name, typeInfo, context, "");
        setDirty(isDirty);
    }

    private StringProperty(String name, IdentifiedRecord typeInfo, Address context, final String defaultValue)
    {
        this.name = name;
        this.typeInfo = typeInfo;
        this.context = context;

        valueHolder = new HeldValue(this, String.class, defaultValue);
    }



    public final void decode(final ProtocolObject st) throws LoadException
    {
        try {
            final ModuleTypeRequest lm = ((ModuleTypeRequest) st);
            valueHolder.load(lm.value);
        }
        catch (NullPointerException ex) {
            // A NullPointerException while loading reverts the holder. The DecodeFailure then
            // names the field and carries the value as it stands after the revert.
            valueHolder.revert();

            final Message message = Message.of(name, "Unknown", getValueString());
            throw new DecodeFailure("Decode error", message);
        }
    }

    /**
     * Each call builds a new request holding the text present at that moment.
     */
    public final ProtocolObject encode(final PortContext omChannel) {

        final ModuleTypeRequest term = new ModuleTypeRequest(omChannel, typeInfo, context);
        term.setText(getValueString());
        return term;
    }


    public final String getName3() { return name; }

    public final void addListener(final ChangeListener3 listener) { valueHolder.addListener(listener); }
    public final void removeListener(final ChangeListener3 listener) { valueHolder.removeListener(listener); }

    public final String getValueString() { return (String) valueHolder.getValue(); }

    public final void setValueString(String s) { valueHolder.setValue(s); }


    public final void setDirty(boolean isDirty) { valueHolder.dirty = isDirty; }
    public final boolean isDirty() { return valueHolder.dirty; }


    public final void commit() { valueHolder.commit(); }

    public final String getDisplayString() { return getValueString(); }
    public final Object getValue() { return getValueString(); }
    public final void setValueObject(Object object) { setValueString((String) object); }

    /**
     * Example: a field named Host holding x prints as Host, then the context in brackets, then =x.
     */
    public final String toString() { return name + "[" + context + "]=" + valueHolder.getValue(); }
}
