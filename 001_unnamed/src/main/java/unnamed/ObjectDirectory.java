package unnamed;

/**
 * Common interface for devices that are managed through a
 * structured object directory of nodes.
 */
public interface ObjectDirectory extends Identifiable {

    /**
     * Every per-node query below takes a Node2, such as those from getNodes or findNode.
     */
    Node2[] getNodes();

    NodeEntry getNodeEntry(Node2 node);

    NodeEntry getNodeValue(Node2 node);

    void removeNode(Node2 node);

    Node2 findNode(String name);

    boolean isNodeVisible(Node2 node);

    boolean isNodeReadable(Node2 node);

    boolean isNodeLocked(Node2 node);

    boolean isNodeActive(Node2 node);

    NodeType getNodeType(Node2 node);

    boolean isBusy();

    void refresh();

    void addNodeListener(Listener listener);

}
