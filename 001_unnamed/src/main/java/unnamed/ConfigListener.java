/*
 * Callback interface for status, node, configuration and removal events, plus a state query.
 */
package unnamed;

public interface ConfigListener {

    void handleStatus(TransactionCallback txn);
    void handleNode(Message msg);
    void handleConfig(ChildNode child);
    void handleRemoved(ChildNode child);
    ComponentStatus getState();

}
