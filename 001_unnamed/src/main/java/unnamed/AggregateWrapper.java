package unnamed;

/**
 * Wraps an integer setting such that instead of being able to have any integer value, it is either
 * the 'off' value or the 'on' value supplied in the constructor.
 */
public final class AggregateWrapper implements Switchable {
  private final RangedIntSetting setting;
  private final int offValue;
  private final int onValue;

  /**
   * If offValue equals onValue, isActive is always false whatever setActive writes.
   */
  public AggregateWrapper(RangedIntSetting setting, int offValue, int onValue) {
    this.setting = setting;
    this.offValue = offValue;
    this.onValue = onValue;
  }

  /**
   * @inheritDoc
   */
  public boolean isActive() {
    // Any value other than offValue counts as active: with off 0 and on 5, a stored 3 reads as
    // active.
    return setting.getValue3() != offValue;
  }

  public void setActive(boolean active) {
    // Activating always writes onValue, replacing any other nonzero value.
    setting.setValue(active ? onValue : offValue);
  }

  /**
   * @inheritDoc
   */
  public void addListener(ChangeListener3 listener) {
    setting.addListener(listener);
  }

  public String getName3() {
    return setting.name;
  }

  /**
   * @inheritDoc
   */
  public Object getValue() {
    return isActive() ? Boolean.TRUE : Boolean.FALSE;
  }

  /**
   * @inheritDoc
   */
  public void removeListener(ChangeListener3 listener) {
    setting.removeListener(listener);
  }

  /**
   * @inheritDoc
   */
  public void setValueObject(Object value) {
    // The value must be a Boolean: null throws NullPointerException and other types throw
    // ClassCastException.
    setActive(((Boolean) value).booleanValue());
  }

  /**
   * @inheritDoc
   */
  public String getDisplayString() {
    return Boolean.toString(isActive());
  }
}
