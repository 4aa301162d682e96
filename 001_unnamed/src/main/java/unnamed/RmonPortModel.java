/*
 * Collects RMON counters for six port slots through a SessionManager2 session. It decodes packed
 * byte blobs into arrays of CounterSample. The card type chooses the extended table, the counter
 * layout and the data identifier. The session starts when a listener is added and stops when the
 * last one is removed. onData accepts responses only in step order: steps 1 to 4 fill ports 0 to
 * 3, steps 6 and 7 fill ports 4 and 5, and step 5 only advances the counter. Each decoded port
 * replaces its slot and fires "UpdatedPortIndex" with the index.
 */
package unnamed;

import java.math.BigInteger;
import java.util.HashSet;
import java.util.Set;

public class RmonPortModel extends BaseModel implements StateListener2, PortStatisticsSource {
    private final SessionManager2 session;
    private final BaseCounterTable firstTable = new BaseCounterTable();
    private ExtendedCounterTable secondTable;
    private CounterLayout layout;
    private IdentifiedRecord identifier;
    private boolean active = false;
    /**
     * The next instance index accepted; reset sets it back to 1.
     */
    private int expectedStep = 1;
    /**
     * The slots stay null until decoded, and getPortCount reports 6 whether or not they hold data.
     */
    private final CounterSample portData[][] = new CounterSample[6][];
    private final Set listeners = new HashSet();
    /**
     * The last nonzero blob timestamp divided by 1000, reused when a blob carries zero.
     */
    private long lastTimestamp = 0L;

    
    /**
     * configure runs before the session is created, so the table, layout and identifier are set
     * from the start.
     */
    public RmonPortModel(Context c, ConfigNode wm, ConfigLink r, CardType ct) {
        super(c);
        Preconditions.checkNotNull(ct);        
        configure(ct);
        session = new SessionManager2(this, c, wm, r);
        // The handler stops and then starts the session; if the session was not running, this
        // starts it.
        addEventHandler(71, new PortEventHandler() {
            public final void handle(CircuitPoint info) {
                RmonPortModel.stopSessionOf(RmonPortModel.this);
                startSessionOf(RmonPortModel.this);
            }            
            public final boolean isEnabled() {
                return false;
            }
        });
    }
    
    /**
     * The argument is passed on unchanged as the session's retry delay.
     */
    public final void dispatchPort(int i) {
        session.setRetryDelay(i);
    }
    public final void onPending() {}
    public final void setStopping(boolean b) {
        session.stopping = b;
    }
    public final boolean isReadOnly() {
        return false;
    }
    public final void clear() {}
    public final void release() {}

    /**
     * The request carries the session status and the card-specific identifier at index 0.
     */
    public final void prepare(Transaction l) {
        OctetStringValue output = new OctetStringValue(session.getStatus(), identifier, 0);
        l.addEntry(output);
    }

    public final void onData(Object aobj[]) {
        
        ProtocolObject p = (ProtocolObject)aobj[0];
        Address a = p.instanceId;
        // A response out of order is dropped without advancing. For example, with expectedStep 3,
        // step 3 fills port 2 and the next expected step is 4. A decode failure is swallowed here
        // after the step has already advanced.
        int step = a.getIndex();
        if(step != expectedStep)
            return;
        expectedStep++;       
        try {
            OctetStringValue osv = (OctetStringValue)aobj[0];
            byte rawData[] = osv.data;
            if(step >= 1 && step <= 4) {
                unpackPortData(rawData, step - 1);
                return;
            }
            if(step == 6 || step == 7) {
                unpackPortData(rawData, step - 2);
                return;
            }
        } catch(Exception e) {
            return;
        }
    }

