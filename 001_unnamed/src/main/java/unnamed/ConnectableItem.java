package unnamed;

/**
 * Something a circuit can be connected to: a link to a node through one of its ports.
 */
public interface ConnectableItem
{
}
