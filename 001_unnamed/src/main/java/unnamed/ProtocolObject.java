/*
 * Base for protocol objects identified by a descriptor's code and an instance address within a
 * port context. Writing sends only the code as a short. Reading consumes a code and a sequence
 * number, and when asked checks the code against the descriptor and calls the subclass's
 * readPayload unless the code is 10000. equals and hashCode both use flags, code, context and
 * instance id, so equal objects hash alike.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class ProtocolObject {
   public IdentifiedRecord descriptor;
   public PortContext context;
   public short flags;
   public Address instanceId;
   public short sequenceNumber;


   public ProtocolObject(PortContext context, IdentifiedRecord descriptor) {
      // Uses a default-constructed Address as the instance id.
      this(context, descriptor, new Address());
   }

   public ProtocolObject(PortContext context, IdentifiedRecord descriptor, int instance) {
      this(context, descriptor, new Address(instance));
   }

   public ProtocolObject(PortContext context, IdentifiedRecord descriptor, Address instanceId) {
      this.context = context;
      this.descriptor = descriptor;
      this.instanceId = instanceId;
      this.flags = 0;

      // getLength returns this weight unless overridden.
      assert this.descriptor.weight <= 1500;

   }

   public final int getId() {
      return this.descriptor.code;
   }

   public int getLength() {
      return this.descriptor.weight;
   }

   public abstract void setValue(Object value);

   public final void setFlags(int flags) {
      // The cast keeps the low 16 bits; e.g. 0x12345 becomes 0x2345.
      this.flags = (short)flags;
   }

   public final short getFlags() {
      return this.flags;
   }

   public String toString() {
      return "BASE OBJECT";
   }

   public String toDisplayString() {
      return this.toString();
   }

   /**
    * The base form writes only the two-byte id; flagRequired is not read here.
    */
   public void writeTo(DataOutputStream dataOutputStream, boolean flagRequired) throws IOException {
      this.writeId(dataOutputStream);
   }

   public final void writeId(DataOutputStream dataOutputStream) throws IOException {
      // writeShort writes the low 16 bits, high byte first.
      dataOutputStream.writeShort(this.getId());
   }

   /**
    * flagRequired is passed on as readValue.
    */
   public void readFrom(DataInputStream dataInputStream, boolean flagRequired) throws IOException, InvalidLengthException {
      this.readFields(dataInputStream, flagRequired);
   }

   public final String describe() {
      StringBuffer buffer = new StringBuffer();
      buffer.append("  ID ");
      buffer.append(this.descriptor.code);
      buffer.append(" (");
      buffer.append(this.descriptor.label);
      buffer.append(")");
      buffer.append(this.descriptor.kind);
      buffer.append("  context ID ");
      buffer.append(this.context);
      buffer.append(" instance ");
      buffer.append(this.instanceId);
      buffer.append(" value ");
      buffer.append(this.toString());
      return buffer.toString();
   }

   public final void readFields(DataInputStream dataInputStream, boolean readValue) throws IOException {
      // Both shorts are always consumed, so the stream moves four bytes even when readValue is
      // false and no check or payload read happens.
      short receivedId = dataInputStream.readShort();
      this.sequenceNumber = dataInputStream.readShort();
      if(readValue) {
         this.checkId(receivedId);
         if(this.hasRealId()) {
            this.readPayload();
         }
      }

   }

   // Id 10000 carries no payload to read
   private boolean hasRealId() {
      return this.getId() != 10000;
   }

   private void checkId(int receivedId) throws InvalidLengthException {
      // A mismatch is reported as InvalidLengthException naming the expected and actual codes.
      if(receivedId != this.descriptor.code) {
         StringBuffer message = new StringBuffer();
         message.append("Received objectId does not match requested. Expected: ");
         message.append(this.descriptor.code);
         message.append(" (");
         message.append(this.descriptor.label);
         message.append("), Actual: ");
         message.append(receivedId);
         throw new InvalidLengthException(message.toString());
      }
   }

   public abstract void readPayload() throws InvalidLengthException;

   public boolean equals(Object obj) {
      if(this == obj) {
         return true;
      } else if(!(obj instanceof ProtocolObject)) {
         return false;
      } else {
         ProtocolObject other = (ProtocolObject)obj;
         if(this.flags != other.flags) {
            return false;
         } else if(this.getId() != other.getId()) {
            return false;
         } else if(!this.context.equals(other.context)) {
            return false;
         } else if(!this.instanceId.equals(other.instanceId)) {
            return false;
         } else {
            return true;
         }
      }
   }

   public int hashCode() {
      // Example: id 5, context hash 7, flags 0, instance hash 3 gives 5*29+7=152, then
      // 152*29+0=4408, then 4408*29+3=127835.
      byte prime = 29;
      int result = this.getId();
      result = prime * result + this.context.hashCode();
      result = prime * result + this.flags;
      result = prime * result + this.instanceId.hashCode();
      return result;
   }

   /**
    * @return ID Name
    */ 
   public final String getName() {
      return this.descriptor.label;
   }
}
