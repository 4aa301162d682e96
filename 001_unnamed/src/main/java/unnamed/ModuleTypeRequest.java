/*
 * A text value carried by a protocol object. writeTo writes, after what the base writes, a 16-bit
 * field size (the byte count plus 2), a 16-bit byte count and the bytes in the platform charset;
 * when not encoding, it writes only a zero size. readFrom takes the expected length from
 * sequenceNumber, and readPayload checks that same length against getLength. equals and hashCode
 * add the text to the base object's.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A text value on the wire, such as a module, port or event name. On the wire it is a 16-bit
 * length followed by that many bytes in the platform charset; value starts empty.
 */
public class ModuleTypeRequest extends ProtocolObject {

	public String value = "";

	public ModuleTypeRequest(PortContext context, IdentifiedRecord record, int instance) {
		super(context, record, instance);
	}

	public ModuleTypeRequest(PortContext context, IdentifiedRecord record, Address instanceId) {
		super(context, record, instanceId);
	}

	/**
	 * A null text throws NullPointerException.
	 */
	public final void setText(String text) {
		if (text == null) {
			throw new NullPointerException();
		}
		this.value = text;
	}

	public void setValue(Object value) {
		setText(value.toString());
	}

	public String toString() {
		return value;
	}

	public final void writeTo(DataOutputStream out, boolean encoding) throws IOException {
		super.writeTo(out, encoding);
		if (!encoding) {
			out.writeShort(0);
			return;
		}
		byte[] bytes = value.getBytes();
		// The field size also counts the 2-byte count: "abc" writes 5, then 3, then its 3 bytes.
		out.writeShort(bytes.length + 2);
		out.writeShort(bytes.length);
		out.write(bytes);
	}

	public final void readFrom(DataInputStream in, boolean encoding) throws IOException {
		super.readFrom(in, encoding);
		if (!encoding) {
			return;
		}
		short dataSize = in.readShort();
		// The expected byte count is sequenceNumber less the 2-byte count. A negative or
		// mismatched size throws before any buffer is made.
		int fieldSize = this.sequenceNumber - 2;
		if (fieldSize < 0 || fieldSize != dataSize) {
			throw new IOException("Invalid string length: expected " + fieldSize + " but was " + dataSize);
		}
		byte[] buffer = new byte[fieldSize];
		in.readFully(buffer, 0, fieldSize);
		this.value = new String(buffer);
	}

	public final void readPayload() throws InvalidLengthException {
		int length = this.sequenceNumber - 2;
		if (length > this.getLength()) {
			throw new InvalidLengthException("Received string object (" + descriptor.label + ") has invalid length. Max Size: " + getLength() + " Actual: " + length);
		}
	}

	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof ModuleTypeRequest) || !super.equals(other)) {
			return false;
		}
		return value.equals(((ModuleTypeRequest) other).value);
	}

	public int hashCode() {
		return 29 * super.hashCode() + value.hashCode();
	}
}
