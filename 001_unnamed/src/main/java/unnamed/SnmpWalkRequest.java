/*
 * Transfers a fixed set of walk entries between the device and a WalkEntryStore, one entry per
 * transaction. buildReadRequest restarts the iteration over WalkEntry.all() and sends the first
 * entry's key with its stored bytes; each buildWriteRequest sends the next entry, and finish is
 * called when none are left. Commit and revert both request an octet string under the preview key,
 * and onFinish stores returned bytes for the entry named by the result's index.
 */
package unnamed;

import java.util.Iterator;

public final class SnmpWalkRequest extends TransactionalTask {

    private final WalkEntryStore target;
    private Iterator pending;

    public SnmpWalkRequest(String prefix, ConfigNode link, ConfigLink link2, WalkEntryStore target) {
        super(prefix, link, link2);
        Preconditions.requireNonNull(target);
        this.target = target;
        setMode(2);
    }

    public final void buildCommitRequest(Transaction transaction) {
        handleInput(transaction);
    }

    public final void buildRevertRequest(Transaction transaction) {
        handleInput(transaction);
    }

    private void handleInput(Transaction transaction) {
        MessageBuilder builder;
        (builder = MessageBuilder.create(transaction, getPreviewKey(), 0)).send(CapabilityCode.OCTET_STRING);
    }

    public final void onFinish(Object[] result) {
        WalkEntry entry;
        // Results whose index matches no walk entry are ignored.
        if ((entry = extractRow(result)) == null) {
            return;
        }
        byte[] bytes = extractBytes(result);
        target.write(entry, bytes);
    }

    private static WalkEntry extractRow(Object[] result) {
        int index;
        return WalkEntry.fromIndex(index = MessageBuilder.index(result));
    }

    private static byte[] extractBytes(Object[] result) {
        ProtocolObject e;
        return ((OctetStringValue) (e = MessageBuilder.valueOf(result, CapabilityCode.OCTET_STRING))).data;
    }

    public final void buildReadRequest(Transaction transaction) {
        pending = WalkEntry.all();
        walkNext(transaction);
    }

    /**
     * Relies on the iterator set by buildReadRequest, so a read request must come first.
     */
    public final void buildWriteRequest(Transaction transaction) {
        walkNext(transaction);
    }

    private void walkNext(Transaction transaction) {
        if (pending.hasNext()) {
            WalkEntry entry = (WalkEntry) pending.next();
            MessageBuilder builder;
            (builder = MessageBuilder.create(transaction, getKey(), entry.instanceIndex)).add(CapabilityCode.ROW_KEY, entry.key);
            builder.add(CapabilityCode.OCTET_STRING, target.read(entry));
            return;
        }
        finish();
    }
}
