/*
 * Holds a signed integer protocol value of 1, 2, 4 or 8 bytes and serializes it with Java data
 * streams after the part handled by ProtocolObject. writeTo emits a short length and then the
 * value in big-endian order at the object's length. readFrom reads the value back at that length,
 * sign-extending the shorter widths to long. Equality and hashing add the value to the
 * superclass's result.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class LongIntValue extends ProtocolObject {
   public long value;

   public LongIntValue(PortContext context, IdentifiedRecord record, int length) {
      super(context, record, length);
   }

   public LongIntValue(PortContext context, IdentifiedRecord record, Address address) {
      super(context, record, address);
   }

   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof LongIntValue)) {
         return false;
      } else if(!super.equals(other)) {
         return false;
      } else {
         LongIntValue that = (LongIntValue)other;
         if(this.value != that.value) {
            return false;
         } else {
            return true;
         }
      }
   }

   public final int hashCode() {
      int hash;
      // Folds the high and low 32 bits of the value into an int and mixes it with the superclass
      // hash by a factor of 29.
      return hash = 29 * super.hashCode() + (int)(this.value ^ this.value >>> 32);
   }

   public final String toString() {
      return Long.toString(this.value);
   }

   public final void setValue(Object newValue) {
      // Accepts any Number; fractional values truncate, so 3.7 becomes 3.
      this.value = ((Number)newValue).longValue();
   }

   public final void writeTo(DataOutputStream out, boolean withPayload) throws IOException {
      super.writeTo(out, withPayload);
      if(!withPayload) {
         // Without payload, only a zero length follows the superclass data.
         out.writeShort(0);
      } else {
         out.writeShort(this.getLength());
         switch(this.getLength()) {
         case 1:
            // Narrow widths keep only the low-order bytes: value 300 written at length 1 becomes
            // 44.
            out.writeByte((byte)((int)this.value));
            break;
         case 2:
            out.writeShort((short)((int)this.value));
            break;
         case 3:
         case 5:
         case 6:
         case 7:
         default:
            // Unsupported lengths print a message and write no value bytes after the length, while
            // readFrom throws for the same lengths.
            System.out.println("WMT doesn't support data types of size " + this.getLength());
            break;
         case 4:
            out.writeInt((int)this.value);
            break;
         case 8:
            out.writeLong(this.value);
         }

      }
   }

   public final void readFrom(DataInputStream in, boolean withPayload) throws IOException {
      super.readFrom(in, withPayload);
      if(withPayload) {
         switch(this.getLength()) {
         case 1:
            // readByte, readShort and readInt are signed, so a single byte 0xFF reads back as -1.
            this.value = (long)in.readByte();
            break;
         case 2:
            this.value = (long)in.readShort();
            break;
         case 3:
         case 5:
         case 6:
         case 7:
         default:
            throw new InvalidLengthException("Decode failure (DA_LongInt): WMT doesn\'t support " + this.getLength() + " byte Long types");
         case 4:
            this.value = (long)in.readInt();
            break;
         case 8:
            this.value = in.readLong();
         }

      }
   }

   public final void readPayload() throws InvalidLengthException {
      // Fails when sequenceNumber differs from the declared length, reporting both numbers and the
      // descriptor label.
      if(this.sequenceNumber != this.getLength()) {
         throw new InvalidLengthException("Received long integer object (" + super.descriptor.label + ") has invalid length. Expected: " + this.getLength() + " Actual: " + this.sequenceNumber);
      }
   }
}
