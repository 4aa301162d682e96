/*
 * Reads static routes from a configuration link into a route table, then writes back the
 * difference between the table and what was last read. Each read row passes onStart and onFinish,
 * which parse it and add it both to loadedRoutes and to the table. A write pass starts with
 * buildReadRequest, which fixes the stale and valid counts, and each buildWriteRequest emits the
 * next route. After the last route, the table is copied into loadedRoutes and the task finishes.
 * rebuildLists derives the stale and valid lists from the table and loadedRoutes on every access.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the static routes.
 * Reads the static routes into an underlying route list and
 * provides access to the routes organized into stale and valid
 * lists.
 */
public class StaticRoutes extends TransactionalTask {
    /**
     * Row address for the four entries that addProperties adds; prepare uses zeroed parts, while
     * commit and revert use default ones.
     */
    private Address routeData;
    /**
     * Position in the write pass: the stale routes come first, then the valid ones.
     */
    private int index;
    /**
     * Fixed by buildReadRequest so the index ranges stay the same for the whole pass.
     */
    private int validCount;
    private int staleCount;
    /**
     * Routes as last read, or as copied from the table after a completed pass; rebuildLists
     * compares the table against this list.
     */
    private final List loadedRoutes = new ArrayList();
    private final ArrayList validRoutes = new ArrayList();
    private final List staleRoutes = new ArrayList();
    private RouteTableModel table = null;
    private boolean upgraded = false;

    public StaticRoutes(String key, ConfigNode entity, ConfigLink link,
                        RouteTableModel rtModel) {
        super(key, entity, link);
        Preconditions.checkNotNull(rtModel);
        this.table = rtModel;
    }

    /**
     * Both lists are emptied so that the rows this read delivers rebuild them from scratch.
     */
    public final void prepare(Transaction frame) {
        // Clear routes before performing read.
        loadedRoutes.clear();
        table.clear();

        setMode(0);
        setSelectedIndexes(new int[]{33});
        routeData =
                new Address(new IpAddressPart(new byte[]{0, 0, 0, 0}),
                        new IpAddressPart(new byte[]{0, 0, 0, 0}),
                        new IntegerPart(0),
                        new IpAddressPart(new byte[]{0, 0, 0, 0}));
        addProperties(frame);
    }

    public final void onStart(Object[] result) {
        // Check data in the interface property.
        IntegerDataObject ia = (IntegerDataObject) result[2];
        // A row is dropped before parsing when neither the current nor the legacy row form accepts
        // its interface value.
        if (!isSupportedFormat(ia)) {
            return;
        }
        onFinish(result);
    }

    /**
     * @param ia
     * @return true if ia contains a format supported by this object.
     */
    private static boolean isSupportedFormat(IntegerDataObject ia) {
        // Accepts a value if either InterfaceType lookup accepts it, trying the current form
        // first.
        try {
            InterfaceType.fromRowNumber(ia.value);
            return true;
        } catch (IllegalArgumentException e) {
            try {
                InterfaceType.fromRow(ia.value);
                return true;
            } catch (IllegalArgumentException e1) {
                return false;
            }
        }
    }

    /**
     * Commit and revert add the same four entries as prepare; only commit sets mode 2 and clears
     * the selected indexes.
     */
    public final void buildCommitRequest(Transaction frame) {
        // Commit.
        setMode(2);
        setSelectedIndexes(new int[0]);
        routeData =
                new Address(new IpAddressPart(),
                        new IpAddressPart(),
                        new IntegerPart(),
                        new IpAddressPart());
        addProperties(frame);
    }

    public final void buildRevertRequest(Transaction frame) {
        // Revert.
        routeData =
                new Address(new IpAddressPart(),
                        new IpAddressPart(),
                        new IntegerPart(),
                        new IpAddressPart());
        addProperties(frame);
    }

    private void addProperties(Transaction frame) {
        frame.addEntry(new OctetStringValue(getPreviewKey(), CapabilityCode.routeDest, routeData));
        frame.addEntry(new OctetStringValue(getPreviewKey(), CapabilityCode.routeMask, routeData));
        frame.addEntry(new IntegerDataObject(getPreviewKey(), CapabilityCode.routeIfIndex, routeData));
        frame.addEntry(new OctetStringValue(getPreviewKey(), CapabilityCode.routeNextHop, routeData));
    }

