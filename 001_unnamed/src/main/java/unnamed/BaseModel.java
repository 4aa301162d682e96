package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Base of the component models. A model depends on other models (its children) and may listen to
 * their change events; it is in use while other nodes track it, and it loads once every required
 * child is available. Its own changes go to the event handlers added to it, and changes of its
 * availability go to the trackers of the nodes that depend on it.
 */
public abstract class BaseModel implements ChildNode, ModelListener2
{
    /**
     * All five contexts are the one given to the constructor.
     */
    public final Context context;

    public final Context agent;

    public final Context sessionContext;

    public final Context observer;

    public final Context model;

    public String modelName;

    /**
     * True while at least one node tracks this model, that is while it is shown or used.
     */
    public boolean showing;

    public boolean initialized;

    public int refreshInterval;

    public int selectedIndex;

    private Context3 terminal;

    private final ListenerList handlers = new ListenerList();
    /**
     * A copy-on-write list lets listeners add or remove themselves while fireChange walks it.
     */
    private final List modelListeners = new java.util.concurrent.CopyOnWriteArrayList();
    private boolean edited;

    private final ListenerSupport trackers = new ListenerSupport(this, null);

    private final List dependents = new ArrayList();

    private final List children = new ArrayList();

    private final List sources = new ArrayList();

    private final Map portHandlers = new HashMap();

    /**
     * A required child changing its availability reruns the load check.
     */
    private final ChangeListener4 childTracker = new ChangeListener4()
    {
        public void onDependantEvent(DependantEvent event)
        {
            BaseModel.this.childChanged();
        }
    };

    /**
     * One handler for every source, so that stopListening and release can remove it again.
     */
    private final EventHandler sourceHandler = new EventHandler()
    {
        public void onEvent(ChangeEvent4 event)
        {
            BaseModel.this.onEvent(event);
        }
    };

    private boolean loaded;

    private boolean refreshed;

    private boolean wasAvailable;

    /**
     * Nesting depth of setAdjusting; plain changes are held back while it is above 0.
     */
    private int batchDepth;

    private boolean batchPending;

    /**
     * Never null: applyData stores an empty array for null.
     */
    private String[] data = new String[0];

    public BaseModel(Context context)
    {
        // A null context fails here rather than on first use.
        if (context == null)
        {
            throw new NullPointerException();
        }
        this.context = context;
        this.agent = context;
        this.sessionContext = context;
        this.observer = context;
        this.model = context;
        this.modelName = context.getName();
    }

    // ---- event handlers of this model

    public void addListener(EventHandler handler)
    {
        addHandler(handler);
    }

    public void removeListener(EventHandler handler)
    {
        removeHandler(handler);
    }

    /**
     * A listener of the model as a configuration model (CircuitInterface): told of each change.
     */
    public void addListener(ModelListener listener)
    {
        modelListeners.add(listener);
    }

    public void removeListener(ModelListener listener)
    {
        modelListeners.remove(listener);
    }

    public final void addHandler(EventHandler handler)
    {
        if (handler == null)
        {
            throw new NullPointerException();
        }
        handlers.add(handler);
    }

    public final void removeHandler(EventHandler handler)
    {
        handlers.remove(handler);
    }

    /**
     * Tells the handlers that this model changed; a non-null name is carried as the one property
     * of the event, with the value given. Inside a batch the event is held back until the batch
     * ends.
     */
    public void fireChange(String name, Object value)
    {
        // Only unnamed changes are held back by a batch; named ones such as Reset go out at once.
        synchronized (this)
        {
            if (batchDepth > 0 && name == null)
            {
                batchPending = true;
                return;
            }
        }
        // Events are fired outside the lock, so handlers may call back into the model.
        ChangeEvent4 event = new ChangeEvent4(this, modelName);
        if (name != null)
        {
            event.setProperty(name, value);
        }
        handlers.fire(event);
        for (Iterator i = modelListeners.iterator(); i.hasNext();)
        {
            ((ModelListener) i.next()).modelChanged(event);
        }
    }

    public final void fireChanged()
    {
        fireChange(null, null);
    }

    public final void updateDisplay()
    {
        fireChanged();
    }

    public final void refreshState()
    {
        fireChanged();
    }

    public final void dataUpdated()
    {
        fireChanged();
    }

    /**
     * New data arrived: the model counts as refreshed and its handlers are told.
     */
    public final void fireUpdated()
    {
        synchronized (this)
        {
            refreshed = true;
        }
        fireChanged();
    }

