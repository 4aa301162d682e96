/*
 * Derives connection groups from a circuit list's wires. Wires that join the same pair of poles,
 * in either direction, form one group. Each group carries a severity taken from per-path result
 * lines. On activation it subscribes to the dependencies its params report, maps each connectable
 * to the result line configured for the path containing it, and builds the groups; deactivation
 * unsubscribes from those dependencies. Each refresh rebuilds the groups from the current wires
 * and notifies listeners, reusing the connectable-to-result map filled at activation.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConnectionGroups extends DerivedModel implements ConnectionGroupProvider
{
    private final CircuitList source;
    /**
     * Starts empty, so getGroups returns a zero-length array before the first build.
     */
    private ConnectionGroup[] groups;
    private static final ConfigKey groupKey;
    /**
     * Maps a connectable to the result line of its path. A connectable lying on several paths
     * keeps the line of the last path met.
     */
    private final Map resultByConnectable;
    public static final boolean assertionsDisabled;
    
    public ConnectionGroups(final Owner owner, final CircuitList source, final ModelLookup lookup, final LogicalComponentModel logicalComponentModel) {
        super(owner, lookup, logicalComponentModel, false);
        this.groups = new ConnectionGroup[0];
        this.resultByConnectable = new HashMap();
        this.source = source;
        this.registerKeys(this.source);
        this.listenTo((ModelListener2)this.source);
    }
    
    @Override
    public final void registerKeys(final KeyRegistry registry) {
        registry.register(new ConfigKey[] { ConnectionGroups.groupKey });
    }
    
    @Override
    public final void onActivate() {
        // Dependencies are subscribed before results are read, and results are collected before
        // groups are built, because createGroup reads the result map.
        this.updateStates();
        this.collectResults();
        this.rebuildGroups();
    }
    
    @Override
    public final void onDeactivate() {
        this.finishStates();
    }
    
    private void updateStates() {
        final ModelListener2[] dependencies = this.getParams().getDependencies();
        for (int i = 0; i < dependencies.length; ++i) {
            this.listenTo(dependencies[i]);
        }
    }
    
    private void finishStates() {
        final ModelListener2[] dependencies = this.getParams().getDependencies();
        for (int i = 0; i < dependencies.length; ++i) {
            this.stopListeningTo(dependencies[i]);
        }
    }
    
    private void collectResults() {
        this.resultByConnectable.clear();
        final Params params = this.getParams();
        final ModelElement[] elements = this.getElements();
        for (int i = 0; i < elements.length; ++i) {
            final ModelElement element;
            // Only path elements carry a result; other elements are skipped.
            if ((element = elements[i]) instanceof ConnectionPath) {
                this.mapPathToResult((ConnectionPath)element, (Line)params.get(ConnectionGroups.groupKey, element));
            }
        }
    }
    
    private void mapPathToResult(final ConnectionPath path, final ModelListener2 result) {
        // With assertions on, a missing or unavailable result throws. Otherwise the path is
        // skipped, and its connectables later count as Severity.none.
        if (result == null || !result.isAvailable()) {
            if (!ConnectionGroups.assertionsDisabled) {
                throw new AssertionError();
            }
            return;
        }
        final Connectable[] connectables = path.getConnectables();
        for (int i = 0; i < connectables.length; ++i) {
            this.resultByConnectable.put(connectables[i], result);
        }
    }
    
    public final ConnectionGroup[] getGroups() {
        return this.groups;
    }
    
    public final ConnectionGroup[] getGroupsFor(final Connectable connectable) {
        if (connectable == null) {
            return new ConnectionGroup[0];
        }
        final List<ConnectionGroup> list = new ArrayList<ConnectionGroup>();
        for (int i = 0; i < this.groups.length; ++i) {
            final ConnectionGroup group = this.groups[i];
            // Matches either pole with equals, so a group is returned whether the connectable is
            // its start or its end.
            if (connectable.equals(group.getStartPole()) || connectable.equals(group.getEndPole())) {
                list.add(group);
            }
        }
        return list.toArray(new ConnectionGroup[list.size()]);
    }
    
    @Override
    public final void refresh(final ChangeEvent4 changeEvent4) {
        this.rebuildGroups();
        this.notifyListeners();
    }
    
    private void rebuildGroups() {
        final Map map = new HashMap();
        final Wire[] wires = this.source.getWires();
        for (int i = 0; i < wires.length; ++i) {
            // Wires are bucketed by their unordered pole pair, so a wire from A to B and one from
            // B to A land in the same set.
            this.groupFor(wires[i], map).add(wires[i]);
        }
        final List list = new ArrayList();
        final Iterator iterator = map.values().iterator();
        while (iterator.hasNext()) {
            list.add(this.createGroup((Set)iterator.next()));
        }
        // Group order follows the hash map's iteration, not the order of the wires.
        this.groups = (ConnectionGroup[])list.toArray(new ConnectionGroup[0]);
    }
    
    private ConnectionGroup createGroup(final Set set) {
        final Wire[] array;
        // The group's poles come from whichever wire the set yields first. Every wire in the set
        // shares the pole pair, but start and end may be swapped relative to the other wires.
        if ((array = (Wire[])set.toArray(new Wire[0])) == null || array.length < 1) {
            if (!ConnectionGroups.assertionsDisabled) {
                throw new AssertionError();
            }
            return null;
        }
        else {
            final Connectable startPole;
            final Connectable endPole;
            final Severity resultFor;
            final Severity resultFor2;
            // The overall severity is the greater of the two pole severities by compareTo, and a
            // tie takes the end pole's. For example, start none and a higher end give the end's
            // severity. Both pole severities are also passed separately.
            return new ConnectionGroup(array, startPole = array[0].getStartPole(), endPole = array[0].getEndPole(), ((resultFor = this.resultFor(startPole)).compareTo(resultFor2 = this.resultFor(endPole)) > 0) ? resultFor : resultFor2, resultFor, resultFor2);
        }
    }
    
    private Severity resultFor(final Connectable connectable) {
        final Line line;
        // Connectables with no result, or with an unavailable one, count as Severity.none.
        if ((line = (Line)this.resultByConnectable.get(connectable)) == null || !line.isAvailable()) {
            return Severity.none;
        }
        return line.getSeverity();
    }
    
    private Set groupFor(final Wire wire, final Map map) {
        final Object keyOf = keyOf(wire);
        Set value;
        if (!map.containsKey(keyOf)) {
            value = new HashSet();
            map.put(keyOf, value);
        }
        else {
            value = (Set)map.get(keyOf);
        }
        return value;
    }
    
    // Wires between the same two poles share a key, whatever their direction.
    private static Object keyOf(final Wire wire) {
        // A set key compares by content regardless of order. A wire whose two poles are equal
        // gives a one-element key.
        final Set<Object> set = new HashSet<Object>();
        set.add(wire.getStartPole());
        set.add(wire.getEndPole());
        return set;
    }
    
    static {
        // Key of the alarm severity sensor result that collectResults reads for each path.
        groupKey = new ConfigKey(ComponentType.alarmSeveritySensor, ConfigName.result);
        assertionsDisabled = !ConnectionGroups.class.desiredAssertionStatus();
    }
}
