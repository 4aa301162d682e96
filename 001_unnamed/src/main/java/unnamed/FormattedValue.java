package unnamed;

import java.text.Format;

/**
 * A value readable as a long, an object or display text, with a settable Format.
 */
public interface FormattedValue extends ObservableValue {
  /**
   * Numeric form of the value, alongside getValue and setValueObject.
   */
  public abstract void setNumericValue(long l);

  public abstract long getNumericValue();

  /**
   * Add <code>listener</code> to the list of listeners to be notified when
   * a change occurs in this {@link FormattedValue}.
   */
  public abstract void addListener(ChangeListener3 changeListener2);

  /**
   * Remove <code>listener</code> from the list of listeners to be notified
   * when a change occurs in this {@link FormattedValue}.
   */
  public abstract void removeListener(ChangeListener3 changeListener2);

  public abstract String getName();

  public abstract String getDisplayString();

  public abstract Object getValue();

  /**
   * Set the value for this {@link FormattedValue}.
   */
  public abstract void setValueObject(Object obj);

  /**
   * Set the {@link Format} of this value.
   */
  public abstract void setFormat(Format format);

  public abstract Format getFormat();
}
