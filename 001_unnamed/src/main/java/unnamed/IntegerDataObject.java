/*
 * Carries an int payload for one protocol attribute and serializes it at the width getLength()
 * gives, using 4 bytes when the base class reports -1. writeTo writes the base part, then a short
 * length and 1, 2, 4 or 8 payload bytes, or a zero length and no payload when encode is false.
 * readFrom accepts only 1, 2 or 4 signed bytes and throws ProtocolException for any other width.
 * equals and hashCode extend the base class's versions with value.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * <code>IntegerDataObject</code> encapsulates an integer value
 * associated with an attribute identifier.
 */
public class IntegerDataObject extends ProtocolObject {
	
  public int value;

  public IntegerDataObject(PortContext context, IdentifiedRecord locator) { super(context, locator); }	

  public IntegerDataObject(PortContext context, IdentifiedRecord locator, int value) { super(context, locator, value); }	

  public IntegerDataObject(PortContext context, IdentifiedRecord locator, Address instanceId) { super(context, locator, instanceId); }	

  public final int getLength() {
    int length;
    if ((length = super.getLength()) == -1) {
      assert getId() == 10000 : getId();
      return 4; // Default length when none is specified.
    } else
      return length;	
  }
  
  public String toString() {
    return Integer.toString(value);
  }

  public void setValue(Object value) {
    // Any Number is accepted and truncated by intValue: a Double 3.9 becomes 3, and a Long 2^32+5
    // keeps only its low 32 bits, giving 5.
    this.value = ((Number)value).intValue();
  }

  public final void writeTo(DataOutputStream out, boolean encode) throws IOException {
    super.writeTo(out, encode);
    if (!encode) // No payload to write out
      out.writeShort(0);
    else {
      out.writeShort(getLength());
      switch (getLength()) {
      case 1:
        // The cast keeps only the low bits: value 300 written at width 1 goes out as the byte 44
        // and reads back as 44.
        out.writeByte((byte)value);
        break;
      case 2:
        out.writeShort((short)value);
        break;
      case 4:
        out.writeInt(value);
        break;
      case 8:
        // 64 bit values are written with a zero high word
        out.writeInt(0);
        out.writeInt(value);
        System.out.println("Encode failure - WMT doesn't currently support 64 bit data types");
        break;
      default:
        System.out.println("Encode failure - WMT doesn't support data types of size " + getLength());
                
         }
    }
  }

  public final void readFrom(DataInputStream in, boolean read) throws IOException {
    super.readFrom(in, read);
    if (!read) // Nothing to read in
      return;
    switch (getLength()) {
    case 1:
      // readByte and readShort sign-extend, so a byte 0xFF is stored as -1.
      value = in.readByte();
      break;
    case 2:
      value = in.readShort();
      break;
    case 4:
      value = in.readInt();
      break;
    default:
      throw new ProtocolException("Decode failure (DA_Integer): WMT doesn't support " + getLength() + " byte integer types"); 
    }
  }

  public final void readPayload() throws ProtocolException {
    // Rejects the object when super.sequenceNumber differs from getLength(), for example 2 against
    // a 4-byte integer.
    if (super.sequenceNumber != getLength())
      throw new ProtocolException("Received integer object (" + super.descriptor.label + ")" + " has invalid length. Expected: " + getLength() + " Actual: " + super.sequenceNumber);
  }

  public boolean equals(Object o) {
    if(this == o) return true;
    if(!(o instanceof IntegerDataObject)) return false;

    // super.equals check takes care of null check
    if(!super.equals(o)) return false;

    final IntegerDataObject dataType = (IntegerDataObject)o;

    if(value != dataType.value) return false;

    return true;
  }

  public int hashCode() {
    int result;

    result = super.hashCode();
    result = 29 * result + value;

    return result;
  }

}
