/*
 * Models a unit that can be paired with a partner for hot-standby protection. Its role (NONE,
 * PRIMARY or SECONDARY) drives the rest. setUnitRole checks the connection, stores the role and
 * aligns the protection type through syncProtection. It then enables or disables the partner menu
 * item, reloads data and pushes a new subtitle to every registered MainFrame. The partner address
 * is chosen by comparing both unit addresses with the configured one. Config changes refresh the
 * view and the subtitles, while unit status events refresh only the view.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class UnitProtectionModel extends StatefulModel
    implements PartnerUnit, CountdownModel
{

    public UnitProtectionModel(Context context, ConfigNode configNode, ProtectionSetting protection, UnitStatus unitStatus, DeviceSource connection)
    {
        // Starts with no role, and with no partner menu until attachPartner is called while
        // connected.
        super(context);
        unitRole = UnitRole.NONE;
        statusListeners = new HashSet();
        partnerPort = null;
        Preconditions.checkNotNull(configNode, protection, unitStatus, connection);
        this.configNode = configNode;
        this.protection = protection;
        this.unitStatus = unitStatus;
        this.connection = connection;
        // All three parts become sub-models, but only unitStatus is listened to, and
        // onStatusChanged filters events by that source.
        addSubModel((SubModel)this.protection);
        addSubModel(this.unitStatus);
        addSubModel((SubModel)this.connection);
        listenTo((EventSource)this.unitStatus);
        this.configNode.addListener(new Object() {

            public final void changed()
            {
                // The view is refreshed before the subtitles are rewritten from the current
                // address.
                updateFromBus(UnitProtectionModel.this);
                notifyListeners(UnitProtectionModel.this);
            }
        });
    }

    /**
     * Both sides report the NCC card type, so a RingNodeView built from this model shows the same
     * card icon east and west.
     */
    public final CardType getWestCard()
    {
        return CardType.NCC;
    }

    public final CardType getEastCard()
    {
        return CardType.NCC;
    }

    public final void attachPartner(MenuBuilder builder, PartnerUnit$AddressCallback callback)
    {
        // When disconnected, no menu item is added and partnerPort stays null, so later role
        // changes skip the menu.
        if(!isConnected())
        {
            return;
        } else
        {
            partnerPort = builder;
            partnerPort.addMenuItem("IDU Partner", MenuGroup.UNIT, new MenuCallback() {

                public final void execute(Object obj)
                {
                    // Choosing the item without a role fails an assertion when assertions are
                    // enabled and does nothing otherwise; with a role, the callback receives the
                    // partner address.
                    if(!UnitProtectionModel.hasRoleOf(UnitProtectionModel.this))
                    {
                        if(!$ASSERTIONS_OFF)
                            throw new AssertionError();
                        else
                            return;
                    } else
                    {
                        callback.accept(UnitProtectionModel.this.selectRemoteAddress());
                        return;
                    }
                }

                // True when assertions are disabled for UnitProtectionModel. It shares the outer
                // cachedClass.
                public static final boolean $ASSERTIONS_OFF = !(UnitProtectionModel.cachedClass == null ? 
                    (UnitProtectionModel.cachedClass = UnitProtectionModel.loadClass("unnamed.UnitProtectionModel")) : 
                        UnitProtectionModel.cachedClass).desiredAssertionStatus();

            }
, null);
            // Sets the new item's enabled state for the current role straight away.
            updatePartnerField();
            return;
        }
    }

    private void updatePartnerField()
    {
        if(partnerPort == null)
        {
            return;
        } else
        {
            partnerPort.setMenuItemEnabled("IDU Partner", hasRole());
            return;
        }
    }

    public final void onStatusChanged(Event event)
    {
        if(event.getSource() == unitStatus)
            refreshView();
    }

    public final void fillState(PartnerUnit$StateView ui)
    {
        ui.setConnected(isConnected());
        ui.setPaired(hasRole());
        // Protection, primary flag and addresses are filled only when a role is held, since
        // isPrimary asserts one.
        if(hasRole())
        {
            ui.setProtectionType(getCurrentProtection());
            ui.setPrimary(isPrimary());
            ui.setLocalAddress(configNode.getAddress());
            ui.setRemoteAddress(selectRemoteAddress());
        }
    }

    public final void setPrimary(boolean primary)
    {
        setUnitRole(primary ? UnitRole.PRIMARY : UnitRole.SECONDARY);
    }

    public final void clearUnit()
    {
        // Done here too because setUnitRole returns early when the role is already NONE, which
        // would skip syncProtection.
        if(protection.getType().isHotStandbyTributary())
            protection.setType(ProtectionType.nonProtected);
        setUnitRole(UnitRole.NONE);
    }

    public final void setProtectionType(ProtectionType type)
    {
        // Only the three hot-standby types listed pass, so nonProtected is refused here.
        Preconditions.checkArgument(type == ProtectionType.hotStandbyTributaryYCable || 
            type == ProtectionType.hotStandbyTributaryAlwaysOn ||
            type == ProtectionType.hotStandbyNonProtectedTributary, "Invalid Protection Type");
        if(!$ASSERTIONS_OFF && !hasRole())
        {
            throw new AssertionError();
        } else
        {
            // Compared before setType, so repeating the current type reloads nothing. Listeners
            // are not notified either way.
            boolean hasChanged = protection.getType() != type;
            protection.setType(type);
            refreshState(hasChanged, false, false);
            return;
        }
    }

    // The partner is whichever unit address is not this node's own; if neither is, the role decides.
    public final IPv4Address selectRemoteAddress()
    {
        IPv4Address local = configNode.getAddress();
        IPv4Address a = unitStatus.getPrimaryAddress();
        IPv4Address b = unitStatus.getSecondaryAddress();
        // For example, local L, primary L and secondary S returns S, and primary P with secondary
        // L returns P. When both are null, null is returned. Only when neither address matches L
        // does isPrimary, which asserts a role, decide.
        if(a == null || a.equals(local))
            return b;
        if(b == null || b.equals(local))
            return a;
        else
            return isPrimary() ? b : a;
    }

    public final boolean isUnitActive()
    {
        return hasRole();
    }

    public final void addStatusListener(MainFrame frame)
    {
        if(frame == null)
        {
            return;
        } else
        {
            // The set keeps one entry for a frame added twice. The frame gets the current subtitle
            // at once rather than at the next change.
            statusListeners.add(frame);
            frame.setSubtitle(describeUnit());
            return;
        }
    }

    public final boolean isConnected()
    {
        return connection.isConnected();
    }

    public final UnitRole getUnitRole()
    {
        return unitRole;
    }

    public final void setUnitRole(UnitRole role)
    {
        boolean hasChanged;
        // An unchanged role returns without checks, sync, menu update or notification.
        if(!(hasChanged = unitRole != role))
            return;
        // Validated before assignment, so a rejected role leaves the model untouched.
        validateRole(role);
        // Stored before syncProtection and updatePartnerField, which both read hasRole.
        unitRole = role;
        syncProtection();
        updatePartnerField();
        // Reloads with the reload flag set and rewrites every subtitle.
        refreshState(true, true, true);
    }

    private void validateRole(UnitRole newRole)
    {
        // Clearing the role is always allowed; any other role needs a live connection, or
        // IllegalStateException is thrown.
        if(!connection.isConnected() && newRole != UnitRole.NONE)
            throw new IllegalStateException();
        else
            return;
    }

    public final void load()
    {
        super.load();
        // Runs after the base load, so the protection type is checked against the role held in
        // memory.
        syncProtection();
    }

    /**
     * With a role, protection is never nonProtected and defaults to hotStandbyTributaryYCable.
     * Without a role, it is no unit protection type (a chassis pair keeps its own).
     */
    private void syncProtection()
    {
        if(hasRole() && protection.getType() == ProtectionType.nonProtected)
            protection.setType(ProtectionType.hotStandbyTributaryYCable);
        else
        if(!hasRole() && protection.getType().isHotStandbyTributary())
            protection.setType(ProtectionType.nonProtected);
    }

    private String describeUnit()
    {
        StringBuffer b;
        (b = new StringBuffer()).append(configNode.getAddress().format());
        // This gives the address text alone without a role, or followed by " Primary Unit" or "
        // Secondary Unit".
        if(hasRole())
            b.append(isPrimary() ? " Primary Unit" : " Secondary Unit");
        return b.toString();
    }

    private boolean hasRole()
    {
        return unitRole != UnitRole.NONE;
    }

    public final boolean isPrimary()
    {
        // Callers must hold a role; with assertions disabled, NONE yields false.
        if(!$ASSERTIONS_OFF && unitRole != UnitRole.PRIMARY && unitRole != UnitRole.SECONDARY)
            throw new AssertionError();
        else
            return unitRole == UnitRole.PRIMARY;
    }

    public final ProtectionType getCurrentProtection()
    {
        if(hasRole())
            return protection.getType();
        // Without a role, the stored type is asserted to be nonProtected, and nonProtected is
        // returned regardless.
        if(!$ASSERTIONS_OFF && protection.getType() != ProtectionType.nonProtected)
            throw new AssertionError();
        else
            return ProtectionType.nonProtected;
    }

    public final boolean isOnline()
    {
        return isConnected();
    }

    public final String getEastUnitName()
    {
        // Fixed names: the primary unit is shown on the east side and the secondary unit on the
        // west.
        return "Primary Unit";
    }

    public final String getWestUnitName()
    {
        return "Secondary Unit";
    }

    public final String getFirstUnitName()
    {
        return getEastUnitName();
    }

    public final String getSecondUnitName()
    {
        return getWestUnitName();
    }

    public final boolean hasTwoUnits()
    {
        return true;
    }

    public final boolean isSupported()
    {
        return true;
    }

    private void notifyStatusListeners()
    {
        String text = describeUnit();
        for(Iterator it = statusListeners.iterator(); it.hasNext();)
        {
            MainFrame listener = (MainFrame)it.next();
            listener.setSubtitle(text);
        }

    }

    private void refreshState(boolean hasChanged, boolean notifyListeners, boolean reload)
    {
        // reloadData runs only when something changed, and listeners are told only if the caller
        // also asks. setUnitRole passes true, true, true, while setProtectionType passes its own
        // change flag with false, false.
        if(hasChanged)
            reloadData(reload);
        if(hasChanged && notifyListeners)
            notifyStatusListeners();
    }

    /**
     * Static bridges used by the anonymous config listener and the menu callback.
     */
    public static void updateFromBus(UnitProtectionModel x0)
    {
        x0.refreshView();
    }

    public static void notifyListeners(UnitProtectionModel x0)
    {
        x0.notifyStatusListeners();
    }

    public static boolean hasRoleOf(UnitProtectionModel x0)
    {
        return x0.hasRole();
    }

    public static Class loadClass(String name)
    {
        try
        {
            try
            {
                return Class.forName(name);
            }
            catch(ClassNotFoundException e)
            {
                // ClassNotFoundException becomes NoClassDefFoundError with the original as its
                // cause; rethrow passes any throwable on unchecked.
                throw new NoClassDefFoundError().initCause(e);
            }
        }
        catch(Throwable thrown)
        {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

    private final ConfigNode configNode;

    private ProtectionSetting protection;

    private UnitStatus unitStatus;

    private final DeviceSource connection;

    private UnitRole unitRole;

    private final Set statusListeners;

    /**
     * The menu builder from attachPartner; it stays null if that call never happened or found the
     * unit disconnected.
     */
    private MenuBuilder partnerPort;

    /**
     * Caches the Class object so the assertion flag lookups here and in the menu callback load it
     * only once.
     */
    public static Class cachedClass;

    public static final boolean $ASSERTIONS_OFF;

    static 
    {
        // True when assertions are disabled for this class, which skips the assertion checks in
        // isPrimary, getCurrentProtection and setProtectionType.
        $ASSERTIONS_OFF = !(UnitProtectionModel.cachedClass == null ? 
            (UnitProtectionModel.cachedClass = loadClass("unnamed.UnitProtectionModel")) : UnitProtectionModel.cachedClass).desiredAssertionStatus();
    }

}