    public final void notifyDataChanged()
    {
        fireUpdated();
    }

    /**
     * Marks the model refreshed; the handlers are told only when it was not refreshed before.
     */
    public final void markRefreshed()
    {
        boolean was;
        synchronized (this)
        {
            // Only the first refresh since the last clear fires a change.
            was = refreshed;
            refreshed = true;
        }
        if (!was)
        {
            fireChanged();
        }
    }

    public void refreshEntries()
    {
        markRefreshed();
    }

    /**
     * Forgets that data was received; isEnabled is false until the next refresh.
     */
    public void clearState()
    {
        synchronized (this)
        {
            refreshed = false;
        }
    }

    public final void fireReset()
    {
        fireChange("Reset", null);
    }

    /**
     * As a configuration model (CircuitInterface), which Send writes while an edit waits: start
     * loads it again, stop drops its data.
     */
    public void start()
    {
        reload();
    }

    public void stop()
    {
        cancelLoad();
    }

    /**
     * Data of the model changed; true means the change is an edit still to be applied.
     */
    public void reloadData(boolean changed)
    {
        synchronized (this)
        {
            // Once set, the edited flag stays until apply or revert clears it.
            edited = edited || changed;
        }
        fireChanged();
    }

    public final void markChanged(boolean changed)
    {
        reloadData(changed);
    }

    public final void fireStateChanged(boolean changed)
    {
        reloadData(changed);
    }

    /**
     * While adjusting, plain change events are held back; the last end of a bracket fires one if
     * any were held.
     */
    public final void setAdjusting(boolean adjusting)
    {
        boolean fire = false;
        synchronized (this)
        {
            // Brackets nest: two true calls need two false ones. A false call at depth 0 is
            // ignored.
            if (adjusting)
            {
                ++batchDepth;
            }
            else if (batchDepth > 0 && --batchDepth == 0)
            {
                fire = batchPending;
                batchPending = false;
            }
        }
        if (fire)
        {
            fireChanged();
        }
    }

    public final void setBatching(boolean batching)
    {
        setAdjusting(batching);
    }

    public final void setRefreshing(boolean refreshing)
    {
        setAdjusting(refreshing);
    }

    public final void setUpdating(boolean updating)
    {
        setAdjusting(updating);
    }

    // ---- children and sources

    /**
     * Makes the given model a required child: this model is available only while it is.
     */
    public final void addChild(ChildNode child)
    {
        addChild(child, false);
    }

    /**
     * An optional child is tracked but does not count for availability.
     */
    public final void addChild(ChildNode child, boolean optional)
    {
        addDependency(child, optional);
    }

    public final void addChildNode(ChildNode child)
    {
        addChild(child, false);
    }

    public final void addDependency(Object dependency)
    {
        addDependency(dependency, false);
    }

    public void addSource(Object dependency)
    {
        addDependency(dependency);
    }

    public final void registerSource(Object dependency)
    {
        addDependency(dependency);
    }

    public final void attach(Object dependency)
    {
        addDependency(dependency, false);
    }

    public final void attachModel(Object dependency)
    {
        addDependency(dependency, false);
    }

    public final void isBusyOf(Object dependency)
    {
        addDependency(dependency, false);
    }

    public final void addSubModel(Object dependency)
    {
        addDependency(dependency, false);
    }

    public final void watch(Object dependency)
    {
        addDependency(dependency, false);
    }

    public final void track(Object dependency, boolean optional)
    {
        addDependency(dependency, optional);
    }

    private void addDependency(Object dependency, boolean optional)
    {
        if (dependency == null)
        {
            throw new NullPointerException();
        }
        boolean track;
        synchronized (this)
        {
            // A child already added is skipped, compared by identity, and keeps its first optional
            // flag.
            for (Iterator it = children.iterator(); it.hasNext();)
            {
                if (((Child) it.next()).node == dependency)
                {
                    return;
                }
            }
            children.add(new Child(dependency, optional));
            // A model already in use starts tracking the new child at once; otherwise activate
            // does so later.
            track = showing;
        }
        if (track && dependency instanceof ChildNode)
        {
            ((ChildNode) dependency).addTrackedDependency(this, childTracker);
        }
    }

    /**
     * Makes the given model a child and listens to its events.
     */
    public final void register(Object dependency)
    {
        addDependency(dependency, false);
        listenTo(dependency);
    }

