/*
 * Holds one capability as an id field and a value-text field, both bound to the given address.
 * Both are grouped in a ManagedEnumerationGroup that reports changes to the supplied listener.
 * CapabilitySet keys entries by getId and parses getValue into numbers.
 */
package unnamed;

/**
* Single entry of capability set.
*/
public final class CapabilityEntry implements Item2 {
    private final ManagedEnumerationGroup fields;
    private RangedIntSetting idField;
    private StringProperty valueField;
    
    public CapabilityEntry(Address address, ChangeListener3 listener) {
        this.fields = new ManagedEnumerationGroup(listener);
        this.idField = new RangedIntSetting("Capability Id", CapabilityCode.CAPABILITY_ID, address, true);
        this.valueField = new StringProperty("Capability Value", CapabilityCode.CAPABILITY_VALUE, address, true);
        this.fields.add(this.idField);
        this.fields.add(this.valueField);
    }
    
    public final ManagedEnumerationGroup getFields() {
        return this.fields;
    }

    public final ManagedEnumerationGroup getGroup() { return getFields(); }
    
    public final int getId() {
        return this.idField.getValue3();
    }
    
    public final String getValue() {
        return this.valueField.getValueString();
    }
}
