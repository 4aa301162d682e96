/*
 * One row of the remote entry table, holding a remote IP address field and a remote context ID
 * field at the given location. Both fields start dirty and sit in a ManagedEnumerationGroup that
 * reports to the listener. The location index also sets interfaceIndex: a slot for indexes 1 to
 * 10, null otherwise.
 */
package unnamed;

public final class RemoteEntry implements Item2 {
    
    private final ManagedEnumerationGroup fields;

    public final ContextId interfaceIndex;
    private final IpAddressSetting ipField;
    private final StringProperty contextField;

    
    public RemoteEntry(final ChangeListener3 listener, final Address location) {
        fields = new ManagedEnumerationGroup(listener);

        ipField = new IpAddressSetting(
            "Remote IP Address",
            CapabilityCode.remoteIpAddress,
            location,
            RemoteEntryTable.getDefaultAddress());
        // Both fields start dirty. In PropertyTable.onFinish this makes their decode failures
        // print a trace instead of adding a message.
        ipField.setDirty(true);
        fields.add(ipField);

        contextField = new StringProperty(
            "Remote Context ID",
            CapabilityCode.remoteContextId,
            location);
        contextField.setDirty(true);
        fields.add(contextField);
        interfaceIndex = findInterface(location.getIndex());
    }


    /**
     * Example: index 3 gives ContextId.slot(3), while 0 or 11 give null.
     */
    private static ContextId findInterface(final int r)  {
        if ((r >= 1) && (r <= 10))
            return ContextId.slot(r);

        return null;
    }

    
    public final IPv4Address getIpAddress() {
        return ipField.getValue2();
    }

    public final ContextId getInterface() {
        return ContextId.parse(
            contextField.getValueString());
    }

    public final ManagedEnumerationGroup getFields() {
        return fields;
    }

    public final ManagedEnumerationGroup getGroup() { return getFields(); }

    /**
     * Whether one can ignore this entry or not.
     */
    public final boolean isIgnorable() {
        // An entry is kept only when it maps to a slot, has a non-empty context ID and has an IP
        // other than the table default; failing any one of these makes it ignorable.
        return  !((interfaceIndex != null) &&
                (contextField.getValueString().length() != 0) &&
                !ipField.getValue2().equals(RemoteEntryTable.getDefaultAddress()));

    }

}
