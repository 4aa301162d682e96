package unnamed;

/**
 * Common supertype of the objects that subscribe to values of the terminal.
 */
public interface SubscriberBase
{
}