    public final void buildReadRequest(Transaction frame) {
        // Restarts the pass at index 0; the stale and valid counts are then fixed for every later
        // buildWriteRequest.
        index = 0;


        // Reset route counts.
        rebuildLists();
        validCount = getValidCount();
        staleCount = getStaleCount();

        emitRoute(frame);
    }

    public final void buildWriteRequest(Transaction frame) {
        index += 1;
        emitRoute(frame);
    }

    private void emitRoute(Transaction frame) {
        // The index range decides what is emitted. With 2 stale and 3 valid routes, indexes 0 and
        // 1 remove stale routes, 2 to 4 write valid routes 0 to 2, and index 5 ends the pass.
        if (index < staleCount) {

            // Remove the entry of a stale route.
            final StaticRoute staleRoute = getStaleRoute(index);
            Address addr =
                    new Address(new IpAddressPart(staleRoute.destination.toBytes()),
                            new IpAddressPart(staleRoute.netmask.toBytes()),
                            new IntegerPart(0),
                            new IpAddressPart(staleRoute.gateway.toBytes()));
            IntegerDataObject prop =
                    new IntegerDataObject(getKey(), CapabilityCode.routeStatus, addr);
            // A stale route is sent as a status entry with value 6 under getKey rather than the
            // preview key.
            prop.value = 6;
            frame.addEntry(prop);
            return;
        }
        if (index < staleCount + validCount) {
            // Write the entry of a valid route.
            final StaticRoute validRoute = getValidRoute(index - staleCount);
            Address addr =
                    new Address(new IpAddressPart(validRoute.destination.toBytes()),
                            new IpAddressPart(validRoute.netmask.toBytes()),
                            new IntegerPart(0),
                            new IpAddressPart(validRoute.gateway.toBytes()));
            IntegerDataObject prop =
                    new IntegerDataObject(getKey(), CapabilityCode.routeIfIndex, addr);
            // rebuildLists puts only routes with a known interface into the valid list, so the
            // code sent here comes from a real interface.
            assert validRoute.iface != InterfaceType.unknownInterface;
            prop.value = validRoute.iface.code;
            frame.addEntry(prop);
            return;
        }
        // loadedRoutes now equals the table, so rebuildLists finds no differences until the table
        // changes.
        refreshRoutes();
        finish();
    }

    /**
     * Copy the working table to the route value list.
     */
    private void refreshRoutes() {
        loadedRoutes.clear();
        for (int i = 0; i < table.getActiveCount(); ++i) {
            loadedRoutes.add(routeAt(i));
        }
    }

    /**
     * Returns the route at a table index.
     *
     * @param i table index
     * @return StaticRoute for a table index.
     */
    private StaticRoute routeAt(int i) {
        return table.getActiveRoute(i);
    }

