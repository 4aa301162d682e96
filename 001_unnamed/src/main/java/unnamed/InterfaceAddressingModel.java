/*
 * Keeps addressing state for each interface (address, mask, enabled flag, duplex mode, policy) in
 * a map keyed by NetworkInterface, and keeps that map in step with the interfaces listed by the
 * InterfaceList it depends on. syncStates reconciles the map on reload and on change events. It
 * parks the states of interfaces that are no longer present by their id, so they can be handed
 * back if an interface with that id returns. Setters and bulk operations change an InterfaceState
 * and call reloadData(true) only when a value actually changed. The Ethernet interface supplies
 * defaults for new and missing interfaces. Bulk operations force the maintenance interface off and
 * into AUTO mode, and it gets a fallback address while it has none.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class InterfaceAddressingModel extends AbstractModel implements InterfaceAddressing {

/**
 * True when assertions are disabled for this class; it is computed once at class initialization,
 * and on first use fills classCache through classForName.
 */
public static final boolean assertionsDisabled = !(InterfaceAddressingModel.classCache == null ? InterfaceAddressingModel.classCache = InterfaceAddressingModel.classForName("unnamed.InterfaceAddressingModel") : InterfaceAddressingModel.classCache).desiredAssertionStatus();

// Address reported for the maintenance interface while it has no address of its own
private static final IpAddress defaultAddress = IpAddress.fromString("192.168.255.225");

/**
 * Current state per interface; reads go through getState, which rejects interfaces not in the map,
 * and several methods walk it under the object's lock.
 */
private final Map states = new HashMap();

/**
 * States of interfaces that dropped out of the source, keyed by interface id, so that createState
 * can hand the same settings back when that id reappears; only clearRemoved empties it.
 */
private final Map removedStates = new HashMap();

private final InterfaceList source;

private boolean active;

private AddressingConfig config;

private boolean dirty;

/**
 * Registers the interface list as a dependency, adds it (cast to ModelListener2) as a listener and
 * clears autoReload; the state map stays empty until reload or onChange runs syncStates.
 */
public InterfaceAddressingModel(Owner owner, InterfaceList config)
{
    super(owner);
    dirty = false;
    Preconditions.check(config);
    this.source = config;
    addDependency(this.source);
    addListener((ModelListener2) this.source);
    autoReload = false;
}

/**
 * Each getter here reads one field of the interface's state and throws IllegalArgumentException
 * through getState when the interface is not addressed.
 */
public final IpAddress getAddress(NetworkInterface ix)
{
    return getState(ix).address;
}

public final IpAddress getMask(NetworkInterface ix)
{
    return getState(ix).mask;
}

public final boolean isEnabled(NetworkInterface ix)
{
    return getState(ix).enabled;
}

public final DuplexMode getDuplex(NetworkInterface ix)
{
    return getState(ix).mode;
}

public final Policy getPolicy(NetworkInterface ix)
{
    return getState(ix).policy;
}

/**
 * Returns the stored config only while setActive(true) is in force and at least one interface is
 * enabled; in every other case a fresh AddressingConfig comes back.
 */
public final AddressingConfig getConfig()
{
    if (anyEnabled() && isActive3())
        return config;
    else
        return new AddressingConfig();
}

public final void setConfig(AddressingConfig config)
{
    // A null stored config is always replaced; an equal config is ignored so that no reload is
    // triggered.
    if (this.config == null || !this.config.equals(config))
    {
        this.config = config;
        reloadData(true);
    }
}

public final boolean isActive3()
{
    if (active && anyEnabled())
        return true;
    else
        return false;
}

/**
 * Each single-interface setter compares first and calls reloadData(true) only on a real change, so
 * repeating an identical call does not reload.
 */
public final void setAddress(NetworkInterface ix, IpAddress ip_3)
{
    if (!getState(ix).address.equals(ip_3))
    {
        getState(ix).setAddress(ip_3);
        reloadData(true);
    }
}

public final void setMask(NetworkInterface ix, IpAddress ip_3)
{
    if (!getState(ix).mask.equals(ip_3))
    {
        getState(ix).setMask(ip_3);
        reloadData(true);
    }
}

