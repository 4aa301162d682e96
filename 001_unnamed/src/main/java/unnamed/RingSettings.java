/*
 * Models ring protection settings for one of the two ring protection types: circuit count, wrap
 * mode, unwrap mode, unwrap duration and unwrap time of day. Each setting is a separate managed
 * setting object, and all five are collected into a public group whose enabled state is decided by
 * the protection type. Typed getters and setters forward to the individual settings, and the
 * unwrap duration is also exposed through an inner accessor object.
 */
package unnamed;

public class RingSettings extends StatefulModel implements RingSettingsSource {

  /**
   * Fixed list of selectable unwrap durations. It is returned directly, so callers receive this
   * same array.
   */
  private static final int[] UNWRAP_DURATIONS = new int[] {
      10, 60, 300, 600
  };

  private final RangedIntSetting circuitCount = new RangedIntSetting("Ring circuit connections count",
      Commands.CIRCUIT_COUNT, new Address(0), 1, 1, Integer.MAX_VALUE);

  private final ManagedEnumeration wrapMode = new ManagedEnumeration(
      WrapMode.AUTO, "Ring Wrap Mode",
      Commands.WRAP_MODE, new Address(0), WrapMode.DISABLED);

  private final ManagedEnumeration unwrapMode = new ManagedEnumeration(
      UnwrapMode.MANUAL,
      "Ring Unwrap Mode",
      Commands.UNWRAP_MODE,
      new Address(0), UnwrapMode.DEFAULT);

  private final RangedIntSetting unwrapDuration = new RangedIntSetting("Ring Unwrap Duration",
      Commands.UNWRAP_DURATION,
      new Address(0), 300, 10, 1200);

  private final DateTimeProperty unwrapTimeOfDay;

  public final ManagedEnumerationGroup parameters;

  private final UnwrapDurationAccessor unwrapDurationAccessor;

  private final ProtectionType protectionType;

  public RingSettings(Context context, ConnectionMode mode, final ProtectionType protectionType) {
    super(context);
    // Enforced only when assertions are enabled.
    assert protectionType == ProtectionType.ringProtection || protectionType == ProtectionType.ringProtectionAlt;

    this.protectionType = protectionType;

    unwrapTimeOfDay = new DateTimeProperty("Ring Unwrap Time of Day",
        Commands.UNWRAP_TIME_OF_DAY, new Address(0),
        mode);

    // The group is enabled only when the protection type is not dual diversity, checked on each
    // isEnabled call.
    parameters = new ManagedEnumerationGroup(new ManagedEnumeration.EnabledProvider() {

      public boolean isEnabled() {
        return !protectionType.isDualDiversity();
      }

    });

    parameters.add(circuitCount);
    parameters.add(wrapMode);
    parameters.add(unwrapMode);
    parameters.add(unwrapDuration);
    parameters.add(unwrapTimeOfDay);

    // Field initializers have already run, so the accessor's duration field captures the
    // initialized unwrapDuration setting.
    unwrapDurationAccessor = new UnwrapDurationAccessor();

    addDependency(mode);
  }

  public final void setCircuitCount(int count) throws IllegalArgumentException {
    circuitCount.setValue(count);
  }

  public final int getCircuitCount() {
    return circuitCount.getValue3();
  }

  public final WrapMode getWrapMode() {
    return (WrapMode) wrapMode.getEnumValue();
  }

  public final void setWrapMode(WrapMode in) {
    wrapMode.setEnumValue(in);
  }

  public final UnwrapMode getUnwrapMode() {
    return (UnwrapMode) unwrapMode.getEnumValue();
  }

  public final void setUnwrapMode(UnwrapMode mode) {
    unwrapMode.setEnumValue(mode);
  }

  public final UnwrapDurationAccessor getUnwrapDurationAccessor() {
    return unwrapDurationAccessor;
  }

  public final ZonedDate getUnwrapTime() {
    return unwrapTimeOfDay.getCurrentDateTime();
  }

  public final void setUnwrapTime(ZonedDate p) {
    unwrapTimeOfDay.setValue(p);
  }

  /**
   * Returns the same condition that enables the parameter group.
   */
  public final boolean isNotInRingMode() {
    return !protectionType.isDualDiversity();
  }

  public final void validate() {
    // Rejects settings where wrap and unwrap are both enabled; at least one must be DISABLED. This
    // check runs only with assertions enabled, before the base validation.
    assert wrapMode.getEnumValue() == WrapMode.DISABLED || unwrapMode.getEnumValue() == UnwrapMode.DISABLED :
        "Should not set this wrapping configuration!" +
        " Wrap mode: " + this.wrapMode.getEnumValue() +
        ", Unwrap mode: " + this.unwrapMode.getEnumValue();
    super.validate();
  }

  public static void setEnabledFor(RingSettings n, boolean b) {
    n.reloadData(b);
  }

  public static int[] getUnwrapDurations() {
    return UNWRAP_DURATIONS;
  }

  /** Gives access to the ring unwrap duration setting. */
  public final class UnwrapDurationAccessor {
    /**
     * Bound once to the outer unwrap duration setting; every accessor method delegates to it.
     */
    private final RangedIntSetting duration = unwrapDuration;

    public final int getValue() {
      return duration.getValue3();
    }

    public final void setValue(int d) throws IllegalArgumentException {
      duration.setValue(d);
    }

    public final int getDefaultValue() {
      return duration.getDefaultValue();
    }

    public final int[] getAvailableDurations() {
      // Returns the shared static array, not a copy.
      return getUnwrapDurations();
    }

    public final void addListener(ChangeListener3 listener) {
      duration.addListener(listener);
    }

    public final void setDefaultValue(int defaultValue) {
      duration.setDefaultValue(defaultValue);
    }
  }
}
