/*
 * Polls a device's event table and turns each row into an alarm-log entry. The TablePoller is
 * activated on load and deactivated on unload. addEntryRequest lists nine columns per row in a
 * fixed order, and handleTrap reads the result array by the same positions, so the two must change
 * together. setListener must be called before rows arrive, because handleTrap uses the listener
 * directly.
 */
package unnamed;

import java.util.Arrays;
import java.util.StringTokenizer;

import wmt.common.framework.EventOID;

public class SnmpEventHandler extends BaseModel implements Device, TrapHandler {

    private final TablePoller receiver;
    private final byte[] oidPrefix;
    private boolean started = false;
    private AlarmLog listener = null;

    public SnmpEventHandler(Context context, byte[] oidPrefix, ConfigNode treeNode, ConfigLink link, ActionPanel filter) {
        super(context);
        Preconditions.requireNonNull(oidPrefix);
        this.oidPrefix = oidPrefix;
        addDependency(filter);
        receiver = new TablePoller(this, model, treeNode, link, 5000, filter.model, new DefaultEvaluator());
    }

    public final void setIndex(int i) {
    }

    public final void halt() {
    }

    public final void setEnabled(boolean b) {
    }

    /**
     * The flag stops a repeated load from activating the poller twice; stop always deactivates it
     * and clears the flag.
     */
    public final void start() {
        if (!started) {
            receiver.activate();
            started = true;
        }
    }

    public final void stop() {
        receiver.deactivate();
        started = false;
    }

    /**
     * The event table is polled while the model is in use.
     */
    public void load() {
        start();
        super.load();
    }

    public void unload() {
        stop();
        super.unload();
    }

    public final void setListener(AlarmLog listener) {
        // Only one listener may be set, and it is never replaced.
        assert this.listener == null;
        this.listener = listener;
    }

    public final void addEntryRequest(Transaction transaction, Address address) {
        // The order of these entries fixes the result indexes 0–8 that handleTrap reads.
        transaction.addEntry(new ModuleTypeRequest(PortContext.ENABLED, CapabilityCode.EVENT_NAME, address));
        transaction.addEntry(new OctetStringValue(PortContext.ENABLED, CapabilityCode.EVENT_OID, address));
        transaction.addEntry(new IntegerDataObject(PortContext.ENABLED, CapabilityCode.EVENT_FLAGS, address));
        transaction.addEntry(new IntegerDataObject(PortContext.ENABLED, CapabilityCode.EVENT_TIMEOUT, address));
        transaction.addEntry(new ModuleTypeRequest(PortContext.ENABLED, CapabilityCode.EVENT_DESCRIPTION, address));
        transaction.addEntry(new IntegerDataObject(PortContext.ENABLED, CapabilityCode.EVENT_SEVERITY, address));
        transaction.addEntry(new OctetStringValue(PortContext.ENABLED, CapabilityCode.EVENT_VARIABLES, address));
        transaction.addEntry(new ModuleTypeRequest(PortContext.ENABLED, CapabilityCode.EVENT_SOURCE, address));
        transaction.addEntry(new ModuleTypeRequest(PortContext.ENABLED, CapabilityCode.EVENT_DETAIL, address));
    }

    public final void addStatusRequest(Transaction transaction) {
        // A single enabled-state value, read back as values[0] in applyStatus.
        transaction.addEntry(new IntegerDataObject(PortContext.ENABLED, CapabilityCode.ENABLED_STATE, 0));
    }