public final void setEnabled(NetworkInterface ix, boolean b)
{
    // Parsed as (!enabled) == b, which is true exactly when the stored flag differs from b.
    if (!getState(ix).enabled == b)
    {
        getState(ix).enabled = b;
        reloadData(true);
    }
}

public final void setDuplex(NetworkInterface ix, DuplexMode mode)
{
    if (!getState(ix).mode.equals(mode))
    {
        getState(ix).setMode(mode);
        reloadData(true);
    }
}

public final void setPolicy(NetworkInterface ix, Policy policy)
{
    // Policy changes are accepted only for the Ethernet interface; for any other type the call is
    // ignored without error.
    if (!getState(ix).policy.equals(policy) && ix.getType().equals(InterfaceType.ethernet))
    {
        getState(ix).setPolicy(policy);
        reloadData(true);
    }
}

public final boolean allPolicyDefault()
{
    // Only non-Ethernet interfaces are checked: the method returns false as soon as one has a
    // policy other than NONE, and true when no interface is addressed.
    NetworkInterface ais[] = getAllInterfaces();
    for (int i = 0; i < ais.length; i++)
        if (!ais[i].getType().equals(InterfaceType.ethernet) && !getPolicy(ais[i]).equals(Policy.NONE))
            return false;

    return true;
}

public final boolean getDirty()
{
    return dirty;
}

public final void setActive(boolean b)
{
    if (active != b)
    {
        active = b;
        reloadData(true);
    }
}

public final synchronized NetworkInterface findByAddress(IpAddress ip_3)
{
    Preconditions.check(ip_3);
    NetworkInterface ix;
    for (Iterator iterator = states.keySet().iterator(); iterator.hasNext();)
    {
        ix = (NetworkInterface) iterator.next();
        if (matchesAddress(ip_3, ix))
            return ix;
    }

    return null;
}

public final IpAddress getEffectiveAddress(NetworkInterface ix)
{
    Preconditions.check(ix);
    IpAddress ip_3;
    if ((ip_3 = resolveAddress(ix, getAddress(ix))) == null)
        throw new IllegalArgumentException();
    else
        return ip_3;
}

/**
 * Valid means every addressed interface type agrees on one enabled value and the maintenance
 * interface is disabled; getByType throws IllegalArgumentException if no maintenance interface is
 * addressed.
 */
public final boolean isAddressingValid()
{
    if (!allEnabledAs(true) && !allEnabledAs(false) || isEnabled(getByType(InterfaceType.maintenance)))
        return false;
    else
        return true;
}

public final NetworkInterface getByType(InterfaceType interfaceType)
{
    NetworkInterface ix;
    if ((ix = findByType(interfaceType)) == null)
        throw new IllegalArgumentException((new StringBuffer()).append("Interface type ").append(interfaceType).append(" is unknown!").toString());
    else
        return ix;
}

/**
 * Returns the first key of the given type in HashMap order, comparing types by identity, or null.
 */
private synchronized NetworkInterface findByType(InterfaceType interfaceType)
{
    NetworkInterface ix;
    for (Iterator iterator = states.keySet().iterator(); iterator.hasNext();)
    {
        ix = (NetworkInterface) iterator.next();
        if (ix.getType() == interfaceType)
            return ix;
    }

    return null;
}

/**
 * In a valid model all interfaces share one enabled value, so the Ethernet flag stands for all of
 * them; throws IllegalStateException otherwise.
 */
public final boolean isPrimaryEnabled()
{
    if (!isAddressingValid())
        throw new IllegalStateException();
    else
        return isEnabled(getByType(InterfaceType.ethernet));
}

/**
 * Writes the flags directly instead of calling setEnabled, so the whole batch causes at most one
 * reload.
 */
public final void setAllEnabled(boolean flag)
{
    boolean flag1 = false;
    NetworkInterface ix;
    for (Iterator iterator = states.keySet().iterator(); iterator.hasNext();)
    {
        ix = (NetworkInterface) iterator.next();
        InterfaceState k1 = getState(ix);
        // The maintenance interface is switched off whatever flag is requested.
        if (ix.getType() == InterfaceType.maintenance)
        {
            if (k1.enabled)
            {
                k1.enabled = false;
                flag1 = true;
            }
        } else
        if (k1.enabled != flag)
        {
            k1.enabled = flag;
            flag1 = true;
        }
    }

    if (flag1)
        reloadData(true);
}

