package unnamed;

/**
 * A model that a panel tracks as a child, so that it is in use while the panel is.
 */
public interface WatchedItem extends ChildNode
{
}
