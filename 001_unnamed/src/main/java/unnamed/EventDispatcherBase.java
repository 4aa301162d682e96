/*
 * Connects a Widget that is also a Device to a TablePoller. start and stop switch the poller on
 * and off. addEntryRequest turns the managed values of a freshly created item into request
 * entries, encoded with the poller's status. handleTrap decodes incoming values into another fresh
 * item inside a group transaction and keeps that item in completedResults. Subclasses supply the
 * items through createCall.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class EventDispatcherBase extends Widget implements Device {

    /**
     * Every call that passes through handleTrap is appended here, even if some of its values
     * failed to decode. The list is never cleared in this class.
     */
    public final List completedResults = new ArrayList();

    /**
     * Built once in the constructor and never replaced, so start, stop and encoding all use the
     * same poller.
     */
    private final TablePoller sessionHandler;

    /**
     * Guards start so activate runs only once until stop clears the flag.
     */
    private boolean started = false;

    public EventDispatcherBase(Owner owner, Context3 contextManager, Config varContext, int columnCount, RangedIntSetting updateInterval, TableComparator comparator) {
        super(owner);

        sessionHandler = new TablePoller(this, appContext, contextManager, varContext, columnCount, updateInterval, comparator);
    }

    public final void start() {

        // A repeated start has no effect. stop deactivates even when the poller was never started,
        // then resets the flag so the next start activates again.
        if (!started) {
            sessionHandler.activate();
            started = true;
        }
    }

    public final void stop() {
        sessionHandler.deactivate();
        started = false;
    }

    /**
     * Called once per addEntryRequest and once per handleTrap, so each of them works on a fresh
     * item.
     */
    public abstract Item2 createCall(Address key);

    public final void addEntryRequest(Transaction req, Address key) {
        Item2 call = createCall(key);
        ManagedEnumerationGroup eg = call.getGroup();
        ManagedValue[] values = eg.getItems();

        for (int i = 0; i < values.length; i++) {
            // Values are encoded in the group's item order, each with the poller's status at that
            // moment.
            req.addEntry(values[i].encode(sessionHandler.getStatus()));
        }
    }

    public final Address applyStatus(Address key, Object[] data) {
        return key;
    }

    public final void handleTrap(Object[] values) {
        // The item's key is built from the trap values themselves, and the assert expects exactly
        // one incoming value per managed value.
        Item2 call = createCall(PeriodFactory.fromArgs(values));
        ManagedEnumerationGroup managedGroup = call.getGroup();
        ManagedValue[] managedValues = managedGroup.getItems();
        assert managedValues.length == values.length;
        // Paired with endTransaction in the finally block, so the group is closed even if a cast
        // or other runtime exception escapes the loop.
        managedGroup.beginTransaction();

        try {

            for (int i = 0; i < managedValues.length; i++) {
                ManagedValue value = managedValues[i];

                try {
                    value.decode((ProtocolObject)values[i]);
                } catch (CodecException caughtException) {

                    // A failed decode is printed only for a dirty value; otherwise it is dropped
                    // silently, and in both cases the loop goes on to the next value.
                    if (value.isDirty()) {
                        caughtException.printStackTrace();
                    }
                }
            }

            completedResults.add(call);
        } finally {
            managedGroup.endTransaction();
        }
    }

    public final void requestUpdate() {
        defineEvents();
    }

    public final void onStop() {}

    public final void refresh(int timeout) {}

    public final void setSuspended(boolean suspended) {}

    public final void addStatusRequest(Transaction req) {}
}