public final boolean isModeValid()
{
    // Valid means every addressed type shares one of the three modes and the maintenance interface
    // is in AUTO.
    if (!allModeIs(DuplexMode.AUTO) && !allModeIs(DuplexMode.FULL) && !allModeIs(DuplexMode.HALF) || getDuplex(getByType(InterfaceType.maintenance)) != DuplexMode.AUTO)
        return false;
    else
        return true;
}

public final DuplexMode getPrimaryMode()
{
    if (!isModeValid())
        throw new IllegalStateException();
    else
        return getDuplex(getByType(InterfaceType.ethernet));
}

/**
 * Same pattern as setAllEnabled: maintenance is forced to AUTO, every other interface takes the
 * requested mode, and a single reload follows any change.
 */
public final void setAllMode(DuplexMode mode)
{
    boolean flag = false;
    NetworkInterface ix;
    for (Iterator iterator = states.keySet().iterator(); iterator.hasNext();)
    {
        ix = (NetworkInterface) iterator.next();
        InterfaceState k1 = getState(ix);
        if (ix.getType() == InterfaceType.maintenance)
        {
            if (k1.mode != DuplexMode.AUTO)
            {
                k1.setMode(DuplexMode.AUTO);
                flag = true;
            }
        } else
        if (k1.mode != mode)
        {
            k1.setMode(mode);
            flag = true;
        }
    }

    if (flag)
        reloadData(true);
}

/**
 * Checks one interface per type, the first that findByType returns; types with no addressed
 * interface are skipped, so an empty map gives true.
 */
private boolean allEnabledAs(boolean flag)
{
    InterfaceType ainterfaceType[] = InterfaceType.allValues();
    for (int i = 0; i < ainterfaceType.length; i++)
    {
        NetworkInterface ix;
        if ((ix = findByType(ainterfaceType[i])) != null && isEnabled(ix) != flag)
            return false;
    }

    return true;
}

/**
 * Same walk as allEnabledAs, comparing duplex modes by identity.
 */
private boolean allModeIs(DuplexMode mode)
{
    InterfaceType ainterfaceType[] = InterfaceType.allValues();
    for (int i = 0; i < ainterfaceType.length; i++)
    {
        NetworkInterface ix;
        if ((ix = findByType(ainterfaceType[i])) != null && getDuplex(ix) != mode)
            return false;
    }

    return true;
}

private IpAddress resolveAddress(NetworkInterface ix, IpAddress ip_3)
{
    // Null stays null so that getEffectiveAddress can reject it; otherwise the maintenance
    // fallback replaces 0.0.0.0.
    if (ip_3 == null)
        return null;
    IpAddress ip_31;
    if ((ip_31 = defaultAddressFor(ix, ip_3)) != null)
        return ip_31;
    else
        return ip_3;
}

private boolean matchesAddress(IpAddress ip_3, NetworkInterface ix)
{
    IpAddress ip_31 = getAddress(ix);
    if (!ip_3.equals(ip_31) && !ip_3.equals(defaultAddressFor(ix, ip_31)))
        return false;
    else
        return true;
}

/**
 * When the source list has an interface of the entry's type, that interface's state is replaced by
 * one built from the entry and null is returned, with no reload requested. Otherwise the entry is
 * only checked against the defaults, and a message may come back.
 */
public final String applyDefinition(InterfaceEntry p6)
{
    Preconditions.check(p6);
    InterfaceType t = p6.type;
    NetworkInterface ix;
    if ((ix = source.find(t)) == null)
    {
        return validateDefinition(p6);
    } else
    {
        final InterfaceState k1 = new InterfaceState(ix, p6.address, p6.mask, p6.enabled, p6.mode, p6.policy);
        synchronized (this)
        {
            states.put(k1.iface, k1);
        }
        return null;
    }
}

private String validateDefinition(InterfaceEntry p7)
{
    // Checked first because the default getters throw when no Ethernet interface is addressed.
    if (findByType(InterfaceType.ethernet) == null)
        return defaultsMessage(p7);
    // The entry must be unaddressed and match Ethernet's enabled flag and mode; policy is not
    // compared.
    if (!isUnaddressed(p7) || hasWrongEnable(p7) || hasWrongMode(p7))
        return unknownMessage(p7);
    else
        return null;
}

