/*
 * An observable value with an active flag that can be set and read.
 */
package unnamed;

public interface Switchable extends ObservableValue {
  void setActive(boolean active);

  boolean isActive();
}
