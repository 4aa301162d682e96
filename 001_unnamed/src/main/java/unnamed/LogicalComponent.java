/*
 * Models a logical component made of one or more node entries; the first entry supplies its
 * location, type and name. A ComponentManager, built from the first entry's location, owns its
 * channels, actions and status, and its callback turns manager changes into change events. The
 * constructor creates three channels: an object directory, a name table and a property store.
 * These answer readiness, status descriptions, display names and the stored property value.
 * Equality, hashing and ordering are delegated to ComponentIdentity.
 */
package unnamed;

import java.util.List;

public abstract class LogicalComponent extends BasePanel2 implements ParentNode, Model, ModelNode, ModuleNode, ModelElement {
    public final String name;
    /**
     * Index 0 is the primary entry; more than one entry makes getProtectionType consult the
     * protection channel.
     */
    public final NodeEntry components[];
    private final ComponentManager manager;
    private ObjectDirectory indicatorLookup;
    private final NameTable nameTable;
    private final PropertyStore propertyStore;
    private final Binding binding;
    /**
     * Set through setParent, and read by isParentOk.
     */
    public ParentNode parent;

    public LogicalComponent(String componentName, ConfigNode context, NodeEntry component, Mode mode, Binding delegate) {
        // A single entry is wrapped in a one-element array.
        this(componentName, context, new NodeEntry[] { component }, mode, delegate);
    }

    public LogicalComponent(String componentName, ConfigNode context, NodeEntry[] componentEntries, Mode deviceMode, Binding delegate) {
        super(new ComponentKey(componentName));
        Preconditions.checkNotNull(new Object[] { componentName, context, componentEntries, deviceMode, delegate });
        name = componentName;
        components = componentEntries;
        binding = delegate;
        // initialize runs before the manager and channels are assigned.
        initialize();

        // An empty entry array fails here at componentEntries[0].
        manager = new ComponentManager(this, context, deviceMode, componentEntries[0].getLocation(), delegate);
        // Relays manager callbacks as change events from this model.
        manager.addCallback(new Callback() {
            public final void call() {
                fireChanged();
            }
        });

        // The directory is both listened to and added as a dependency with false, whereas the
        // other two channels use true.
        indicatorLookup = (ObjectDirectory) createChannel(
                ComponentType.physicalComponentsModel, ConfigName.LIVE, true);
        listenTo(indicatorLookup);
        addDependency(indicatorLookup, false);

        nameTable = (NameTable) createChannel(ComponentType.manufactureDetailsSensor, ConfigName.DETAILS, true);
        addDependency((ModelListener2) nameTable, true);

        propertyStore = (PropertyStore) createChannel(ComponentType.namingModel, ConfigName.LIVE, true);
        addDependency((ModelListener2) propertyStore, true);
        // The property store is also bound as a model, and getPropertyValue and setPropertyValue
        // read and write it.
        bindModel(propertyStore);
    }

    public final void dispatch(ComponentAction action) {
        manager.dispatch(action);
    }

    public final void processPending() {
        manager.processPending();
    }

    public CardType getStateAt(PhysicalLocation location) {
        Preconditions.checkNotNull(location);
        // Only the first entry's location is accepted; any other location, even one held by a
        // later entry, throws IllegalArgumentException.
        if (!getFirstComponent().getLocation().equals(location)) {
            throw new IllegalArgumentException("Unknown location " + location);
        }
        return getFirstComponent().getType();
    }

    public final ProtectionType getProtectionType() {
        // A single-entry component reports nonProtected without touching the manager; otherwise
        // the protection channel is requested from the manager on each call.
        return components.length > 1 ? ((Controller2) createChannel(ComponentType.protectionModel, ConfigName.PRIMARY, true)).getType() : ProtectionType.nonProtected;
    }

    public final boolean isAvailable() {
        PhysicalLocation r = getPrimaryLocation();
        // Available only when the primary node is neither visible nor locked in the directory.
        return !indicatorLookup.isNodeVisible(r) && !indicatorLookup.isNodeLocked(r);
    }

    public final NodeType getStatusDescription() {
        return combineStatus(indicatorLookup, getPrimaryLocation(), getStatus());
    }

    /**
     * A faulted status is kept for its name. If the node is readable, that status is returned, or
     * null when it is not faulted. Otherwise the result pairs the directory's icon with a
     * description. A faulted status named N on a node type named M gives "N. M"; a status that is
     * not faulted gives just "M".
     */
    public static NodeType combineStatus(ObjectDirectory indicators, PhysicalLocation location, ComponentStatus s) {
        NodeType status = null;
        if (s.isFaulted) {
            status = s;
        }
        if (indicators.isNodeReadable(location)) {
            return status;
        }

        String statusName = status == null ? "" : status.getName() + ". ";
        NodeType indicator = indicators.getNodeType(location);
        String description = statusName + indicator.getName();
        return new NamedIcon(indicator.getIcon(), description);
    }

