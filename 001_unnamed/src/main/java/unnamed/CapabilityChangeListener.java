package unnamed;

/**
* Notifies the owning capability set about changes in its entries. 
*/
public final class CapabilityChangeListener implements ChangeListener3 {
    private final CapabilitySet owner;

    CapabilityChangeListener(CapabilitySet set) {
        this.owner = set;
    }

    /**
     * Every change is forwarded to the owning set, whatever the event holds.
     */
    public final void onChange(ChangeEvent2 event) {
        this.owner.notifyChanged();
    }
}
