/*
 * Defines a closed set of named preference keys, each wrapping the string under which a value is
 * stored, which toString also returns. Because the class is final and its constructor private,
 * instances come only from the constants declared here. No equals is overridden, so two keys are
 * equal only when they are the same object. Callers such as WindowBounds hand these keys to
 * PortalPrefs instead of raw strings.
 */
package unnamed;

public final class PreferenceKey {

    public static final PreferenceKey RecentIpAddress1 = new PreferenceKey("RecentIpAddress1");
    public static final PreferenceKey RecentIpAddress2 = new PreferenceKey("RecentIpAddress2");
    public static final PreferenceKey RecentIpAddress3 = new PreferenceKey("RecentIpAddress3");
    public static final PreferenceKey RecentIpAddress4 = new PreferenceKey("RecentIpAddress4");
    public static final PreferenceKey RecentIpAddress5 = new PreferenceKey("RecentIpAddress5");
    public static final PreferenceKey RecentIpAddress6 = new PreferenceKey("RecentIpAddress6");
    public static final PreferenceKey RecentIpAddress7 = new PreferenceKey("RecentIpAddress7");
    public static final PreferenceKey RecentIpAddress8 = new PreferenceKey("RecentIpAddress8");
    public static final PreferenceKey RecentIpAddress9 = new PreferenceKey("RecentIpAddress9");
    public static final PreferenceKey RecentIpAddress10 = new PreferenceKey("RecentIpAddress10");
    /**
     * Holds the ten recent-address keys in numeric order, so index 0 is RecentIpAddress1 and index
     * 9 is RecentIpAddress10, and code can loop over them instead of naming each key.
     */
    public static final PreferenceKey[] RecentIpAddresses = new PreferenceKey[] {
            RecentIpAddress1, RecentIpAddress2, RecentIpAddress3, RecentIpAddress4, RecentIpAddress5,
            RecentIpAddress6, RecentIpAddress7, RecentIpAddress8, RecentIpAddress9, RecentIpAddress10 };
    public static final PreferenceKey RecentSoftwarePackPath = new PreferenceKey("RecentSoftwarePackPath");
    public static final PreferenceKey LicenseDirectoryPath = new PreferenceKey("LicenseDirectoryPath");
    public static final PreferenceKey ExportDirectoryPath = new PreferenceKey("ExportDirectoryPath");
    public static final PreferenceKey PreviousLoggedInUser = new PreferenceKey("PreviousLoggedInUser");
    public static final PreferenceKey DefaultWindowLayout = new PreferenceKey("DefaultWindowLayout");
    public static final PreferenceKey MultipleWindowLayout1 = new PreferenceKey("MultipleWindowLayout1");
    public static final PreferenceKey MultipleWindowLayout2 = new PreferenceKey("MultipleWindowLayout2");
    public static final PreferenceKey AdvancedDiagnosticsMode = new PreferenceKey("AdvancedDiagnosticsMode");
    public static final PreferenceKey ControlTimerDefault = new PreferenceKey("ControlTimerDefault");
    public static final PreferenceKey ShowModemProfiles = new PreferenceKey("ShowModemProfiles");
    public static final PreferenceKey ControlTimerAutoSelect = new PreferenceKey("ControlTimerAutoSelect");
    public static final PreferenceKey HideWarningDialog = new PreferenceKey("HideWarningDialog");
    public static final PreferenceKey HideCloseConfirmationDialog = new PreferenceKey("HideCloseConfirmationDialog");
    public static final PreferenceKey CsvSeparator = new PreferenceKey("CsvSeparator");

    public static final PreferenceKey CommanderSlot = new PreferenceKey("CommanderSlot");
    public static final PreferenceKey CommanderInstance = new PreferenceKey("CommanderInstance");

    static {
        // Constructed without being kept in a field.
        new PreferenceKey("CommanderInstanceType");
    }

    public static final PreferenceKey CommanderObject = new PreferenceKey("CommanderObject");

    /**
     * The stored name; the constructor's assertion rejects null when assertions are enabled.
     */
    public final String key;

    public static final PreferenceKey DebugMenu = new PreferenceKey("DebugMenu");

    /**
     * Private, so no key can be created outside this class.
     */
    private PreferenceKey(String key) {
        assert key != null;
        this.key = key;
    }

    @Override
    public String toString() {
        // Returns the raw name, so printing a key or concatenating it into a string yields the
        // stored name itself.
        return key;
    }

}
