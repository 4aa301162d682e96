/*
 * Links a root component to a model table and pulls from it the port settings, circuit, naming,
 * component-registry and physical models, wiring their events back into this model. It resolves
 * components and their models for callers, keeps subscriptions per model key, and lazily tracks
 * whether any level-1 channel model or the model pool reports a problem. Child and pool updates
 * clear that cached result. apply hands every model to a new Updater together with the commit
 * models and any address change; applyKind switches the current connection and then refreshes
 * components, runs pending tasks and updates name listeners. Listeners added with addListener
 * receive childChanged and visibilityChanged records.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LogicalComponentModel extends BasePanel2 
                                   implements ModelSource, 
                                              KindTarget, 
                                              ContextNode, 
                                              ConfigLink, HostInfo, LocationHierarchy
{
    private CircuitPoint container;

    /**
     * Maps each model key to its SubscriptionGroup; setModelValues creates the entry on first use,
     * and removeValue drops it.
     */
    private final Map valueCache = new HashMap();

    private final ListenerSupport eventSupport = new ListenerSupport();

    //updates
    private Updater updater = null;
    
    /**
     * problemsFound holds the last computeProblems result, and checked says whether that result is
     * still current; the pool callback and onChildEvent clear checked so the next hasProblems call
     * recomputes.
     */
    private boolean problemsFound = false;
    private boolean checked = false;

    //Cached key values
    private InterfaceType currentScope;

    //visibility
    private boolean visible = true;
    /**
     * Name listeners are cast to MainFrame when notified; pending tasks run on every applyKind and
     * are never removed.
     */
    private final Set nameListeners = new HashSet();
    private final Set pendingTasks = new HashSet();

    public final ModelCache modelCache;
    public final ComponentInfo componentInfo = new ComponentInfo(this);


    public LogicalComponentModel(CircuitPoint container,
                                 ModelTable table,
                                 Owner owner)
    {
        super(owner);

        Preconditions.checkNotNull(container, table);

        this.container = container;
        this.table = table;
        
        //watch all children
        EventHandler handler = new EventHandler()
        {
            public final void onEvent(ChangeEvent4 e)
            {
                // Events from the root component's children go to onChildEvent, where only
                // CircuitInterface sources change state.
                onChildEvent((EventSource)e.getSource());
            }
        };

        //links logical component model to the table model.
        this.rootComponent = new RootComponent(null);
        this.rootComponent.put(ComponentType.terminal, this);
        this.rootComponent.bind(ConfigName.primary, rootComponent);
        this.rootComponent.addHandler(handler);
        this.rootComponent.tableBinding = this.table.register(
                rootComponent, this, this, rootComponent);

        //IP Address
        this.portSettings = (PortSettingsModel)this.rootComponent.getModel(
                ComponentType.terminalIpAddressModel, ConfigName.primary, true);
       
        // Both models are registered below as connection listeners on the component registry.
        ConnectionListener2 circuitModel =
            (ConnectionListener2)this.rootComponent.getModel(
                    ComponentType.circuitModel, ConfigName.primary, true),
            namingModel = (ConnectionListener2)this.rootComponent.getModel(
                    ComponentType.namingModel, ConfigName.primary, true);
        this.componentRegistry = (ComponentRegistry)this.rootComponent.getModel(
                ComponentType.logicalComponentsModel, ConfigName.primary, true);

        componentRegistry.addConnectionListener(circuitModel);
        componentRegistry.addConnectionListener(namingModel);

        ListenableModel physicalModel = (ListenableModel)this.rootComponent.getModel(
            ComponentType.physicalComponentsModel, ConfigName.primary, true);
        // The physical components model also serves as the data source for the Updater in apply
        // and for getLocations.
        this.dataSource = (ComponentDataSource)physicalModel;

        this.addChild((ChildNode)(DependentsModel)this.rootComponent.getModel(
                ComponentType.conversionDependentsModel, ConfigName.secondary, true));
        this.addChild((ChildNode)componentRegistry);
        this.addChild((ChildNode)portSettings);
        this.addChild((ChildNode)dataSource);

        // One delegate is shared: the model cache sends its requests through it, and node updates
        // on the physical model make it rewire to the current models.
        RequestHub portDelegate = new RequestHub(ConnectionManager.getInstance());

        modelCache = new ModelCache(portDelegate);
        // A pool update invalidates the cached problem check and notifies listeners with a
        // childChanged record that carries no value.
        modelCache.pool.addCallback(
                new UpdateCallback()
                {
                    public final void onUpdate()
                    {
                        checked = false;

                        //Send notification of change to listeners
                        fireKindChange(ChangeKind.childChanged, null);
                    }
                });

        //Wiring: update the model for the table
        componentRegistry.addChangeListener(new LogicalComponentListener(this));

        physicalModel.addNodeListener(
                new UpdateCallback()
                {
                    public final void onUpdate()
                    {
                        //Rewire ports to existing models
                        portDelegate.rewire();
                    }
                });
    }
    
    
    /**
     * instance is resolved first, which throws IllegalStateException for a stale component with no
     * current match. With a null instance the models come from the root component and each entry
     * gets a null component; otherwise they come from the resolved component. Config states whose
     * model lookup returns null are left out, so the result can hold fewer entries than
     * configStates.
     */
    public final ContextSource getComponentsFor(ConfigKey[] configStates, LogicalComponent instance)
    {
        Preconditions.checkElementsNotNull(configStates, false);
        
        LogicalComponent connectionPoint = resolveComponent(instance);
        ModelNode root = (instance == null) ? this.rootComponent :
                                             connectionPoint;

        ContextSource result = new ContextSource();
        for (int i = 0; i < configStates.length; ++i)
        {
            ConfigKey configState = configStates[i];
            ModelListener2 storedValue = root.getModel(configState.type, configState.name, true);
            if (storedValue != null)
            {
                result.add(configState, connectionPoint, storedValue);
            }
        }
        
        return result;
    }

    
    /**
     * Returns instance when it is the very object the lookup finds. If lookupCurrent finds an
     * equal but different object, that object is returned instead, e.g. a caller holding an older
     * copy equal to the registry's gets the registry's copy. If nothing is found the call throws;
     * an IllegalArgumentException from the lookup counts as nothing found.
     */
    public final LogicalComponent resolveComponent(LogicalComponent instance)
    {
        if (instance == null)
        {
            return null;
        }
        
        LogicalComponent validComponent = null;
        
        try
        {
            validComponent = lookupCurrent(instance);
        }
        catch (IllegalArgumentException e)
        {
            //Ignore
        }
        
        if (instance != validComponent)
        {
            //Warning texts are built but not reported anywhere.
            new StringBuffer().append(this).append(" WARNING: someone is trying to get models from an out of date component.").toString();
            new StringBuffer().append(this).append(" Expected: ").append(validComponent).append(" was: ").append(instance).toString();
            if (validComponent != null)
            {
                return validComponent;
            }
            
            throw new IllegalStateException(new StringBuffer().append("Can not find a legit replacement component for ").append(instance).toString());
        }
        
        return instance;
    }
    

    /**
     * Bound components are searched by name and card type across the registry, including nested
     * groups; unbound ones, and bound ones with no match, fall back to the registry's name lookup.
     * The candidate is returned only if it equals instance; otherwise the result is null.
     */
    private LogicalComponent lookupCurrent(LogicalComponent instance)
    {
        if (instance == null)
        {
            return null;
        }

        LogicalComponent validComponent = null;

        //Get the name
        String name = instance.getLocation().getName();

        //Match first on name if possible: call a name based method
        //on the component.
        if (isBound(instance))
        {
            validComponent = findComponentByName(name,
                    instance.getCardType());
        }

        //Use this for non-name based components
        if (validComponent == null)
        {
            try
            {
                validComponent = componentRegistry.getByName(name);
            }
            catch (IllegalArgumentException e)
            {
                //Ignore unbound values
            }
        }

        if ((validComponent != null)
            && instance.equals(validComponent))
        {
            return validComponent;
        }

        return null;
    }

    private static boolean isBound(LogicalComponent instance)
    {
        if (instance.getBinding() != null)
        {
            return true;
        }

        return false;
    }

    /**
     * Each top-level component is checked first and then, if it is a group, its contents, before
     * the loop moves on. The first match in registry order wins, so a nested match can win over a
     * later top-level one.
     */
    private LogicalComponent findComponentByName(String name, CardType type)
    {
        LogicalComponent[] components = componentRegistry.getComponents();
        LogicalComponent component, validComponent;
        for (int i = 0; i < components.length; ++i)
        {
            component = components[i];
            if (component.getLocation().getName().equals(name)
                && (component.getCardType() == type))
            {
                return component;
            }

            //See if this is a container, and if it contains the component we want
            if (component instanceof ComponentGroup)
            {
                ComponentGroup container = (ComponentGroup)component;
                if ((validComponent = container.findComponent(name, type)) != null)
                {
                    return validComponent;
                }
            }
        }

        return null;
    }


    public final void setModelValues(Object modelKey, ContextSource states, Notifier listeners[])
    {
        Preconditions.checkNotNull(modelKey, states);
        Preconditions.checkElementsNotNull(listeners, false);
        
        // Repeat calls with the same key subscribe into the same group instead of replacing it.
        SubscriptionGroup group = (SubscriptionGroup)valueCache.get(modelKey);
        if (group == null)
        {
            group = new SubscriptionGroup(modelKey);
            valueCache.put(modelKey, group);
        }

        group.subscribe(states.getEntries(), listeners);
    }

    public final void removeValue(Object modelKey)
    {
        Preconditions.checkNotNull(modelKey);

        SubscriptionGroup group = (SubscriptionGroup)valueCache.get(modelKey);
        // Only a group that has listeners is unsubscribed, but the key is removed in every case.
        // Visibility is then forced back to true, which fires visibilityChanged only if the model
        // was hidden.
        if ((group != null)
            && (group.listenerCount() > 0))
        {
            group.unsubscribeAll();
        }
        
        valueCache.remove(modelKey);
        setVisible(true);
    }


    public final boolean hasProblems()
    {
        // Problems are computed at most once between invalidations; later calls return the cached
        // flag.
        if (!checked)
        {
            computeProblems();
            checked = true;
        }
        
        return problemsFound;
    }


    private void computeProblems()
    {
        List vlans = new ArrayList();
        vlans.addAll(rootComponent.getModels(1));
        vlans.addAll(gatherFromChildren(1));

        // The flag is reset before scanning, so an earlier true result does not carry over. Every
        // gathered model must be a CircuitInterface, and the scan stops at the first problem.
        // Errors in the pool alone are also enough to set the flag.
        problemsFound = false;

        Iterator iterator = vlans.iterator();
        for (CircuitInterface model; iterator.hasNext();)
        {
            if ((model = (CircuitInterface)iterator.next()).hasProblem())
            {
                problemsFound = true;
                break;
            }
        }

        if (modelCache.pool.hasErrors())
        {
            problemsFound = true;
        }
    }

    /**
     * Collects the channels at searchLevel from every component in the registry; the root's own
     * models are added separately by the callers.
     */
    private List gatherFromChildren(int searchLevel)
    {
        List vlans = new ArrayList();

        LogicalComponent[] components = componentRegistry.getComponents();
        for (int i = 0; i < components.length; ++i)
        {
            vlans.addAll(components[i].getChannels(searchLevel));
        }

        return vlans;
    }

    public final void dispose()
    {
        // The root, the pool and every registry component are reset, and visibility is restored to
        // true.
        rootComponent.reset();
        modelCache.pool.clear();

        //Cleanup child components
        LogicalComponent[] components = componentRegistry.getComponents();
        for (int i = 0; i < components.length; ++i)
        {
            components[i].reset();
        }

        setVisible(true);
    }
    
    
    /**
     * Each call replaces updater, so flushUpdates reaches only the latest one. The new address is
     * chosen for currentScope, which activate sets. changeAddress is called only when the new
     * address differs from the current connection's address, but the final commit model always
     * receives it. The caller's notifier is added before the pool's change notifier, and both are
     * added before start.
     */
    public final void apply(Notifier applied)
    {
        //Feed the updater with changed data from this model
        updater = new Updater(dataSource);
        feedUpdater();

        ConfigListener2 preModel = (ConfigListener2)rootComponent.getModel(ComponentType.preCommitModel,
                                                                   ConfigName.primary,
                                                                   true);
        ConfigListener2 afterModel = (ConfigListener2)rootComponent.getModel(ComponentType.finalCommitModel,
                                                                      ConfigName.primary,
                                                                      true);

        //Handle special address change
        IPv4Address newAddress = portSettings.toAddress(portSettings.findForScope(currentScope));

        //Handle address change.
        if (!newAddress.equals(this.getCurrentKind()))
        {
            updater.changeAddress(newAddress, this);
        }

        afterModel.setAddress(newAddress);
        
        updater.addCommitModels(afterModel, preModel);
        updater.addNotifier(applied);

        updater.addNotifier(new ModelChangeNotifier(modelCache.pool));

        updater.start();
    }
    

    private void feedUpdater()
    {
        updater.addModels(rootComponent.getModels(1));
        updater.addModels(gatherFromChildren(1));
    }

    public final void applyKind(IPv4Address newPageName)
    {
        //Set the current kind by name
        ConnectionManager.getInstance().setCurrentConnection(IpAddress.fromString(newPageName.toString()));

        //Push out changes to the components in this page.
        pushChanges();

        // Components are refreshed before the pending tasks run, and the name listeners are
        // updated last; each task receives the kind read back from the connection manager.
        runTasks();

        notifyNameListeners();
    }

    private void pushChanges()
    {
        LogicalComponent[] components = componentRegistry.getComponents();
        for (int i = 0; i < components.length; ++i)
        {
            components[i].refreshManager();
        }
    }

    public final void flushUpdates()
    {
        if (updater != null)
        {
            updater.flush();
        }
    }

    public final boolean isReady()
    {
        return rootComponent.isAvailable();
    }

    public final void addListener(ModelChangeListener listener)
    {
        eventSupport.add(listener);
    }

    public final void removeListener(ModelChangeListener listener)
    {
        eventSupport.remove(listener);
    }

    public final String getDescription()
    {
        return this.getCurrentKind().toString();
    }

    public final String getKindName()
    {
        return this.getCurrentKind().toDotString();
    }

    public final IPv4Address getCurrentKind()
    {
        return ConnectionManager.getInstance().currentSource;
    }

    
    public final void addTask(final KindTask task)
    {
        //Do not add null tasks
        if (task == null)
        {
            return;
        }
        
        // A task equal to one already pending is not added a second time, because the store is a
        // set.
        pendingTasks.add(task);
    }

    private void runTasks()
    {
        // Tasks stay pending after they run, so each one is called again on every later applyKind,
        // in no fixed order.
        for (Iterator i = pendingTasks.iterator(); i.hasNext();)
        {
            KindTask task = (KindTask)i.next();
            task.onKindChanged(getCurrentKind());
        }
    }

    private void notifyNameListeners()
    {
        String newPageName = getCurrentName();

        Iterator i = nameListeners.iterator();
        MainFrame listener;
        while (i.hasNext())
        {
            listener = (MainFrame)i.next();
            // Each subtitle is the dotted form of the current kind.
            listener.setSubtitle(newPageName);
        }
    }

    private String getCurrentName()
    {
        return getCurrentKind().toDotString();
    }
    
    
    public final CircuitPoint getContainer()
    {
        return container;
    }

    public final CircuitPoint getTarget()
    {
        // Returns the same container as getContainer.
        return container;
    }

    public final Endpoint getEndpoint()
    {
        return Endpoints.LOCAL;
    }

    
    public final void activate()
    {
        NetworkInterface term;
        // The scope is the type of the port-settings interface whose address equals the current
        // kind, or ethernet if there is no such interface; apply later picks the new address for
        // this scope.
        currentScope = ((term = portSettings.findByAddress(getCurrentKind())) == null)
                         ? InterfaceType.ethernet
                         : term.getType();
        super.activate();
    }

    
    public final void deactivate()
    {
        super.deactivate();
    }

    

    private void onChildEvent(EventSource event)
    {
        EventSource childEvent = (EventSource)event;
        
        // Only CircuitInterface children invalidate the problem check and notify listeners; other
        // sources are ignored.
        if (childEvent instanceof CircuitInterface)
        {
            checked = false;
            fireKindChange(ChangeKind.childChanged, null);
        }
    }

    public final boolean isVisible()
    {
        return visible;
    }

    private void onVisibleChanged(Boolean visible)
    {
        setVisible(visible.booleanValue());
    }

    private void setVisible(boolean visible)
    {
        // An event fires only on a real change, so setting the same value twice notifies once.
        if (this.visible != visible)
        {
            this.visible = visible;
            fireKindChange(ChangeKind.visibilityChanged, Boolean.valueOf(visible));
        }
    }
    
    
    private void fireKindChange(ChangeKind changeType, Object direction)
    {
        // Every listener added through addListener receives the record with this model as its
        // source.
        eventSupport.fire(new ActionRecord(this, changeType, direction));
    }

    /**
     * The locations of the cards the physical components model holds, in its order.
     */
    public final PhysicalLocation[] getLocations()
    {
        PhysicalComponent[] cards = ((Source)dataSource).getComponents();
        PhysicalLocation[] locations = new PhysicalLocation[cards.length];
        for (int i = 0; i < cards.length; i++)
        {
            locations[i] = cards[i].getLocation();
        }
        return locations;
    }

    public final String getLabel(PhysicalLocation location)
    {
        return location.label;
    }

    //Access for LogicalComponentListener
    static ComponentRegistry getComponentRegistry(LogicalComponentModel model)
    {
        return model.componentRegistry;
    }

    /**
     * These package-level bridges let LogicalComponentListener reach the private handlers and the
     * registry.
     */
    static void dispatchChildEvent(LogicalComponentModel model, EventSource event)
    {
        model.onChildEvent(event);
    }

    static void dispatchVisibleChanged(LogicalComponentModel model, Boolean visible)
    {
        model.onVisibleChanged(visible);
    }

    /**
     * These fields are assigned once in the constructor; rootComponent and table are also readable
     * from outside.
     */
    public final RootComponent rootComponent;
    public final ModelTable table;
    private final ComponentRegistry componentRegistry;
    private final PortSettingsModel portSettings;
    private final ComponentDataSource dataSource;
}
