package unnamed;

/**
 * Common interface for devices that are managed through a
 * structured object directory of nodes.
 */
public interface ObjectDirectory extends Identifiable {

    /**
     * Every per-node query below takes a PhysicalLocation, such as those from getNodes or findNode.
     */
    PhysicalLocation[] getNodes();

    NodeEntry getNodeEntry(PhysicalLocation node);

    NodeEntry getNodeValue(PhysicalLocation node);

    void removeNode(PhysicalLocation node);

    PhysicalLocation findNode(String name);

    boolean isNodeVisible(PhysicalLocation node);

    boolean isNodeReadable(PhysicalLocation node);

    boolean isNodeLocked(PhysicalLocation node);

    boolean isNodeActive(PhysicalLocation node);

    NodeType getNodeType(PhysicalLocation node);

    boolean isBusy();

    void refresh();

    void addNodeListener(Listener listener);

}
