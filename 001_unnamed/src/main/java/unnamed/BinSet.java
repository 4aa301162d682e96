/*
 * Holds an ordered list of Parameter items and relays each change event they raise to its own
 * listeners, through one shared inner listener attached to every item. Between beginTransaction
 * and endTransaction, events are not relayed. They are merged into one pending event, which
 * endTransaction sends once and then clears. Calls must alternate begin then end. With assertions
 * enabled, a nested begin, or an end without a begin, throws AssertionError. The static accessors
 * let the inner listener reach the private state.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class BinSet
{
    /**
     * Items in insertion order. getItems returns them in this order, and EnumerationParameter
     * pairs protocol replies with items by that position.
     */
    private final List items;
    private final ChangeListener2 changeListener;
    private boolean inTransaction;
    /**
     * Merged event gathered during a transaction. It stays null when no item changed, so an empty
     * transaction notifies nobody.
     */
    private ChangeEvent2 pendingValue;
    private final List listeners;
    /**
     * True when assertions are off for this class, in which case the invariant checks below are
     * skipped.
     */
    public static final boolean assertionsDisabled;
    
    public BinSet(final Parameter item) {
        this();
        this.add(item);
    }
    
    public BinSet(final ChangeListener2 changeListener2) {
        this();
        this.listeners.add(changeListener2);
    }
    
    public BinSet() {
        this.items = new ArrayList();
        this.listeners = new LinkedList();
        // During a transaction the item changes are merged and sent once at its end.
        this.changeListener = new ChangeListener2() {
            @Override
            public final void changed(final ChangeEvent2 changeEvent2) {
                if (BinSet.isInTransaction(BinSet.this)) {
                    // The first event is kept as it is and later ones are folded in with
                    // mergeWith, so three item changes in one transaction reach the listeners as
                    // one event.
                    if (BinSet.getPendingValue(BinSet.this) == null) {
                        BinSet.setPendingValue(BinSet.this, changeEvent2);
                        return;
                    }
                    BinSet.setPendingValue(BinSet.this, BinSet.getPendingValue(BinSet.this).mergeWith(changeEvent2));
                    return;
                }
                BinSet.notifyListenersOf(BinSet.this, changeEvent2);
            }
        };
    }
    
    public final void addListener(final ChangeListener2 changeListener2) {
        this.listeners.add(changeListener2);
    }
    
    private void notifyListeners(final ChangeEvent2 changeEvent2) {
        final Iterator<ChangeListener2> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().changed(changeEvent2);
        }
    }
    
    public final void beginTransaction() {
        if (!BinSet.assertionsDisabled && this.inTransaction) {
            throw new AssertionError();
        }
        if (!BinSet.assertionsDisabled && this.pendingValue != null) {
            throw new AssertionError();
        }
        this.inTransaction = true;
    }
    
    public final void endTransaction() {
        if (!BinSet.assertionsDisabled && !this.inTransaction) {
            throw new AssertionError();
        }
        // The flag is cleared before notifying, so any item change raised by a listener during
        // this notification is relayed directly instead of being held.
        this.inTransaction = false;
        if (this.pendingValue != null) {
            this.notifyListeners(this.pendingValue);
            // Cleared after sending, so the next beginTransaction's check that nothing is pending
            // holds.
            this.pendingValue = null;
        }
    }
    
    public final void add(final Parameter parameter) {
        // Every item gets the same listener instance, which is the one removeAll later passes to
        // removeListener.
        parameter.addListener(this.changeListener);
        this.items.add(parameter);
    }
    
    public final void removeAll() {
        final Iterator iterator = this.items.iterator();
        while (iterator.hasNext()) {
            final Parameter parameter;
            (parameter = (Parameter)iterator.next()).removeListener(this.changeListener);
        }
        this.items.clear();
    }
    
    public final Parameter[] getItems() {
        // Returns a new array sized to the list; an empty set gives a zero-length array.
        return (Parameter[])this.items.toArray(new Parameter[this.items.size()]);
    }
    
    @Override
    public String toString() {
        return this.items.toString();
    }
    
    public static boolean isInTransaction(final BinSet set) {
        return set.inTransaction;
    }
    
    public static ChangeEvent2 getPendingValue(final BinSet set) {
        return set.pendingValue;
    }
    
    public static ChangeEvent2 setPendingValue(final BinSet set, final ChangeEvent2 pendingValue) {
        return set.pendingValue = pendingValue;
    }
    
    public static void notifyListenersOf(final BinSet set, final ChangeEvent2 changeEvent2) {
        set.notifyListeners(changeEvent2);
    }
    
    static {
        assertionsDisabled = !BinSet.class.desiredAssertionStatus();
    }
}