    public final void handleTrap(Object[] result) {
        ModuleTypeRequest nameRequest;
        // Index 1's bytes are later decoded as a date and time, and index 6 is used twice: its
        // bytes become the event OID, and its instance address's seconds give the table index.
        String eventName = (nameRequest = (ModuleTypeRequest) result[0]).value;
        OctetStringValue oidValue;
        byte[] oid = (oidValue = (OctetStringValue) result[1]).data;
        IntegerDataObject flagsObject;
        int flags = SnmpCodec.lowByte((flagsObject = (IntegerDataObject) result[2]).value);
        IntegerDataObject optionObject;
        int option = (optionObject = (IntegerDataObject) result[3]).value;
        ModuleTypeRequest descriptionRequest;
        String description = (descriptionRequest = (ModuleTypeRequest) result[4]).value;
        IntegerDataObject countObject;
        int count = (countObject = (IntegerDataObject) result[5]).value;
        OctetStringValue variablesValue;
        byte[] variableOid = (variablesValue = (OctetStringValue) result[6]).data;
        ProtocolObject variable;
        Address address;
        int tableIndex = (address = (variable = (ProtocolObject) result[6]).instanceId).getSeconds();
        ModuleTypeRequest nameRequest2;
        String eventName2 = (nameRequest2 = (ModuleTypeRequest) result[7]).value.toLowerCase();
        ModuleTypeRequest portRequest;
        String portName = (portRequest = (ModuleTypeRequest) result[8]).value;
        StringTokenizer st;
        // A lowercased name of exactly two tokens keeps only the second, e.g. "a b" becomes "b";
        // any other token count leaves it whole.
        if ((st = new StringTokenizer(eventName2)).countTokens() == 2) {
            st.nextToken();
            eventName2 = st.nextToken();
        }
        String rawType;
        String normalizedType;
        if ((rawType = ContextId.safeName(eventName2)).equals("terminal")) {
            normalizedType = "terminal";
        } else {
            normalizedType = rawType;
        }
        ZonedDate timestamp;
        // A row whose timestamp cannot be decoded is dropped without a message.
        try {
            timestamp = SnmpCodec.decodeDateAndTime(oid);
        } catch (RuntimeException e) {
            return;
        }
        String extractedValue = SnmpCodec.extractFieldValue(description);
        // Odd flag values mark the event as cleared, e.g. 3 is cleared and 2 is not.
        boolean cleared = flags % 2 == 1;
        int value;
        // One less than the count, clamped at -1: a count of 5 gives 4, and counts of 0 or below
        // give -1.
        if ((value = count - 1) < 0) {
            value = -1;
        }
        int timeoutSec = tableIndex - 1;
        // Any failure while building or logging the event, such as an OID with the wrong prefix
        // from decodeOid, is printed and the row is skipped.
        try {
            EventDefinition systemEvent = this.createEvent(variableOid, extractedValue, option);
            this.listener.addEntry(systemEvent, normalizedType, extractedValue, cleared, eventName, timestamp, timeoutSec, value, portName);
            return;
        } catch (Exception e) {
            System.out.println("Event can't be added! " + formatBytes(variableOid));
            e.printStackTrace(System.out);
            return;
        }
    }

    private EventDefinition createEvent(byte[] oidBytes, String event, int sev) {
        // The event text is trimmed, and the severity comes from the option value read at index 3.
        EventDefinition event2 = new EventDefinition(new EventOID(decodeOid(oidBytes)), event.trim(), 0, Severity.fromIndex(sev), null);
        return event2;
    }

    /**
     * Returns a new Address(value) only when value is below a's seconds, e.g. seconds 10 and value
     * 4 give Address(4); otherwise a is kept. If getSeconds throws, 0 is used, so only a negative
     * value replaces a.
     */
    public final Address applyStatus(Address a, Object[] values) {
        int value = ((IntegerDataObject) values[0]).value;
        int e;
        try {
            e = a.getSeconds();
        } catch (IllegalArgumentException ignored) {
            e = 0;
        }
        return (value < e) ? new Address(value) : a;
    }

    public final void requestUpdate() {
        refreshState();
    }

    /**
     * The OID must start with oidPrefix and have at least one more byte. The prefix is stripped
     * and each remaining byte is written through SnmpCodec.unsignedByte, joined by dots, so a
     * two-byte prefix on a five-byte OID gives three numbers.
     */
    private String decodeOid(byte[] oid) {
        int length;
        if ((length = oid.length) < oidPrefix.length + 1) {
            throw new IllegalArgumentException("OID is not big enough");
        }
        byte[] prefix = new byte[oidPrefix.length];
        System.arraycopy(oid, 0, prefix, 0, prefix.length);
        if (Arrays.equals(prefix, oidPrefix)) {
            StringBuffer builder = new StringBuffer();
            for (int i = prefix.length; i < length; i++) {
                builder.append(SnmpCodec.unsignedByte(oid[i]));
                if (i != length - 1) {
                    builder.append('.');
                }
            }
            return new String(builder);
        } else {
            throw new IllegalArgumentException(("OID does not have correct preamble.\nWas:      " + formatBytes(oid) + "\nExpected: " + formatBytes(oidPrefix)));
        }
    }

    /**
     * Writes each byte as 0–255 followed by a comma, trailing comma included, e.g. {1, -1} gives
     * "1,255,".
     */
    private static String formatBytes(byte[] oid) {
        String s = "";
        for (int i = 0; i < oid.length; i++) {
            int value = 255 & oid[i];
            s = s + value + ",";
        }
        return s;
    }
}