private boolean hasWrongMode(InterfaceEntry p1)
{
    if (!p1.mode.equals(getDefaultMode()))
        return true;
    else
        return false;
}

private boolean hasWrongEnable(InterfaceEntry p2)
{
    if (!p2.enabled == getDefaultEnabled())
        return true;
    else
        return false;
}

private static String defaultsMessage(InterfaceEntry p1)
{
    return (new StringBuffer()).append("Interface ").append(p1.type).append(" defaults incorrect").toString();
}

private static String unknownMessage(InterfaceEntry p1)
{
    return (new StringBuffer()).append("Interface ").append(p1.type).append(" unknown; set to defaults").toString();
}

private static boolean isUnaddressed(InterfaceEntry p2)
{
    return p2.address.equals(IpAddress.fromString("0.0.0.0"));
}

/**
 * Drops every current state but leaves removedStates as it is.
 */
public final synchronized void clearStates()
{
    states.clear();
}

/**
 * A change in the interface list resyncs the states first, then requests a reload.
 */
public final void onChange(Event event)
{
    syncStates();
    reloadData(true);
}

public final void reload()
{
    super.reload();
    syncStates();
}

public final void clearRemoved()
{
    removedStates.clear();
    super.clearRemoved();
}

/**
 * Returns a sorted snapshot that callers can walk while states changes; Collections.sort needs the
 * interfaces to be mutually Comparable, or it throws ClassCastException.
 */
public final synchronized NetworkInterface[] getAllInterfaces()
{
    List list = new ArrayList(states.keySet());
    Collections.sort(list);
    return (NetworkInterface[]) list.toArray(new NetworkInterface[0]);
}

/**
 * Parks absent interfaces before adding new ones, so that createState in the second loop can find
 * states parked just now; iterator.remove drops entries mid-loop without a
 * ConcurrentModificationException.
 */
private synchronized void syncStates()
{
    for (Iterator iterator = states.keySet().iterator(); iterator.hasNext();)
    {
        NetworkInterface ix = (NetworkInterface) iterator.next();
        if (!ix.isPresent())
        {
            removedStates.put(ix.getId(), getState(ix));
            iterator.remove();
        }
    }

    NetworkInterface ais[] = source.getInterfaces();
    for (int i = 0; i < ais.length; i++)
    {
        NetworkInterface ix = ais[i];
        if (!states.containsKey(ix))
        {
            final InterfaceState k1 = createState(ix);
            states.put(ix, k1);
        }
    }

}

private InterfaceState createState(final NetworkInterface ix)
{
	final InterfaceState k1;
    if (removedStates.containsKey(ix.getId()))
    {
        k1 = (InterfaceState) removedStates.get(ix.getId());
        InterfaceState.restore(ix);
    } else
    {
        final boolean hasEthernet = findByType(InterfaceType.ethernet) != null;
        k1 = new InterfaceState(ix, IpAddress.fromString("0.0.0.0"), IpAddress.fromString("255.255.255.255"), 
        		hasEthernet ? getDefaultEnabled() : false, hasEthernet ? getDefaultMode() : DuplexMode.AUTO, hasEthernet ? getDefaultPolicy() : Policy.NONE);
    }
    return k1;
}

/**
 * The three default getters copy Ethernet's current values and throw IllegalArgumentException when
 * no Ethernet interface is addressed.
 */
private Policy getDefaultPolicy()
{
    return getPolicy(getByType(InterfaceType.ethernet));
}

private DuplexMode getDefaultMode()
{
    return getDuplex(getByType(InterfaceType.ethernet));
}

private boolean getDefaultEnabled()
{
    return isEnabled(getByType(InterfaceType.ethernet));
}

/**
 * Builds a new array on every call, so callers can change it freely.
 */
public static DuplexMode[] allModes()
{
    return (new DuplexMode[] {
        DuplexMode.AUTO, DuplexMode.FULL, DuplexMode.HALF
    });
}