    /**
     * Returns new samples that carry only OIDs, in the order first table, second table, layout.
     * For example, lengths 3, 2 and 4 put the layout entries at indices 5 to 8.
     */
    public final CounterSample[] getPorts() {
        CounterOid firstTableOids[] = firstTable.oids;
        CounterOid secondTableOids[] = secondTable.oids;
        CounterOid layoutOids[] = layout.getOids();
        CounterSample allOids[] = new CounterSample[firstTableOids.length + secondTableOids.length + layoutOids.length];
        for(int i = 0; i < allOids.length; i++)
            allOids[i] = i >= firstTableOids.length ? i >= firstTableOids.length + secondTableOids.length ? new CounterSample(layoutOids[i - (firstTableOids.length + secondTableOids.length)]) : new CounterSample(secondTableOids[i - firstTableOids.length]) : new CounterSample(firstTableOids[i]);

        return allOids;
    }
    /**
     * Four-byte first-table counters are read as unsigned. All other counters are read as 8-byte
     * signed big-endian values through BigInteger. The running index must match the second table's
     * offset and then layout.getOffset(), or decoding fails. For example, counters of 4, 4 and 8
     * bytes leave the index at 16.
     */
    private void unpackPortData(byte rawData[], int portIndex) {
        int longLen = 4;
        int doubleLen = 8;
        byte longData[] = new byte[longLen];
        byte doubleData[] = new byte[doubleLen];
        try {
            long timestamp = readTimestamp(rawData, layout.getTimestampOffset());
            CounterOid firstTableOids[] = firstTable.oids;
            CounterOid secondTableOids[] = secondTable.oids;
            CounterOid layoutOids[] = layout.getOids();
            int secondTableEnd = layout.getOffset();
            CounterSample allOids[] = new CounterSample[firstTableOids.length + secondTableOids.length + layoutOids.length];
            int index = 0;
            for(int i = 0; i < firstTableOids.length; i++) {
                long value;
                if(firstTableOids[i].size == 4) {
                    System.arraycopy(rawData, index + firstTable.getOffset(), longData, 0, firstTableOids[i].size);
                    value = SnmpCodec.bytesToUnsignedLong(longData);
                    index += longLen;
                } else {
                    System.arraycopy(rawData, index + firstTable.getOffset(), doubleData, 0, firstTableOids[i].size);
                    BigInteger bigInt = new BigInteger(doubleData);
                    value = bigInt.longValue();
                    index += doubleLen;
                }
                allOids[i] = new CounterSample(firstTableOids[i], timestamp, value);
            }
            if(index != secondTable.getOffset())
                throw new IllegalStateException("Wrong packed rmon data index!");
            for(int i = 0; i < secondTableOids.length; i++) {
                System.arraycopy(rawData, index, doubleData, 0, doubleLen);
                BigInteger bigInt = new BigInteger(doubleData);
                long ltemp = bigInt.longValue();
                index += 8;
                allOids[i + firstTableOids.length] = new CounterSample(secondTableOids[i], timestamp, ltemp);
            }
            if(index != secondTableEnd)
                throw new IllegalStateException("Wrong packed rmon data index!");
            for(int i = 0; i < layoutOids.length; i++) {
                System.arraycopy(rawData, index, doubleData, 0, doubleLen);
                BigInteger bigInt = new BigInteger(doubleData);
                long ltemp = bigInt.longValue();
                index += 8;
                allOids[i + firstTableOids.length + secondTableOids.length] = new CounterSample(layoutOids[i], timestamp, ltemp);
            }
            // The whole array is replaced, so readers never see a port that is only partly filled.
            portData[portIndex] = allOids;
            fireChange("UpdatedPortIndex", new Integer(portIndex));
        } catch(Exception e) {
            e.printStackTrace(System.out);
            throw new IllegalArgumentException();
        }
    }
    /**
     * Example: a raw value of 1234567 becomes 1234, and that also becomes the fallback for later
     * zero stamps.
     */
    private long readTimestamp(byte rawData[], int index) {
        byte temp[] = new byte[8];
        System.arraycopy(rawData, index, temp, 0, 8);
        BigInteger bigInt = new BigInteger(temp);
        if(bigInt.longValue() == 0L)
            return lastTimestamp;
        lastTimestamp = bigInt.longValue() / 1000L;
        return lastTimestamp;
    }

    public final void reset() {
        expectedStep = 1;
        clearState();
        fireReset();
    }

    /**
     * An index outside 0 to 5 throws ArrayIndexOutOfBoundsException, and the result may be null.
     */
    public final synchronized CounterSample[] getPortData(int i) {
        return portData[i];
    }

    /**
     * Returns null both for a port that was never filled and for an empty array.
     */
    public final CounterSnapshot getSnapshot(int i) {
        CounterSample data[] = getPortData(i);
        if(data == null || data.length == 0)
            return null;
        else
            return new CounterSnapshot(data);
    }

    /**
     * The active flag makes repeated starts no-ops; stopSession mirrors it for stops.
     */
    private void startSession() {
        if(active) {
            return;
        } else {
            session.begin();
            active = true;
            return;
        }
    }

    private void stopSession() {
        if(!active) {
            return;
        } else {
            session.cancel();
            active = false;
            return;
        }
    }

    public final boolean isActive() {
        return active;
    }

    /**
     * Every type except DAC_ES gets the GE configuration; the assertion catches other types only
     * when assertions are enabled.
     */
    private void configure(CardType ct) {
        if(CardType.DAC_ES.equals(ct)) {
            secondTable = new ExtendedCounterTable(true);
            layout = new EsCounterLayout();
            identifier = CapabilityCode.RMON_ES_DATA;
        } else {
            assert CardType.DAC_GE.equals(ct) : ct;
            secondTable = new ExtendedCounterTable(false);
            layout = new GeCounterLayout();
            identifier = CapabilityCode.RMON_GE_DATA;
        }
    }

    public final int getPortCount() {
        return portData.length;
    }

    public final PortContext getPortContext() {
        return session.getStatus();
    }

    /**
     * Duplicates are ignored. After an addition the set is never empty, so startSession runs, and
     * it is a no-op if the session is already active.
     */
    public final void addListener(EventHandler pp) {
        if(!listeners.contains(pp)) {
            addHandler(pp);
            listeners.add(pp);
            if(listeners.size() > 0)
                startSession();
        }
    }

    /**
     * Removing an unknown handler from an empty set still calls stopSession, which does nothing
     * when the session is inactive.
     */
    public final void removeListener(EventHandler pp) {
        removeHandler(pp);
        listeners.remove(pp);
        if(listeners.size() == 0)
            stopSession();
    }

    /**
     * Static entry points that let the anonymous handler in the constructor restart the session.
     */
    public static void stopSessionOf(RmonPortModel em) {
        em.stopSession();        
    }
    public static void startSessionOf(RmonPortModel em) {
        em.startSession();        
    }

}
