package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A source of models that can be refreshed from the terminal as a whole and disposed of. Pool is
 * the source that a model cache keeps: the resource handlers it created, wired to one request hub.
 */
public interface ModelSource
{
    boolean isEnabled();

    boolean isActive();

    void dispose();

    /**
     * Reads the models again; done is called once they have all been read.
     */
    void refresh(Callback2 done);

    /**
     * The resource handlers of one model cache. Each registered handler gets the cache's request
     * hub, and its updates are passed on to the pool's callbacks. The pool has errors while the
     * hub holds requests that ended without a value.
     */
    public static final class Pool implements ModelSource
    {
        private final RequestHub hub;

        private final List handlers = new ArrayList();

        private final List callbacks = new ArrayList();

        /**
         * Handlers emptied by a refresh that have not yet reported an update.
         */
        private final Set pending = new HashSet();

        /**
         * Done callbacks of refreshes still open; several can queue, and all are called together
         * once pending is empty.
         */
        private final List waiting = new ArrayList();

        private boolean disposed;

        public Pool(RequestHub hub)
        {
            this.hub = hub;
        }

        public final void register(final ResourceHandler handler)
        {
            handlers.add(handler);
            // Every handler reports to the one hub, which hasErrors reads and refresh rewires.
            handler.addListener(hub);
            handler.setModel(new UpdateCallback()
            {
                public void onUpdate()
                {
                    // Every update is relayed to the callbacks, not only those during a refresh.
                    handlerUpdated(handler);
                }
            });
        }

        public final void addCallback(UpdateCallback callback)
        {
            callbacks.add(callback);
        }

        public final boolean hasErrors()
        {
            return !RequestHub.getFinishedRequests(hub).isEmpty();
        }

        /**
         * Empties every handler; the handlers stay registered.
         */
        public final void clear()
        {
            for (Iterator i = handlers.iterator(); i.hasNext();)
            {
                ((ResourceHandler) i.next()).clear();
            }
        }

        public final boolean isEnabled()
        {
            for (Iterator i = handlers.iterator(); i.hasNext();)
            {
                if (((ResourceHandler) i.next()).isEnabled())
                {
                    return true;
                }
            }
            return false;
        }

        public final boolean isActive()
        {
            return !disposed;
        }

        public final void dispose()
        {
            // Handlers are emptied before the list is dropped, while they can still be reached.
            disposed = true;
            clear();
            handlers.clear();
            callbacks.clear();
            pending.clear();
            waiting.clear();
        }

        /**
         * Empties the enabled handlers and subscribes the ended requests again; done is called
         * when each emptied handler has been updated, at once when there is none.
         */
        public final void refresh(Callback2 done)
        {
            for (Iterator i = handlers.iterator(); i.hasNext();)
            {
                ResourceHandler handler = (ResourceHandler) i.next();
                if (handler.isEnabled())
                {
                    handler.clear();
                    pending.add(handler);
                }
            }
            // Queued before the hub is rewired, so an update arriving during rewire can already
            // complete the refresh.
            waiting.add(done);
            hub.rewire();
            // Needed when no handler was enabled: pending is then empty and done is called at
            // once.
            finishRefresh();
        }

        private void handlerUpdated(ResourceHandler handler)
        {
            // A copy, so a callback that adds callbacks does not disturb the loop.
            Object[] copy = callbacks.toArray();
            for (int i = 0; i < copy.length; i++)
            {
                ((UpdateCallback) copy[i]).onUpdate();
            }
            // Only the first update of a pending handler counts toward the refresh; other updates
            // are only relayed.
            if (pending.remove(handler))
            {
                finishRefresh();
            }
        }

        private void finishRefresh()
        {
            if (!pending.isEmpty())
            {
                return;
            }
            // Copied and cleared first, so a done callback that refreshes again does not get
            // called a second time in this pass.
            Object[] done = waiting.toArray();
            waiting.clear();
            for (int i = 0; i < done.length; i++)
            {
                ((Callback2) done[i]).call();
            }
        }
    }
}
