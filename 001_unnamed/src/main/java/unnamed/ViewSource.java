/*
 * Gives VisibilityRegistry another type name without adding any members.
 */
package unnamed;

public interface ViewSource extends VisibilityRegistry {
}
