/*
 * Holds an octet-string value as a byte array on top of ProtocolObject, renders it as text in two
 * ways, and writes or reads it on data streams after the superclass fields. writeTo writes a size
 * short, a length short and the raw bytes. readFrom checks the short it reads against
 * sequenceNumber minus 2 before filling data.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class OctetStringValue extends ProtocolObject {
    /**
     * Starts as an empty array and is never null after construction; setValue stores a given array
     * itself, not a copy.
     */
    public byte[] data;
    /**
     * True when assertions are disabled for this class; set once in the static initializer and
     * checked in readFrom.
     */
    public static final boolean assertionsDisabled;
    public static Class cachedClass;

    public OctetStringValue(PortContext context, IdentifiedRecord record, int id) {
        super(context, record, id);
        data = new byte[0];
    }

    public OctetStringValue(PortContext context, IdentifiedRecord record, Address address) {
        super(context, record, address);
        data = new byte[0];
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        
        // Equal only to other OctetStringValue instances that the superclass also considers equal
        // and whose bytes match element by element.
        if (!(other instanceof OctetStringValue)) {
            return false;
        }
        
        if (!super.equals(other)) {
            return false;
        }

        final OctetStringValue value = (OctetStringValue) other;

        if (!Arrays.equals(data, value.data)) {
            return false;
        }

        return true;
    }

    public String toString() {
        // String version
        if (this.data.length == 0) {
            return "(empty)";
        }
        StringBuffer version = new StringBuffer();
        version = version.append("(");
        version = version.append(this.data.length);
        version = version.append(") : ");
        String hex = HtmlUtil.toHexString(this.data);
        version = version.append(hex);
        version = version.append(" = ");
        String text = new String(this.data);
        version = version.append(text);
        return version.toString();
    }

    public final String toDisplayString() {
        // displayable version
        StringBuffer buffer = new StringBuffer();
        
        // Colons go only between bytes, so three bytes give three SnmpCodec.unsignedByte values
        // joined by two colons, and an empty array gives an empty string.
        for (int i = 0; i < this.data.length; i++) {
            buffer.append(SnmpCodec.unsignedByte(this.data[i]));
            if (i != this.data.length - 1) {
                buffer.append(":");
            }
        }
        
        return buffer.toString();
    }

    public void setValue(Object value) {
        // set the data
        if (value instanceof byte[]) {
            this.data = (byte[]) value;
        } else {
            // Non-array values are stored as the default-charset bytes of their toString; a null
            // value throws NullPointerException here.
            String stringValue = value.toString();
            this.setString(stringValue);
        }
    }

    public final void setString(String input) {
        this.data = input.getBytes();
    }

    public final int length() {
        return this.data.length;
    }

    public final void writeTo(DataOutputStream writer, boolean encoding) throws IOException {
        // write data to writer stream

        int dataSize = 0;
        super.writeTo(writer, encoding);

        if (encoding) {
            // The size is the byte count plus 2. Without encoding, a zero size is written and
            // nothing else. Five bytes write 7, then 5, then the bytes; writeShort keeps only the
            // low 16 bits of each count.
            dataSize = this.length() + 2;
        }

        writer.writeShort(dataSize);

        if (encoding) {
            writer.writeShort(this.length());
            writer.write(this.data);
        }

        return;
    }

    public final void readFrom(DataInputStream reader, boolean encoding) throws IOException {
        super.readFrom(reader, encoding);

        if (!encoding) {
            return;
        }

        short dataSize = reader.readShort();
        // The expected byte count is sequenceNumber minus 2; a sequenceNumber of 7 expects a short
        // of 5 and then reads 5 bytes.
        int fieldSize = this.sequenceNumber - 2;

        // With assertions enabled a mismatch fails here as an AssertionError; otherwise a
        // mismatch, or a negative expected size, reaches the IOException below.
        if (!assertionsDisabled && fieldSize != (int) dataSize) {
            StringBuffer message = new StringBuffer();
            message = message.append("Expected ").append(fieldSize);
            message = message.append(" but was ").append((int) dataSize);
            throw new AssertionError(message.toString());
        }

        if (fieldSize < 0 || fieldSize != (int) dataSize) {
            StringBuffer message = new StringBuffer();
            message = message.append("Invalid octet string length: expected ").append(fieldSize);
            message = message.append(" but was ").append((int) dataSize);
            throw new IOException(message.toString());
        }

        byte[] buffer = new byte[fieldSize];

        // readFully throws EOFException if the stream ends before all bytes arrive, so data is
        // replaced only after a complete read.
        reader.readFully(buffer, 0, fieldSize);

        this.data = buffer;

        return;
    }

    public final void readPayload() throws InvalidLengthException {
        // Rejects a payload whose count, sequenceNumber minus 2, exceeds getLength(); a
        // sequenceNumber of 12 with a getLength of 8 gives 10 and throws, quoting the descriptor
        // label.
        int bufferedLength = this.sequenceNumber - 2;
        if (bufferedLength > this.getLength()) {
            StringBuffer message = new StringBuffer().append("Received octet string object (").append(super.descriptor.label).append(") has invalid length. ");
            message.append("Max Size: ").append(this.getLength());
            message.append(" Actual: ").append(bufferedLength);
            throw new InvalidLengthException(message.toString());
        }
        return;
    }

    public static Class loadClass(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            // A failed class lookup is rethrown unchecked as NoClassDefFoundError, with the
            // original exception as its cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    static {
        assertionsDisabled = !(OctetStringValue.cachedClass == null? (OctetStringValue.cachedClass = loadClass("unnamed.OctetStringValue")):OctetStringValue.cachedClass).desiredAssertionStatus();
    }
}
