package unnamed;

/**
 * An item of the unit tree as an indicator row walks it: the walk asks the item provider for the
 * node's visitor and follows the children the visitor exports. Every EditHost is one.
 */
public interface ItemNode
{
}
