/*
 * Creates capability entries for a capability set and wires each new entry to that set's shared
 * change listener.
 */
package unnamed;

/**
* Factory creating capability entries.
*/
public final class CapabilityFactory implements Container2 {
    private final CapabilitySet capabilitySet;
    
    public CapabilityFactory(CapabilitySet set) {
        this.capabilitySet = set;
    }
    
    
    public final Item2 createEntry(Address address) {
        return new CapabilityEntry(address, this.capabilitySet.changeListener);
    }

}