    public final boolean isReady() {
        return indicatorLookup.isNodeVisible(getPrimaryLocation());
    }

    public final boolean isOduReady2() {
        // Only a RAC card gets an answer: here from readability, whereas hasOduReady uses
        // visibility. Other card types trip the assertion and return false.
        if (getState() == CardType.RAC) {
            return indicatorLookup.isNodeReadable(getPrimaryLocation());
        }
        assert false: "isOduReady() should not be called for non RAC plug-in.";
        return false;
    }

    /**
     * checkOduReady and isOduReadyState both answer through hasOduReady.
     */
    public final boolean checkOduReady() {
        return hasOduReady();
    }

    private boolean hasOduReady() {
        if (getState() == CardType.RAC) {
            return indicatorLookup.isNodeVisible(getPrimaryLocation());
        }
        assert false: "isOduReady() should not be called for non RAC plug-in.";
        return false;
    }

    public final boolean isAlarmActive() {
        return indicatorLookup.isNodeReadable(getPrimaryLocation());
    }

    public final boolean isOduReadyState() {
        return hasOduReady();
    }

    public final String getName() {
        return name;
    }

    public final String getPropertyValue() {
        // The value is keyed by the first entry's location.
        return propertyStore.get(getFirstComponent().getLocation().toKey());
    }

    public final void setPropertyValue(String value) {
        propertyStore.put(getFirstComponent().getLocation().toKey(), value);
    }

    public final boolean isParentOk() {
        // Accepted when there is no parent, or when the parent uses ring protection.
        if (parent == null || parent.getProtectionType().isRingProtection()) {
            return true;
        }
        return false;
    }

    public String getDescription(Link context) {
        return getFirstComponent().getName();
    }

    public CardType getState() {
        return getFirstComponent().getType();
    }

    public final Object createChannel(ComponentType type, ConfigName key, boolean multiple) {
        return manager.createChannel(type, key, multiple);
    }

    public final ModelListener2 getModel(ComponentType type, ConfigName key, boolean create) {
        return (ModelListener2) (Object) manager.createChannel(type, key, false);
    }

    public final List getChannels(int scope) {
        return manager.getChannels(scope);
    }

    public final Binding getBinding() {
        return binding;
    }

    public final void bindChannel(ConfigName key, Binding delegate) {
        manager.bindChannel(key, delegate);
    }

    public final void refreshManager() {
        manager.refresh();
    }

    public CircuitPoint getLocation() {
        return getFirstComponent().getLocation();
    }

    public PhysicalLocation[] getLocations() {
        // Only the first entry's location is returned, so getPrimaryLocation always resolves to
        // it.
        PhysicalLocation r = getFirstComponent().getLocation();
        return new PhysicalLocation[] { r };
    }

    public final void reset() {
        manager.reset();
    }

    public final ComponentStatus getStatus() {
        return manager.getStatus();
    }

    public boolean equals(Object o) {
        return ComponentIdentity.isEqual(this, o);
    }

    public int hashCode() {
        return ComponentIdentity.hash(this);
    }

    public String toString() {
        // Includes hashCode and getDescription, so it relies on ComponentIdentity and the first
        // entry.
        return "LogicalComponent@" + Integer.toHexString(hashCode())
                + " [" + name + ", " + getDescription(Link.DEFAULT) + ", " + getFirstComponent() + "]";
    }

    public int compareTo(Object o) {
        return ComponentIdentity.compare(this, o);
    }

    public final PhysicalLocation getPrimaryLocation() {
        return getLocations()[0];
    }

    public final void onUpdate(ChangeEvent4 event) {
        fireChanged();
    }

    public final void setParent(ParentNode parent) {
        this.parent = parent;
    }

    public final EditHost getParent() {
        return parent;
    }

    public final EditHost[] getChildren() {
        return new EditHost[0];
    }

    public void exportTo(ExportNodeBase destination) {
        NodeEntry device;
        // Card type is taken from the directory's entry at the primary location, or NONE when
        // there is none.
        CardType state = (device = indicatorLookup.getNodeValue(getPrimaryLocation())) != null ? device.getType() : CardType.NONE;
        destination.setCardType(state);
        indicatorLookup.getNodeEntry(getPrimaryLocation());
        destination.setLabel(getDisplayName());
        getPropertyValue();
        getStatus();
        getDisplayName();
        destination.setLocation(getPrimaryLocation());
        // The focused flag mirrors isAvailable.
        destination.setFocused(isAvailable());
    }

    public final String getDisplayName() {
        return getComponentName(getFirstComponent());
    }

    private NodeEntry getFirstComponent() {
        return components[0];
    }

    public final String getComponentName(NodeEntry component) {
        // Returns "Unknown" until the name table holds names.
        if (!nameTable.hasNames()) {
            return "Unknown";
        }
        return nameTable.lookup(component.getLocation()).name;
    }
}