    public final void onFinish(Object[] results) {
        // Set only for a row in the legacy interface form, so that the loaded copy keeps the
        // unknown interface.
        InterfaceType oldIfType = null;

        final OctetStringValue destValue = (OctetStringValue) results[0];
        IPv4Address dest;
        try {
            dest = IPv4Address.fromBytes(destValue.data);
        } catch (Exception e) {
            dest = IPv4Address.fromString("0.0.0.0");
            logChange("Static Route " + 0 + " IP Address",
                    "Unknown (" + destValue.toString() + ")",
                    dest.toString());
        }

        // Get netmask
        final OctetStringValue maskValue = (OctetStringValue) results[1];
        IPv4Address mask;
        try {
            mask = new IPv4Address(maskValue.data);
        } catch (Exception e) {
            mask = new IPv4Address("255.255.255.255");
            logChange("Static Route " + 0 + " Subnet Mask",
                    "Unknown (" + maskValue.toString() + ")",
                    mask.toString());
        }

        // Get interface type
        InterfaceType ifType;
        final IntegerDataObject ifValue = (IntegerDataObject) results[2];
        try {
            // The current row-number form is tried first, then the legacy row form; if both fail,
            // ethernet is used.
            ifType = InterfaceType.fromRowNumber(ifValue.value);
        } catch (IllegalArgumentException e) {
            // The loaded route keeps the unknown interface.
            oldIfType = InterfaceType.unknownInterface;
            // Try to interpret as an ifTable row number.
            ifType = fromLegacyRow(ifValue);
            if (ifType != null) {
                // Upgrade to the current version.
                if (!upgraded) {
                    addMessage("Static routes upgraded to latest format");
                    upgraded = true;
                }
            } else {
                InterfaceType replaceIfType = InterfaceType.ethernet;
                logChange("Static Route " + 0 + " Interface",
                        "Unknown (" + ifValue + ")",
                        replaceIfType.toString());
                ifType = replaceIfType;
                // The replacement is recorded as loaded, so it is not handled like a legacy route.
                oldIfType = null;
            }

        }

        // Get gateway
        final OctetStringValue gwValue = (OctetStringValue) results[3];
        IPv4Address gw;
        try {
            gw = IPv4Address.fromBytes(gwValue.data);
        } catch (Exception e) {
            gw = IPv4Address.fromString("0.0.0.0");
            logChange("Static Route " + 0 + " Next Hop",
                    "Unknown (" + gwValue.toString() + ")",
                    gw.toString());
        }

        final StaticRoute route = new StaticRoute(dest, mask, ifType, gw);
        // The table always receives the parsed interface, while only loadedRoutes keeps the old
        // one, and loadedRoutes is what rebuildLists compares the table against.
        if (oldIfType != null) {
            // Record the route under its old interface so that it is
            // treated as stale and written again.
            final StaticRoute oldVersion =
                    new StaticRoute(dest, mask, oldIfType, gw);
            loadedRoutes.add(oldVersion);
        } else {
            loadedRoutes.add(route);
        }


        // A rejected route stays in loadedRoutes but is left out of the table, so rebuildLists
        // lists it as stale unless an equal route is in the table.
        if (!table.addRoute(dest, mask, ifType, gw)) {
            addMessage("Static Route "
                    + 0 + " has an invalid interface ("
                    + ifType
                    + ") and is being ignored.");
        }

    }

    /**
     * Returns null instead of throwing when the legacy form also rejects the value.
     */
    private static InterfaceType fromLegacyRow(final IntegerDataObject ifValue) {
        try {
            return InterfaceType.fromRow(ifValue.value);
        } catch (Exception e) {
            return null;
        }
    }

    public final void onCancel() {
    }

    /**
     * Each getter rebuilds the lists first, so counts and items match the table at the moment of
     * the call.
     */
    public final int getStaleCount() {
        rebuildLists();
        return staleRoutes.size();
    }

    public final StaticRoute getStaleRoute(int i) {
        rebuildLists();
        // An index at or past the count throws IllegalArgumentException; a negative one fails in
        // List.get.
        if (i >= getStaleCount()) throw new IllegalArgumentException();
        return (StaticRoute) staleRoutes.get(i);
    }

    public final int getValidCount() {
        rebuildLists();
        return validRoutes.size();
    }

    public final StaticRoute getValidRoute(int i) {
        rebuildLists();
        if (i >= getValidCount()) throw new IllegalArgumentException();
        return (StaticRoute) validRoutes.get(i);
    }

    /**
     * Valid means table routes with a known interface minus loaded routes, the new or changed ones
     * to write. Stale means loaded routes not among those table routes, the ones to remove. Both
     * differences compare by equals. Loaded {A, B} and table {B, C} give valid {C} and stale {A}.
     */
    private synchronized void rebuildLists() {
        // Rebuild valid routes.
        List valids = new ArrayList();
        final int count = table.getActiveCount();
        for (int i = 0; i < count; ++i) {
            final StaticRoute route = routeAt(i);
            if (route.iface != InterfaceType.unknownInterface) {
                valids.add(route);
            }
        }
        validRoutes.clear();
        validRoutes.addAll(valids);
        validRoutes.removeAll(loadedRoutes);
        // Rebuild stale routes.
        staleRoutes.clear();
        staleRoutes.addAll(loadedRoutes);
        staleRoutes.removeAll(valids);
    }

}