    public final void addListener(Object dependency)
    {
        register(dependency);
    }

    /**
     * Listens to the given model, which stays a child: the form in which a model that registered
     * the models it depends on has their events reach onEvent (RouteTableModel).
     */
    public final void unregister(ModelListener2 source)
    {
        listenTo(source);
    }

    /**
     * Stops listening to the given model; it stays a child.
     */
    public final void stopListening(Object source)
    {
        boolean removed;
        synchronized (this)
        {
            // Only a listened source has the handler removed.
            removed = sources.remove(source);
        }
        if (removed && source instanceof EventSource)
        {
            ((EventSource) source).removeListener(sourceHandler);
        }
    }

    /**
     * Listens to the given model, which stays a child: the form in which a model that added the
     * models it depends on has their events reach onEvent (PortConfigModel, PortVlanTable).
     */
    public final void removeListener(Object source)
    {
        listenTo(source);
    }

    /**
     * Events of the given model reach onEvent. Anything that sends no events is ignored.
     */
    public final void listenTo(Object source)
    {
        if (source == null)
        {
            throw new NullPointerException();
        }
        synchronized (this)
        {
            // Listening twice to the same source adds the handler only once.
            if (sources.contains(source))
            {
                return;
            }
            sources.add(source);
        }
        if (source instanceof EventSource)
        {
            ((EventSource) source).addListener(sourceHandler);
        }
    }

    /**
     * The models this one listens to that hold data now.
     */
    protected final Object[] getAvailableSources()
    {
        Object[] copy;
        synchronized (this)
        {
            // The list is copied under the lock, and availability is asked outside it.
            copy = sources.toArray();
        }
        List result = new ArrayList();
        for (int i = 0; i < copy.length; ++i)
        {
            if (copy[i] instanceof ModelListener2 && ((ModelListener2) copy[i]).isAvailable())
            {
                result.add(copy[i]);
            }
        }
        return result.toArray();
    }

    public final void observe(Object source)
    {
        listenTo(source);
    }

    public final void addModelListener(Object source)
    {
        listenTo(source);
    }

    public final void setSubject(Object source)
    {
        listenTo(source);
    }

    public final void startRequestOf(Object source)
    {
        listenTo(source);
    }

    /**
     * Listens to the model this one follows, if there is one.
     */
    public final void bindModel(Object source)
    {
        if (source != null)
        {
            listenTo(source);
        }
    }

    /**
     * A model this one listens to changed; the change goes to handleEvent.
     */
    public void onEvent(ChangeEvent4 event)
    {
        handleEvent(event);
    }

    /**
     * The change of a model listened to; by default it goes to refreshFromModel.
     */
    public void handleEvent(ChangeEvent4 event)
    {
        refreshFromModel(event);
    }

    /**
     * By default the change of a model listened to is passed on to this model's handlers.
     */
    public void refreshFromModel(ChangeEvent4 event)
    {
        fireChanged();
    }

    /**
     * Registers a handler for the terminal events with the given code.
     */
    public final void addEventHandler(int code, PortEventHandler handler)
    {
        if (handler == null)
        {
            throw new NullPointerException();
        }
        Integer key = new Integer(code);
        synchronized (this)
        {
            List list = (List) portHandlers.get(key);
            if (list == null)
            {
                list = new ArrayList();
                portHandlers.put(key, list);
            }
            list.add(handler);
        }
    }

    /**
     * Hands a terminal event about the given point to the handlers registered for its code.
     */
    public final void handlePortEvent(int code, CircuitPoint point)
    {
        Object[] copy;
        synchronized (this)
        {
            List list = (List) portHandlers.get(new Integer(code));
            if (list == null)
            {
                return;
            }
            // Handlers run on a copy outside the lock, so they may register more handlers.
            copy = list.toArray();
        }
        for (int i = 0; i < copy.length; ++i)
        {
            ((PortEventHandler) copy[i]).handle(point);
        }
    }

    /**
     * Shows a message about this model, such as a warning about a value it had to change.
     */
    public final void addMessage(Message message)
    {
        context.deliver(message, null);
    }

    /**
     * Stops listening to every source and drops this model's handlers.
     */
    public void release()
    {
        // Only the sources are dropped; the children and the trackers stay.
        Object[] copy;
        synchronized (this)
        {
            copy = sources.toArray();
            sources.clear();
        }
        for (int i = 0; i < copy.length; ++i)
        {
            if (copy[i] instanceof EventSource)
            {
                ((EventSource) copy[i]).removeListener(sourceHandler);
            }
        }
    }

