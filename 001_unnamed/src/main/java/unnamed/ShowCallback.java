/*
 * Subtype of UpdateCallback that adds no methods; VisibilityTracker registers its one instance of
 * this type.
 */
package unnamed;

public interface ShowCallback extends UpdateCallback {
}
