/*
 * Exposes one ring unwrap duration, primary or secondary, as a table whose row source is a change
 * group holding a single ranged integer setting. Changes to that setting reach refreshIfChanged
 * through the anonymous listener and the static onChange. A table change is fired only when the
 * value actually differs from the last one seen.
 */
package unnamed;

public final class RingUnwrapDurationItem extends ConfigTable implements DurationProvider {

  private ManagedEnumerationGroup changeListener = new ManagedEnumerationGroup(new ChangeListener3() {
    public final void onChange(ChangeEvent2 what) {
      RingUnwrapDurationItem.onChange(RingUnwrapDurationItem.this);
    }
  }
  );
  private static final IdentifiedRecord primaryType = CapabilityCode.ringUnwrapDurationPrimary;
  private static final IdentifiedRecord secondaryType = CapabilityCode.ringUnwrapDurationSecondary;
  private final RangedIntSetting durationValue;
  /**
   * Starts at -1, so the first notification that carries any non-negative value counts as a
   * change.
   */
  private int lastValue = -1;

  public RingUnwrapDurationItem(Context context, ConfigNode node, ConfigLink link, boolean isPrimary)
  {
    super(context, node, link);

    // The flag picks both the label and the capability code; either setting starts at instance 0
    // with value 0.
    durationValue = (isPrimary ? new RangedIntSetting("Ring Unwrap Duration Primary", primaryType, new Address(0), 0)
                                      : new RangedIntSetting("Ring Unwrap Duration Secondary", secondaryType, new Address(0), 0));
    changeListener.add(durationValue);
    setRowSource(changeListener);
  }

  private void refreshIfChanged() {
    int current;
    if ((current = durationValue.getValue3()) != lastValue) {
      lastValue = current;
      fireChanged();
    }
  }

  /**
   * Checks validity first and then maps the stored value: 6 stays 6, while 7 becomes 8 and 10
   * becomes 11, so 7 itself is never returned.
   */
  public final int currentValue() throws ParseException2 {
    ensureValid();
    int current;
    // stored values from 7 upward map to one step higher
    if ((current = durationValue.getValue3()) >= 7) {
      current++;
    }
    return current;
  }


  public static void onChange(RingUnwrapDurationItem source) {
    source.refreshIfChanged();
  }
}
