/*
 * Holds the two settings of a tributary performance monitor at one address: an enabled flag and a
 * direction, which defaults to bus facing. Both are added to one SettingGroup built with the given
 * listener, and typed getters and setters sit on top of them.
 */
package unnamed;

public final class TributaryMonitorOptions
  implements Item2
{
  private final SettingGroup settings;
  private final RangedIntSetting enabledSetting;
  private final ManagedEnumeration directionSetting;

  public TributaryMonitorOptions(ChangeListener3 listener, Address address)
  {
    this.settings = new SettingGroup(listener);
    this.enabledSetting = new RangedIntSetting("Tributary Performance Monitor Enabled", CapabilityCode.tributaryMonitorEnabled, address);

    this.directionSetting = new ManagedEnumeration(TributaryDirection.directionType, "Tributary Performance Monitor Direction", CapabilityCode.tributaryMonitorDirection, address, TributaryDirection.BUS_FACING);

    this.settings.add(this.enabledSetting);
    this.settings.add(this.directionSetting);
  }

  public final SettingGroup getSettings() {
    return this.settings;
  }

  /**
   * Returns the same group as getSettings, typed as ManagedEnumerationGroup.
   */
  public final ManagedEnumerationGroup getGroup() { return getSettings(); }

  public final boolean isEnabled() {
    // The flag is stored as an int: any nonzero value reads as enabled.
    return this.enabledSetting.getValue3() != 0;
  }

  public final void setEnabled(boolean enabled) {
    // True is written as -1 and false as 0.
    this.enabledSetting.setValue(enabled ? -1 : 0);
  }

  public final void setDirection(TributaryDirection direction) {
    this.directionSetting.setEnumValue(direction);
  }

  public final TributaryDirection getDirection() {
    return (TributaryDirection)this.directionSetting.getEnumValue();
  }
}
