/*
 * A status node type that also supplies a short display name.
 */
package unnamed;

public interface StatusItem extends NodeType {

    public abstract String getShortName();
}
