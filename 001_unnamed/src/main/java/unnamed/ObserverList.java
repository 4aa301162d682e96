package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A registry that registers its target with its observers while it has listeners.
 */
public final class ObserverList implements VisibilityRegistry {
    /**
     * The target is what gets registered with observers; listeners themselves are never handed to
     * observers.
     */
    private final UpdateCallback target;
    private ListenerList listeners;
    private List observers;


    // -----------------------------------------------------------------------
    // Construction

    public ObserverList(final UpdateCallback target) {
        this.listeners = new ListenerList();
        this.observers = new ArrayList();
        
        this.target = target;
    }


    // -----------------------------------------------------------------------
    // VisibilityRegistry interface

    /**
     * Registers a listener. The first listener registers the target with all observers.
     * @param listener listener to register
     */
	@Override
    public final void register(final UpdateCallback listener) {
        // The check runs before the add, so observers are registered only on the change from zero
        // to one listener.
        if (!hasItems()) {
            // attach listeners
            this.notifyAttached();
        }

        // listeners list
        this.listeners.add(listener);
	}

    private void notifyAttached() {
        for (final Iterator iter = this.observers.iterator(); iter.hasNext(); ) {
            ((VisibilityRegistry)iter.next()).register(this.target);
        }
    }

    /**
     * Unregister a listener. When no listeners remain, the target is unregistered from all observers.
     * @param listener listener to remove
     */
	@Override
    public final void unregister(final UpdateCallback listener) {
        // listeners
        this.listeners.remove(listener);

        // This runs whenever the list is empty after removal, even if the removed listener was
        // never registered.
        if (!hasItems()) {
            // if there are no more listeners, deregister all observers

            for (final Iterator iter = this.observers.iterator(); iter.hasNext(); ) {
				((VisibilityRegistry)iter.next()).unregister(this.target);
			}
        }
    }
    
    private boolean hasItems() {
        return this.listeners.size() != 0;
    }

    public final void addObserver(final VisibilityRegistry vdob) {
        // An observer added while listeners exist is registered at once, matching those present
        // before the first listener arrived.
        if (this.hasItems()) {
            // notify new observer, it has at least 1 listener
        	vdob.register(this.target);
        }

        // add observer to list
        this.observers.add(vdob);
    }

    public final void clear() {
        // Each listener goes through ListenerList.apply with a RunnableAdapter; observer
        // registrations are not changed here.
        this.listeners.apply(new RunnableAdapter());
    }
    
}
