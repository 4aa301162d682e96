/*
 * Lets listeners register for one named change event and delivers it on each fireEvent call. The
 * event is built once in the constructor from this source and the name, so every firing sends the
 * same instance. Subclasses decide which entity definitions they accept.
 */
package unnamed;

public abstract class AbstractEventSource implements EntryFilter
{

    public AbstractEventSource(String eventName)
    {
        if(eventName == null)
        {
            throw new NullPointerException();
        } else
        {
            listeners = new ListenerList();
            event = new ModelChangeEvent(this, eventName);
            return;
        }
    }

    public final void addListener(EventHandler listener)
    {
        listeners.add(listener);
    }

    public final void removeListener(EventHandler listener)
    {
        listeners.remove(listener);
    }

    public final void fireEvent()
    {
        listeners.fire(event);
    }

    public abstract boolean accepts(EntityDefinition entityDefinition);

    private ListenerList listeners;
    private final ModelChangeEvent event;
}
