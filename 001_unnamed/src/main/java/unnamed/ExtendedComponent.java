/*
 * A subtype of ModelListener2 that adds no members of its own.
 */
package unnamed;

public interface ExtendedComponent extends ModelListener2 {

}
