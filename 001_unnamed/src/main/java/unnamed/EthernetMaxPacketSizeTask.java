/*
 * Reads and writes the maximum packet size of four Ethernet ports in a series of transactions.
 * prepare asks for the device's size limit, and onStart stores it both in the settings sink and in
 * maxPacketSize, finishing early if the sink rejects it. A read pass resets all four sizes to the
 * sink's default and requests port 1, and each write pass advances to the next port until port 4
 * has been done. onFinish checks each reported size and replaces bad ones with 1500. After port 4
 * it pushes a single size into the sink.
 */
package unnamed;

public final class EthernetMaxPacketSizeTask extends TransactionalTask {
    /**
     * The size to use for each port, indexed by port minus one.
     */
    private int[] packetSizes = new int[4];
    private int step;
    private int port;
    private int portCount;
    private PacketSizeSettings sizeSink = null;
    private int maxPacketSize;
    private boolean fallback = false;
    /**
     * The raw values reported by the ports, kept so that fallback changes can be logged.
     */
    private int[] reportedSizes = new int[4];
    
    public EthernetMaxPacketSizeTask(String s, ConfigNode n, ConfigLink r, PacketSizeSettings m) {
        super(s, n, r);
        if (m == null)
            throw new NullPointerException();
        sizeSink = m;
    }
    
    public final void prepare(Transaction l) {
        l.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.MAX_PACKET_SIZE_LIMIT, 0));
    }

    public final void onStart(Object aobj[]) {
        IntegerDataObject integerdataobject = (IntegerDataObject)aobj[0];
        try {
            sizeSink.setLimit(integerdataobject.value);
            maxPacketSize = integerdataobject.value;
        } catch(InvalidValueException o) {            
            finish();
            return;
        }
    }

    /**
     * A commit always restarts from step 0; a revert reuses whatever step is current.
     */
    public final void buildCommitRequest(Transaction l) {
        setMode(2);
        step = 0;
        buildStepRequest(l);
    }

    public final void buildRevertRequest(Transaction l) {
        buildStepRequest(l);
    }
    private void buildStepRequest(Transaction l) {
        IntegerDataObject integerdataobject = new IntegerDataObject(getPreviewKey(), CapabilityCode.PORT_MAX_PACKET_SIZE, step);
        l.addEntry(integerdataobject);
    }

    public final void buildReadRequest(Transaction l) {
        portCount = 4;
        port = 1;
        int deft = sizeSink.getDefaultSize();
        for(int i = 0; i < 4; i++) {
            packetSizes[i] = deft;
        }
        buildSizeRequest(l);
    }

    public final void buildWriteRequest(Transaction l) {
        port++;
        if(port > portCount) {            
            finish();
            return;
        }
        buildSizeRequest(l);
    }
    
    /**
     * The instance index is the 1-based port; for example, port 3 sends packetSizes[2].
     */
    private void buildSizeRequest(Transaction l) {
        IntegerDataObject integerdataobject = new IntegerDataObject(getKey(), CapabilityCode.PORT_MAX_PACKET_SIZE, port);
        integerdataobject.value = packetSizes[port - 1];
        l.addEntry(integerdataobject);
    }

    /**
     * The response must be both a ProtocolObject and an IntegerDataObject, and its address index
     * gives the 1-based port. The local step hides the field of the same name.
     */
    public final void onFinish(Object aobj[]) {
        
        ProtocolObject p = (ProtocolObject)aobj[0];
        Address a = p.instanceId;
        int step = a.getIndex();
        int index = step - 1;
        IntegerDataObject idos = (IntegerDataObject)aobj[0];
        try {
            int pksize = idos.value;
            // Port 1 clears the fallback flag, so each pass starts fresh. A size is kept only
            // within 64..maxPacketSize, and ports 2 to 4 must also equal port 1's size.
            if(step == 1) {               
                fallback = false;                
                if(pksize < 64 || pksize > maxPacketSize || fallback) {
                    useDefault(idos.value, index);
                } else {
                    packetSizes[index] = pksize;
                    reportedSizes[index] = pksize;
                }
            } else {
                if(pksize != packetSizes[0] || pksize > maxPacketSize || pksize < 64) {
                    useDefault(idos.value, index);
                } else {
                    packetSizes[index] = pksize;
                    reportedSizes[index] = pksize;
                }
            }
        } catch(Exception e) {
            useDefault(idos.value, index);
        }
        // Example: with a limit of 9000, port 1 reports 9000 and port 2 reports 1500. Port 2 fails
        // the equality check, so fallback is set, and here a change from 1500 to 9000 is logged
        // for port 2. The sink then receives 9000.
        if (step == 4) {
            if(fallback) {
                for(int i = 0; i < 4; i++) {
                    if(reportedSizes[i] != maxPacketSize) {
                        logChange("Ethernet Port " + String.valueOf(i + 1) + " Max Packet Size", String.valueOf(reportedSizes[i]), String.valueOf(maxPacketSize));
                    }
                }
                sizeSink.setSize(maxPacketSize, false);
            } else {
                sizeSink.setSize(packetSizes[0], false);
            }
            finish();
        }
    }
    
    /**
     * Records the value that was reported, forces 1500 for that port and marks the pass as a
     * fallback.
     */
    private void useDefault(int reported, int port) {
        reportedSizes[port] = reported;
        packetSizes[port] = 1500;
        fallback = true;
    }
}
