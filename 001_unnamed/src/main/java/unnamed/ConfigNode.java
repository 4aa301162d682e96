package unnamed;

/**
 * The terminal node that models read and write: its address, and the listeners told when its
 * configuration changes.
 */
public interface ConfigNode
{
    /**
     * The address by which this node is reached.
     */
    IpAddress getAddress();

    void addListener(Object listener);
}
