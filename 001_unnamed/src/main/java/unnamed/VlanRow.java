/*
 * Represents one VLAN membership row for an address. The row holds a StringProperty placed in a
 * ManagedEnumerationGroup that reports changes to the given listener. Its label is "C" followed by
 * the address, and its slot type is set only for indexes 1 to 10.
 */
package unnamed;

public final class VlanRow implements Item2 {
  private final ManagedEnumerationGroup container;
  private final ContextId slotType;
  public final String label;
  public final StringProperty vlanParam;

  public VlanRow(ChangeListener3 listener, Address address)
  {
    container = new ManagedEnumerationGroup(listener);
    label = "C" + String.valueOf(address);
    vlanParam = new StringProperty("Vlan Membership",
                                 CapabilityCode.VLAN_MEMBERSHIP,
                                 address);
    // The property starts out not dirty, so a newly built row begins clean.
    vlanParam.setDirty(false);
    container.add(vlanParam);
    slotType = slotTypeFor(address.getIndex());
  }

  private static ContextId slotTypeFor(int index)
  {
    // An index outside 1 to 10, such as 0 or 11, gives a null slot type, and isUnassigned then
    // reports true.
    if (!(index >= 1 && index <= 10))
      return null;
    else
      return ContextId.slot(index);
  }

  public final ManagedEnumerationGroup getContainer()
  {
    return container;
  }

  public final ManagedEnumerationGroup getGroup() { return getContainer(); }

  public final boolean isUnassigned()
  {
    return slotType == null || label.length() == 0;
  }
}
