/*
 * Holds a named byte-array value for one owner address and moves it to and from protocol packets.
 * The value lives in a HeldValue, which also keeps the dirty flag and the listener list, so load,
 * revert, commit and change notification all go through it. decode copies the data field of an
 * incoming octet-string packet into the holder. encode wraps the current bytes in a new
 * octet-string packet for the same type and owner.
 */
package unnamed;

public class ByteArrayProperty implements ManagedValue {

    private final HeldValue valueHolder;
    private final String name;
    private final IdentifiedRecord type;
    private final Address owner;

    public ByteArrayProperty(String name, IdentifiedRecord type, Address owner) {
        // Defaults the content to an empty array rather than null.
        this(name, type, owner, new byte[0]);
    }

    public ByteArrayProperty(String name, IdentifiedRecord type, Address owner, byte[] content) {
        this.name = name;
        this.type = type;
        this.owner = owner;
        this.valueHolder = new HeldValue(this,
            byte[].class, content);
    }

    public final void decode(ProtocolObject packet)
        throws LoadException {

        // The packet must carry the record type this property was built with; IdentifiedRecord
        // equality compares only the numeric code, and the check runs only with assertions
        // enabled.
        assert packet.descriptor.equals(type);
        try {
            valueHolder.load(((OctetStringValue) packet).data);
        } catch (NullPointerException ex) {
            // The holder is reverted before the message is built, so the hex in the error is read
            // after the revert.
            valueHolder.revert();
            Message message = Message.create(name,
                "Unknown",
                HtmlUtil.toHex(getBytes()));
            throw new DecodeFailure("Decode error", message);
        }
    }

    public final ProtocolObject encode(PortContext ctx) {
        OctetStringValue packet =
            new OctetStringValue(ctx, type, owner);
        packet.data = getBytes();
        return packet;
    }

    public final String getName() {
        return name;
    }

    public final void addListener(ChangeListener3 l) {
        valueHolder.addListener(l);
    }

    public final void removeListener(ChangeListener3 l) {
        valueHolder.removeListener(l);
    }

    public final byte[] getBytes() {
        return (byte[]) valueHolder.getValue();
    }

    public final void setString(String bytes) {
        valueHolder.setValue(bytes);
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
        throw new UnsupportedOperationException();
    }

    public final Object getValue() {
        return getBytes();
    }

    public final void setValueObject(Object value) {
        setString((String) value);
    }

    public String toString() {
        return name + "[" + owner + "]=" + valueHolder.getValue();
    }

}
