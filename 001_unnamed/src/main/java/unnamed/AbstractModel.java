package unnamed;

/**
 * A model whose data is derived from the models it depends on rather than fetched from the
 * terminal. It keeps an active flag, loads only when canStart allows it, and tracks whether it
 * holds edits not yet applied; a change of a model it listens to reloads it unless autoReload is
 * cleared.
 */
public abstract class AbstractModel extends BaseModel
{
    /**
     * Is this model active? Returned by isActive.
     */
    public boolean enabled = true;

    /**
     * When set, any event from a model this one listens to asks for a reload before the event is
     * passed on to the handlers.
     */
    public boolean autoReload = true;

    /**
     * Set by a load that canStart allowed; cleared by unload.
     */
    private boolean started;

    /**
     * An edit waits to be applied; apply, revert, unload and clearRemoved clear it.
     */
    private boolean pending;

    /**
     * The last load was put off because canStart refused it.
     */
    private boolean deferred;

    private TransactionalTask handler;

    private TransactionalTask processor;

    /**
     * The owner must be the context the model runs in.
     */
    public AbstractModel(Owner owner)
    {
        // An owner that is not a Context throws ClassCastException here.
        super((Context) owner);
    }

    public boolean isActive()
    {
        return enabled;
    }

    /**
     * True once loaded while an edit waits to be applied.
     */
    public synchronized boolean isEnabled()
    {
        return started && pending;
    }

    /**
     * Hook for subclasses; the default always allows the model to start.
     */
    public boolean canStart()
    {
        return true;
    }

    /**
     * Loads the model when it may start; otherwise it stays unloaded until the next load.
     */
    public void load()
    {
        // The processor's reading from an earlier load is rolled back before loading again.
        TransactionalTask reader = getProcessor();
        if (reader != null)
            reader.rollback();
        if (canStart())
        {
            synchronized (this)
            {
                started = true;
                deferred = false;
            }
            super.load();
        }
        else
        {
            synchronized (this)
            {
                deferred = true;
            }
        }
    }

    /**
     * Whether the last load was put off and the model may start now (its own load set what
     * canStart asks for); the deferral is then forgotten.
     */
    final boolean mayStartNow()
    {
        synchronized (this)
        {
            if (!deferred)
            {
                return false;
            }
            deferred = false;
        }
        return canStart();
    }

    public void unload()
    {
        synchronized (this)
        {
            started = false;
            pending = false;
        }
        super.unload();
    }

    /**
     * True raises the pending-edit flag; either way the handlers are told.
     */
    public void reloadData(boolean changed)
    {
        synchronized (this)
        {
            // A call with false never clears a raised flag.
            pending = pending || changed;
        }
        super.reloadData(changed);
    }

    public final void refreshView()
    {
        reloadData(false);
    }

    /**
     * The task that reads the model from the terminal on each load and writes it when the model
     * is applied.
     */
    public synchronized void setProcessor(TransactionalTask processor)
    {
        this.processor = processor;
    }

    private synchronized TransactionalTask getProcessor()
    {
        return processor;
    }

    /**
     * The task that writes the model's edits to the terminal when it is applied.
     */
    public final synchronized void setHandler(TransactionalTask handler)
    {
        this.handler = handler;
    }

    public void apply()
    {
        // The processor is committed first, then the handler; the handler is read under the lock
        // but committed outside it, so no task runs while the lock is held.
        TransactionalTask task = getProcessor();
        if (task != null)
            task.commit();
        synchronized (this)
        {
            pending = false;
            task = handler;
        }
        if (task != null)
            task.commit();
        super.apply();
    }

    public void revert()
    {
        synchronized (this)
        {
            pending = false;
        }
        super.revert();
    }

    /**
     * Forgets what the model remembered of earlier edits; nothing is left to apply.
     */
    public void clearRemoved()
    {
        synchronized (this)
        {
            pending = false;
        }
        reloadData(false);
    }

    public void onEvent(ChangeEvent4 event)
    {
        if (autoReload)
        {
            // The reload is asked for before the handlers hear of the event.
            reload();
        }
        super.onEvent(event);
    }
}
