/*
 * Accepts and removes UpdateCallback registrations; VisibilityTracker registers with it while its
 * component is showing.
 */
package unnamed;

public interface VisibilityRegistry {
  void register(UpdateCallback callback);
  void unregister(UpdateCallback callback);
}