    public void dispose()
    {
        release();
    }

    // ---- availability

    /**
     * Loaded, and every required child that can tell is available.
     */
    public boolean isAvailable()
    {
        synchronized (this)
        {
            if (!loaded)
            {
                return false;
            }
        }
        // Children are asked outside the lock, because they may lock themselves.
        return childrenAvailable();
    }

    public synchronized boolean isLoaded()
    {
        return loaded;
    }

    /**
     * Data was received since the model was last cleared.
     */
    public synchronized boolean isEnabled()
    {
        return refreshed;
    }

    /**
     * An edit (reloadData(true)) waits to be applied.
     */
    public final synchronized boolean isEdited()
    {
        return edited;
    }

    /**
     * The manager of the model is ready to talk to the terminal.
     */
    public boolean isReady()
    {
        ConfigListener manager = context.getManager();
        // Without a manager the model counts as ready.
        return manager == null || manager.getState().available;
    }

    /**
     * Throws while the model holds no loaded data.
     */
    public final void ensureValid() throws ParseException2
    {
        if (!isAvailable())
        {
            throw new ParseException2("Model '" + modelName + "' holds no valid data");
        }
    }

    public final String getServiceName()
    {
        return modelName;
    }

    public final String[] getNames()
    {
        return new String[] {modelName};
    }

    private boolean childrenAvailable()
    {
        Object[] copy;
        synchronized (this)
        {
            copy = children.toArray();
        }
        for (int i = 0; i < copy.length; ++i)
        {
            Child child = (Child) copy[i];
            if (child.optional)
            {
                continue;
            }
            // Children that are neither kind count as available.
            if (child.node instanceof ChildNode && !((ChildNode) child.node).isAvailable())
            {
                return false;
            }
            if (child.node instanceof ModelListener2 && !((ModelListener2) child.node).isAvailable())
            {
                return false;
            }
        }
        return true;
    }

    // ---- use by dependents (ChildNode)

    /**
     * The given node depends on this model; the first one puts the model into use.
     */
    public final void addTrackedDependency(Object dependent, ChangeListener4 tracker)
    {
        if (dependent == null)
        {
            throw new NullPointerException();
        }
        boolean first;
        synchronized (this)
        {
            if (!dependents.contains(dependent))
            {
                dependents.add(dependent);
            }
            // Only the first dependent puts the model into use; a repeated dependent is not listed
            // twice.
            first = !showing;
            showing = true;
        }
        if (tracker != null)
        {
            trackers.addTracker(tracker);
        }
        if (first)
        {
            // Children are tracked before the load check, so their availability is known to
            // childChanged.
            activate();
            childChanged();
        }
        else if (tracker != null && isAvailable())
        {
            // A later dependent of a model that is already available hears of it at once.
            tracker.onDependantEvent(new DependantEvent(this, 2));
        }
    }

    /**
     * The given node no longer depends on this model; after the last one the model is out of use.
     */
    public final void removeDependency(Object dependent)
    {
        boolean last;
        synchronized (this)
        {
            dependents.remove(dependent);
            last = showing && dependents.isEmpty();
            if (last)
            {
                showing = false;
            }
        }
        if (last)
        {
            // Trackers are cleared first, so the availability change deactivate publishes reaches
            // no departed dependent.
            trackers.clearTrackers();
            deactivate();
        }
    }

    /**
     * The model goes out of use together with every child.
     */
    public final void propagateRelease()
    {
        Object[] copy;
        synchronized (this)
        {
            copy = children.toArray();
        }
        // Children are released first, even when other models still use them, and this model last.
        for (int i = 0; i < copy.length; ++i)
        {
            Object node = ((Child) copy[i]).node;
            if (node instanceof ChildNode)
            {
                ((ChildNode) node).propagateRelease();
            }
        }
        dispose();
    }

    /**
     * The model came into use: its children are tracked from now on.
     */
    public void activate()
    {
        Object[] copy;
        synchronized (this)
        {
            copy = children.toArray();
        }
        for (int i = 0; i < copy.length; ++i)
        {
            Object node = ((Child) copy[i]).node;
            if (node instanceof ChildNode)
            {
                ((ChildNode) node).addTrackedDependency(this, childTracker);
            }
        }
    }