public final InterfaceEntry[] getDefinitions()
{
    final List list = new ArrayList();
    // Rows 1 through 18 give eighteen entries, one per type that InterfaceType.fromRow returns.
    for (int i = 1; i < 19; i++)
        list.add(buildDefinition(InterfaceType.fromRow(i)));

    return (InterfaceEntry[]) list.toArray(new InterfaceEntry[list.size()]);
}

private InterfaceEntry buildDefinition(InterfaceType interfaceType)
{
    NetworkInterface ix;
    if ((ix = findByType(interfaceType)) == null)
        return new InterfaceEntry(interfaceType, IpAddress.fromString("0.0.0.0"), IpAddress.fromString("255.255.255.255"), getDefaultEnabled(), getDefaultMode(), getDefaultPolicy());
    else
        return new InterfaceEntry(interfaceType, getAddress(ix), getMask(ix), isEnabled(ix), getDuplex(ix), getPolicy(ix));
}

private static IpAddress defaultAddressFor(NetworkInterface ix, IpAddress ip_3)
{
    if (!assertionsDisabled && ix == null)
        throw new AssertionError();
    IpAddress ip_31 = null;
    if (ix.getType() == InterfaceType.maintenance && (ip_3 == null || ip_3.equals(IpAddress.fromString("0.0.0.0"))))
        ip_31 = defaultAddress;
    return ip_31;
}

/**
 * Throws IllegalArgumentException, listing all addressed interfaces, when ix is not in states.
 */
private synchronized InterfaceState getState(NetworkInterface ix)
{
    Preconditions.check(ix);
    if (!states.containsKey(ix))
    	throw new IllegalArgumentException((new StringBuffer()).append("InterfaceType ").append(ix).append(" is not addressed.  Addressed interfaces are: ").append(states.keySet()).toString());
    else
        return (InterfaceState) states.get(ix);
}

public final boolean isUnnumbered(NetworkInterface ix)
{
    Preconditions.check(ix);
    InterfaceState k1 = getState(ix);
    return IpAddress.ANY_ADDRESS.equals(k1.address);
}

public final boolean anyEnabled()
{
    NetworkInterface ais[] = getAllInterfaces();
    for (int i = 0; i < ais.length; i++)
        if (isEnabled(ais[i]))
            return true;

    return false;
}

/**
 * Emits one entry per state in HashMap order, carrying only type, address and mask; getByType
 * throws first when no Ethernet interface is addressed.
 */
public final DefinitionList toDefinitions()
{
	final DefinitionList ifList;
    final InterfaceState ethState = (InterfaceState) states.get(getByType(InterfaceType.ethernet));
    ifList = new DefinitionList();
    for (Iterator iterator = states.values().iterator(); iterator.hasNext();)
    {
    	final InterfaceState k1 = (InterfaceState) iterator.next();
        // Unnumbered interfaces borrow the Ethernet port's address and mask
        if (isUnnumbered(k1.iface))
        {
            ifList.add(new InterfaceEntry(k1.iface.getType(), ethState.address, ethState.mask));
            continue;
        }
        ifList.add(new InterfaceEntry(k1.iface.getType(), k1.address, k1.mask));
    }

    return ifList;
}

/**
 * Resets a non-Ethernet interface to the unaddressed values and refuses Ethernet with
 * IllegalArgumentException. The five setters run between setUpdating(true) and setUpdating(false),
 * and each still calls reloadData(true) when its value changes.
 */
public final void setUnnumbered(NetworkInterface ix)
{
    if (ix.getType() == InterfaceType.ethernet)
    {
        throw new IllegalArgumentException("The Ethernet port can not be unnumbered.");
    } else
    {
        setUpdating(true);
        setAddress(ix, IpAddress.fromString("0.0.0.0"));
        setMask(ix, IpAddress.fromString("255.255.255.255"));
        setEnabled(ix, false);
        setDuplex(ix, DuplexMode.AUTO);
        setPolicy(ix, Policy.NONE);
        setUpdating(false);
        return;
    }
}

public static Class classCache;

/**
 * Loads a class by name and turns a ClassNotFoundException into a NoClassDefFoundError that keeps
 * the original as its cause.
 */
public static Class classForName(String p0) {
	try {
		return Class.forName(p0);
	} catch (ClassNotFoundException cnfe) {
		throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfe);
	}
}

}
