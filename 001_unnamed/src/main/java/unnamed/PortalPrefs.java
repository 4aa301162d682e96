package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * Preferences state.
 */
public final class PortalPrefs {

    /**
     * Created lazily on first use. No lock guards this field.
     */
    private static PortalPrefs instance;
    private static final ListenerList listeners = new ListenerList();

    private boolean engOduIsAlwaysReady = false;

    /**
     * Create the preferences
     */
    private PortalPrefs() {
        restoreState();
    }

    /**
     * The in-memory value is kept for this run while the stored flag is reset, so a stored true
     * takes effect for one launch only.
     */
    private void restoreState() {
        engOduIsAlwaysReady = prefs().getBoolean("EngOduIsAlwaysReady", false);
        // force the stored flag back to false once it has been read
        prefs().putBoolean("EngOduIsAlwaysReady", false);
    }

    /**
     * The first call reads and clears the stored flag, so that happens at first use and not when
     * the class loads.
     */
    private static PortalPrefs getInstance() {
        if (instance == null) {
            instance = new PortalPrefs();
        }
        return instance;
    }

    /**
     * Get the preferences.
     * @return the preferences.
     */
    private static Preferences prefs() {
        // An absolute path under the user root, resolved again on every call.
        return Preferences.userRoot().node("/com/stratexnet/portal/prefs");
    }

    /**
     * Get a preference value by key.
     * @param pref key
     * @return the preference value or null
     */
    public static String getValue(PreferenceKey pref) {
        return prefs().get(pref.key, null);
    }

    /**
     * Get a preference value by key with a default
     * @param pref key
     * @param def default value
     * @return the preference value or the default
     */
    public static String getValue(PreferenceKey pref, String def) {
        return prefs().get(pref.key, def);
    }

    /**
     * Set a preference value by key.
     * @param pref key
     * @param value value to set
     */
    public static void setValue(final PreferenceKey pref, final String value) {
        // Preferences.put rejects a null value. Listeners are told only after the write succeeds.
        prefs().put(pref.key, value);
        notifyChanged(pref);
    }

    /**
     * Get the engOduIsAlwaysReady value.
     * @return value of engOduIsAlwaysReady
     */
    public static boolean isEngOduIsAlwaysReady() {
        return getInstance().engOduIsAlwaysReady;
    }

    /**
     * Get the debug menu flag status.
     * @return true if the flag is on
     */
    public static boolean isDebugMenuEnabled() {
        return isFlag(PreferenceKey.DebugMenu);
    }

    /**
     * Get the distinct values of the ordered preferences in precedence order.
     * @return set of distinct values in precedence order
     */
    public static Iterator distinctValues() {
        // Unset keys and repeated values are skipped, and the first occurrence wins. For example,
        // A, B, A, unset, C gives A, B, C.
        List set = new ArrayList();
        for (int i = 0; i < PreferenceKey.RecentIpAddresses.length; ++i) {
            String value;
            if ((value = getValue(PreferenceKey.RecentIpAddresses[i])) != null && !(set.contains(value))) {
                set.add(value);
            }
        }
        return Collections.unmodifiableList(set).iterator();
    }

    /**
     * Store a value in the first preference, followed by the previously stored distinct values in precedence order.
     * @param value value to store first
     */
    public static void setOrderedValues(String value) {
        // The old values are read before the first key is overwritten. A null value is rejected
        // only after that read.
        Iterator values = distinctValues();
        Preconditions.checkNotNull((Object) value);
        String defValue = value;
        setValue(PreferenceKey.RecentIpAddress1, defValue);
        int i = 1;
        // Moves a value to the front and keeps the rest in order. With A, B, C stored under three
        // keys, storing B gives B, A, C.
        while (values.hasNext() && i < PreferenceKey.RecentIpAddresses.length) {
            String next = (String) values.next();
            assert next != null;
            if (next.equals(defValue)) {
                continue;
            }
            setValue(PreferenceKey.RecentIpAddresses[i++], next);
        }
    }

    /**
     * Check if the timer preference is an integer
     * @return true if the preference is an integer
     */
    public static boolean hasIntValue() {
        try {
            getIntValue();
            return true;
        } catch (IllegalStateException exception) {
            return false;
        }
    }

    /**
     * Get the numeric value of the timer preference
     * @return numeric value of the timer preference
     */
    public static int getIntValue() {
        // An unset value reads as "", so it fails to parse like any non-numeric text.
        String value = getValue(PreferenceKey.ControlTimerDefault, "");
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException nfe) {
            throw new IllegalStateException();
        }
    }

    /**
     * Get the modem profiles flag status.
     * @return true if the flag is on
     */
    public static boolean isShowModemProfiles() {
        return isFlag(PreferenceKey.ShowModemProfiles);
    }

    /**
     * Set the numeric value for the timer preference
     * @param value to set
     */
    public static void setIntValue(int value) {
        setValue(PreferenceKey.ControlTimerDefault, value + "");
    }

    /**
     * Get a preference 'flag' value.
     * @param key preference key
     * @return true if the value is the string 'On'.
     */
    public static boolean isFlag(PreferenceKey key) {
        String value;
        // Only the exact, case-sensitive string "On" counts. An absent key or any other text is
        // false.
        return (value = getValue(key, "Off")).equals("On");
    }

    /**
     * Set a preference 'flag' value.
     * @param pref key
     * @param value to set
     */
    public static void setFlag(PreferenceKey pref, boolean value) {
        setValue(pref, value ? "On" : "Off");
    }

    /**
     * Clear a flag preference
     * @param pref key
     */
    public static void clearFlag(PreferenceKey pref) {
        // Stores "Off" instead of removing the key.
        setFlag(pref, false);
    }

    /**
     * Clear all preferences.
     */
    public static void clearAll() {
        try {
            // A store failure is reported only when assertions are on. Otherwise it is ignored,
            // and the listeners are still notified.
            prefs().clear();
        } catch (BackingStoreException bs) {
            assert false : (new StringBuffer()).append("Clear failed - ").append(bs.getMessage()).toString();
        }
        notifyChanged(null);
    }

    /**
     * Add a preferences listener.
     * @param listener object to add
     */
    public static void addListener(PreferenceListener listener) {
        listeners.add(listener);
    }

    /**
     * Notify the listeners
     * @param pref key value that changed
     */
    private static void notifyChanged(final PreferenceKey pref) {
        // A null key tells listeners that every preference may have changed.
        listeners.forEach(new ValueConsumer() {
            public final void accept(Object obj) {
                ((PreferenceListener) obj).onSelected(pref);
            }
        });
    }
}
