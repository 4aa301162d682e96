package unnamed;

/**
 * Value holder that hands new values to a request hub and relays the
 * resulting update to its registered listeners.
 */
public class ListenerHost implements ValueHolder
{
    private final ValueKey host;
    private final RequestHub dispatcher;
    private final ListenerList listeners;

    public ListenerHost(ValueKey host, RequestHub dispatcher)
    {
        listeners = new ListenerList();
        this.host = host;
        this.dispatcher = dispatcher;
        // Checked only when assertions are enabled: a value key has no holder to ask, so only
        // the key itself is required.
        assert this.host != null;
    }

    public final boolean isEnabled()
    {
        return true;
    }

    public final boolean isReady()
    {
        return false;
    }

    public final Object getValue()
    {
        throw new RuntimeException("Operation not supported");
    }

    public final void register(UpdateCallback callback)
    {
        listeners.add(callback);
    }

    public final void unregister(UpdateCallback callback)
    {
        listeners.remove(callback);
    }

    public final void setValue(Object value)
    {
        // The callback handed to the hub does nothing. Listeners are reached through the bridge
        // submitted below.
        PendingRequest job = dispatcher.request(new Callback2()
        {
            public final void call()
            {
                // nothing to do
            }
        });

        job.submit(host, value, new ListenerBridge(this));

        // The job is completed only after the value and the bridge have been submitted.
        job.complete();
    }

    public static ListenerList getListeners(ListenerHost owner)
    {
        return owner.listeners;
    }
}
