/*
 * No-op ConfigListener: its four handle callbacks ignore their arguments and do nothing, and
 * getState always reports ComponentStatus.OK.
 */
package unnamed;

public final class NullTransactionListener implements ConfigListener
{

    public final void handleStatus(TransactionCallback transactioncallback)
    {
    }

    public final void handleNode(Message message)
    {
    }

    public final void handleConfig(ChildNode childnode)
    {
    }

    public final void handleRemoved(ChildNode childnode)
    {
    }

    public final ComponentStatus getState()
    {
        return ComponentStatus.OK;
    }

}
