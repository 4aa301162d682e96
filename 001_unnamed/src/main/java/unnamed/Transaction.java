/*
 * Groups ProtocolObject entries that are written and read as one protocol message sharing a single
 * context and instance address. write sends a header built from the first entry (context mask,
 * flags, entry count, address) followed by each entry's own data. read expects the same entries
 * already in place, in order. It checks the received count, then lets each entry read its data and
 * stamps it with the header's context, status and address. The status field holds the header
 * status of the last read.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class Transaction
{
    /**
     * isActive is true for any value but zero.
     */
    public short status;
    private ArrayList entries;
    
    /**
     * The list is copied shallowly: both transactions share the entry objects but add entries
     * independently. status is not copied and starts at 0.
     */
    public Transaction(Transaction o)
    {
        entries = new ArrayList(1);
        entries = (ArrayList)o.entries.clone();
    }
    
    public Transaction()
    {
        entries = new ArrayList(1);
    }
    
    public Transaction(ProtocolObject protocolobject)
    {
        entries = new ArrayList(1);
        addEntry(protocolobject);
    }
    
    public final void addEntry(ProtocolObject protocolobject)
    {
        // Every entry must match the first entry's context and instanceId. These are only
        // assertions, so with assertions disabled mismatches are accepted silently.
        if(!entries.isEmpty())
        {
            assert protocolobject.context.equals(((ProtocolObject)entries.get(0)).context) : (new StringBuffer()).append("contextId needs to be the same for the entire transaction : oid=").append(protocolobject.getId()).append(" value=").append(protocolobject.toDisplayString()).append(" ").append(protocolobject.context).append(" != ").append(((ProtocolObject)entries.get(0)).context).toString();
            if(!protocolobject.instanceId.equals(((ProtocolObject)entries.get(0)).instanceId))
                assert protocolobject.instanceId.equals(((ProtocolObject)entries.get(0)).instanceId) : (new StringBuffer()).append("Instance needs to be the same for the entire transaction : oid=").append(protocolobject.getId()).append(" value=").append(protocolobject.toDisplayString()).append(" ").append(protocolobject.instanceId).append(" != ").append(((ProtocolObject)entries.get(0)).instanceId).toString();
        }
        entries.add(protocolobject);
    }
    
    public final boolean isActive()
    {
        if(status != 0)
            return true;
        return false;
    }
    
    public final boolean hasStatus(int i)
    {
        // Both sides are compared as short. A status read as 65535 becomes -1, and
        // hasStatus(65535) also casts to -1, so the two match.
        if(status == (short)i)
            return true;
        return false;
    }
    
    /**
     * Writes one line per entry; an empty transaction gives an empty string.
     */
    public final String describeStatuses()
    {
        Iterator iterator = entries.iterator();
        int i = 0;
        StringBuffer stringbuffer = new StringBuffer("");
        while(iterator.hasNext())
        {
            ProtocolObject protocolobject = (ProtocolObject)iterator.next();
            stringbuffer.append("Entry [").append(i).append("] status = ").append(protocolobject.getFlags()).append("\n");
            i++;
        }
        return new String(stringbuffer);
    }
    
    /**
     * Returns the marker text NOTHING! for an empty transaction.
     */
    public final String describeObjects()
    {
        Iterator iterator = entries.iterator();
        int i = 0;
        if(iterator.hasNext())
        {
            StringBuffer stringbuffer;
            ProtocolObject protocolobject;
            for(stringbuffer = new StringBuffer(""); iterator.hasNext(); stringbuffer.append("\n"), i++)
            {
                protocolobject = (ProtocolObject)iterator.next();
                stringbuffer.append("Entry [").append(i).append("] object = ");
                stringbuffer.append(protocolobject.describe());
                stringbuffer.append(" status = ").append(protocolobject.getFlags());
            }

            return stringbuffer.toString();
        } else
        {
            return "NOTHING!";
        }
    }
    
    /**
     * Entries whose flags are 0 always pass; any other flag must appear in ai. For example, flags
     * {0, 5} with ai {5, 7} gives true, and flags {3} gives false. An empty transaction gives
     * true.
     */
    public final boolean allStatusesIn(int ai[])
    {
        Iterator iterator = entries.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            ProtocolObject protocolobject = (ProtocolObject)iterator.next();
            if(protocolobject.getFlags() != 0)
            {
                boolean flag = false;
                for(int i = 0; i < ai.length; i++)
                    if(protocolobject.getFlags() == ai[i])
                        flag = true;

                if(!flag)
                    return false;
            }
        } while(true);
        return true;
    }
    
    public final ProtocolObject[] toEntryArray()
    {
        return (ProtocolObject[])entries.toArray(new ProtocolObject[entries.size()]);
    }
    
    public final ProtocolObject getFirstEntry()
    {
        // Throws IndexOutOfBoundsException on an empty transaction.
        return (ProtocolObject)entries.get(0);
    }
    
    public final int size()
    {
        return entries.size();
    }
    
    public final void write(DataOutputStream dataoutputstream, boolean flag)
        throws IOException
    {
        writeHeader(dataoutputstream);
        ProtocolObject protocolobject;
        for(Iterator iterator = entries.iterator(); iterator.hasNext(); protocolobject.writeTo(dataoutputstream, flag))
            protocolobject = (ProtocolObject)iterator.next();

    }
    
    private void writeHeader(DataOutputStream dataoutputstream)
        throws IOException
    {
        // With assertions disabled, an empty transaction fails in getFirstEntry instead.
        assert size() > 0 : "Cannot send empty transaction";
        ProtocolObject protocolobject = getFirstEntry();
        PortContext portcontext = new PortContext(protocolobject.context.mask());
        // The status short sent on the wire is the first entry's flags.
        short word0 = protocolobject.getFlags();
        Address address = protocolobject.instanceId;
        byte byte0 = (byte)size();
        dataoutputstream.writeInt(portcontext.mask());
        dataoutputstream.writeShort(word0);
        dataoutputstream.writeByte(byte0);
        address.write(dataoutputstream);
    }
    
    public final void read(DataInputStream datainputstream, boolean flag)
        throws IOException
    {
        PortContext portcontext = new PortContext(datainputstream.readInt());
        status = (short)datainputstream.readUnsignedShort();
        byte byte0;
        // The reply must hold exactly as many entries as this transaction. On a mismatch the
        // message lists each expected entry, and nothing past the count byte is read.
        if((byte0 = datainputstream.readByte()) != entries.size())
        {
            StringBuffer stringbuffer;
            (stringbuffer = new StringBuffer()).append("Incorrect number of objects, expected: ").append(entries.size()).append(", but was: ").append(byte0);
            stringbuffer.append("\nObjects expected: ");
            ProtocolObject protocolobject;
            for(Iterator iterator = entries.iterator(); iterator.hasNext(); stringbuffer.append("\n").append(protocolobject.context).append(" ").append(protocolobject.getId()).append(" ").append(protocolobject.instanceId))
                protocolobject = (ProtocolObject)iterator.next();

            throw new InvalidLengthException(stringbuffer.toString());
        }
        Address address;
        (address = new Address()).read(datainputstream);
        int i = 0;
        ProtocolObject protocolobject1;
        // instanceId is assigned in the loop's update clause, after the entry's own data is read.
        for(Iterator iterator1 = entries.iterator(); iterator1.hasNext(); protocolobject1.instanceId = address)
        {
            protocolobject1 = (ProtocolObject)iterator1.next();
            protocolobject1.readFrom(datainputstream, flag);
            // Context and flags come from the header and overwrite what the entry held before.
            protocolobject1.context = portcontext;
            protocolobject1.setFlags(status);
        }

    }
    
    public String toString()
    {
        StringBuffer stringbuffer;
        (stringbuffer = new StringBuffer()).append("Transaction[");
        for(int i = 0; i < entries.size(); i++)
        {
            // Lists each entry's descriptor label, each followed by a comma and a space.
            stringbuffer.append(((ProtocolObject)entries.get(i)).descriptor.label);
            stringbuffer.append(", ");
        }

        stringbuffer.append("]");
        return stringbuffer.toString();
    }
}
