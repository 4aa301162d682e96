/*
 * Relays one update to a ListenerHost's listeners, calling onUpdate on each of them after casting
 * it to ShowCallback.
 */
package unnamed;

public final class ListenerBridge implements UpdateCallback
{
    private final ListenerHost owner;

    public ListenerBridge(ListenerHost owner)
    {
        this.owner = owner;
    }

    public final void onUpdate()
    {
        ListenerHost.getListeners(owner).forEach(new ValueConsumer()
        {
            public final void accept(Object object)
            {
                ((ShowCallback)object).onUpdate();
            }
        });
    }
}