    /**
     * The model went out of use: its edits are dropped, its data unloaded and its children no
     * longer tracked.
     */
    public void deactivate()
    {
        boolean wasLoaded;
        synchronized (this)
        {
            wasLoaded = loaded;
        }
        // Order matters: edits are dropped, then the load ends, and the data is unloaded last.
        if (wasLoaded)
        {
            revert();
            cancelLoad();
            unload();
        }
        Object[] copy;
        synchronized (this)
        {
            copy = children.toArray();
        }
        for (int i = 0; i < copy.length; ++i)
        {
            Object node = ((Child) copy[i]).node;
            if (node instanceof ChildNode)
            {
                ((ChildNode) node).removeDependency(this);
            }
        }
        publishAvailability();
    }

    /**
     * A child changed its availability: the model loads once all required children are available
     * and drops its data when one of them goes away.
     */
    private void childChanged()
    {
        boolean inUse;
        boolean wasLoaded;
        synchronized (this)
        {
            inUse = showing;
            wasLoaded = loaded;
        }
        if (inUse)
        {
            boolean ready = childrenAvailable();
            // A read that is still out counts as loading, which keeps a second load from starting.
            if (ready && !wasLoaded && !isRequestOut())
            {
                // initialize runs initialise only once; the steps after it run every time the
                // children become available.
                initialize();
                onReset();
                onInit();
                prepareForUse();
                refreshModeOfOperation();
                updateReady();
                load();
                if (this instanceof AbstractModel && ((AbstractModel) this).mayStartNow())
                {
                    load();
                }
            }
            else if (!ready && wasLoaded)
            {
                // A required child going away drops the data.
                cancelLoad();
            }
        }
        // Published every time, but trackers and handlers hear only of an actual change.
        publishAvailability();
    }

    /**
     * A model that reads through a data source has its read still out: it is loading already.
     */
    private boolean isRequestOut()
    {
        return this instanceof StatefulModel && StatefulModel.getResponseHandler((StatefulModel) this) != null;
    }

    private void publishAvailability()
    {
        boolean now = isAvailable();
        boolean changed;
        synchronized (this)
        {
            changed = now != wasAvailable;
            wasAvailable = now;
        }
        if (changed)
        {
            // Dependents are told before this model's own handlers.
            trackers.fireChanged();
            fireChanged();
        }
    }

    // ---- lifecycle steps, overridden by the models

    /**
     * Runs initialise once, the first time it is called.
     */
    public void initialize()
    {
        synchronized (this)
        {
            if (initialized)
            {
                return;
            }
            // The flag is set before initialise runs, so a call made during initialise returns at
            // once.
            initialized = true;
        }
        initialise();
    }

    public final void initWidget()
    {
        initialize();
    }

    /**
     * First set-up of the model, run once.
     */
    public void initialise()
    {
    }

    /**
     * Steps run every time the required children have become available, before load.
     */
    public void onReset()
    {
    }

    public void onInit()
    {
    }

    public void prepareForUse()
    {
    }

    public void refreshModeOfOperation()
    {
    }

    public void updateReady()
    {
    }

    /**
     * Loads the model's data. By default there is nothing to fetch and the load is finished at once.
     */
    public void load()
    {
        loadFinished();
        validateData();
    }

    /**
     * The data is loaded: the model is available once its children are.
     */
    public final void loadFinished()
    {
        synchronized (this)
        {
            // Loading also counts as a refresh.
            loaded = true;
            refreshed = true;
        }
        publishAvailability();
    }

    /**
     * Checks the loaded data.
     */
    public final void validateData()
    {
        validate();
    }

    public void validate()
    {
    }

    public void cancelLoad()
    {
        clearData();
    }

    /**
     * Drops the loaded data; the model is not available until it loads again.
     */
    public final void clearData()
    {
        synchronized (this)
        {
            loaded = false;
            refreshed = false;
        }
        publishAvailability();
    }

    public void unload()
    {
    }

    /**
     * Refresh of a page: a model that others beside the page keep in use does not go out of use
     * as the page binds it again, so it reads its data again here as it does when it comes into
     * use, its edits dropped; it stays available meanwhile.
     */
    public final void reread()
    {
        synchronized (this)
        {
            // Only a loaded model that is in use with two or more dependents reads again.
            if (!showing || !loaded || dependents.size() < 2)
            {
                return;
            }
            edited = false;
        }
        // A read that is still out is left to finish.
        if (!isRequestOut())
        {
            unload();
            load();
        }
    }

    /**
     * Loads again while the model is in use and its children are available.
     */
    public void reload()
    {
        boolean inUse;
        synchronized (this)
        {
            inUse = showing;
        }
        // Out of use, or with a required child missing, nothing loads.
        if (inUse && childrenAvailable())
        {
            load();
        }
    }

    public void refresh()
    {
        fireChanged();
    }

    /**
     * Refreshes the model, then calls done; the refresh of a model completes before it returns.
     */
    public void refresh(Callback2 done)
    {
        refresh();
        // done runs on the caller's thread after refresh returns.
        done.call();
    }

    /**
     * True while the model is in use (see showing).
     */
    public synchronized boolean isActive()
    {
        return showing;
    }

    /**
     * The edits of the model are kept: its handlers are told of the applied state.
     */
    public void apply()
    {
        // In this base class apply and revert do the same: both clear the edit and fire a change.
        synchronized (this)
        {
            edited = false;
        }
        reloadData(false);
    }

    public void commit()
    {
        apply();
    }

    public void dispose2()
    {
        apply();
    }

    public void onDispose()
    {
        apply();
    }

    public void disposeLoops()
    {
        apply();
    }

    /**
     * The edits of the model are dropped and its data shown again as loaded.
     */
    public void revert()
    {
        synchronized (this)
        {
            edited = false;
        }
        reloadData(false);
    }

    public void reset()
    {
        revert();
    }

    public void releaseListeners()
    {
        revert();
    }

    /**
     * Drops the edits and loads the data again.
     */
    public void resetAll()
    {
        reset();
        reload();
    }

    // ---- data from the terminal and failures

    public final synchronized void applyData(String[] lines)
    {
        // The lines are copied, so later changes to the caller's array do not reach the model.
        data = lines == null ? new String[0] : (String[]) lines.clone();
    }

    public final void applyFailure(String[] messages)
    {
        reportErrors(messages);
    }

    /**
     * Shows the given lines as a failure of this model and drops its data.
     */
    public final void reportErrors(String[] messages)
    {
        // Null messages count as none. Without a manager nothing is shown, but the data is still
        // dropped.
        String[] lines = messages == null ? new String[0] : messages;
        ConfigListener manager = context.getManager();
        if (manager != null)
        {
            manager.handleNode(Message.fromLines(lines));
        }
        clearData();
    }

    /**
     * Registers a callback told when the manager starts, stops and finishes a transaction.
     */
    public final void addTransactionCallback(TransactionCallback callback)
    {
        // Needs a manager in the context.
        context.getManager().handleStatus(callback);
    }

    // ---- refresh interval

    /**
     * Sets how often the model refreshes its data, in milliseconds.
     */
    public void setPollInterval(int millis)
    {
        setRefreshInterval(millis);
    }

    public final void setPeriod(int millis)
    {
        setPollInterval(millis);
    }

    public final void setInterval(int millis)
    {
        setPollInterval(millis);
    }

    public final void setUpdateInterval(int millis)
    {
        setPollInterval(millis);
    }

    /**
     * Stores the interval and hands it to refreshAt and onSelect, where a model applies it to its
     * session.
     */
    public void setRefreshInterval(int millis)
    {
        // Zero is accepted; only negative intervals are rejected.
        if (millis < 0)
        {
            throw new IllegalArgumentException("Negative interval " + millis);
        }
        synchronized (this)
        {
            refreshInterval = millis;
            // selectedIndex is given the interval as well.
            selectedIndex = millis;
        }
        refreshAt(millis);
        onSelect(millis);
    }

    public void refreshAt(int millis)
    {
    }

    public void onSelect(int millis)
    {
    }

    /**
     * Names the model in its events and messages; it starts with its context's name.
     */
    public void setName(String name)
    {
        modelName = name;
    }

    /**
     * The terminal context the model reports on.
     */
    public final synchronized void setContext(Context3 terminal)
    {
        this.terminal = terminal;
    }

    public String toString()
    {
        return getClass().getName() + "[" + modelName + (terminal == null ? "" : ", " + terminal.getAddress()) + "]";
    }

    private static final class Child
    {
        final Object node;

        final boolean optional;

        Child(Object node, boolean optional)
        {
            this.node = node;
            this.optional = optional;
        }
    }
}
