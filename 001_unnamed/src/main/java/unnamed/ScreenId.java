/*
 * Defines a fixed set of screen identifiers, each holding a topic string that toString returns.
 * Every instance is appended to allScreens as it is constructed, including those made in the
 * static blocks and held by no constant, so that list follows declaration order. Equality is
 * identity only: some constants share a topic, so their strings cannot tell them apart.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public final class ScreenId
{

    /**
     * Only the topic is kept; the first argument is not stored, so an instance cannot report it.
     */
    private ScreenId(String name, String topic)
    {
        this.topic = topic;
        allScreens.add(this);
    }

    public String toString()
    {
        // Returns null for missing, whose topic is null.
        return topic;
    }

    public final String topic;
    /**
     * This must stay declared above every constant. Static fields are set in text order, and each
     * constructor adds to this list, which would still be null if it were declared later.
     */
    private static final Collection allScreens = new ArrayList();
    public static final ScreenId eclipse = new ScreenId("ECLIPSE", "EclipseMasterWelcome");
    public static final ScreenId portal = new ScreenId("PORTAL", "EUPC01PortalIntroduction");
    public static final ScreenId backupRestore = new ScreenId("BACKUP_RESTORE", "EUPC03EssentialInformation");
    public static final ScreenId preferences = new ScreenId("PREFERENCES", "EUPC03PortalMenus");
    public static final ScreenId licensing = new ScreenId("LICENSING", "EUPC04NavigatingLicensingScreen");
    public static final ScreenId reports = new ScreenId("REPORTS", "EUPC05AsBuiltReportScreen");
    public static final ScreenId information = new ScreenId("INFORMATION", "EUPC06Information");
    public static final ScreenId dacConfig = new ScreenId("DAC_CONFIG", "EUPC07DACTribConfiguration");
    public static final ScreenId racConfig = new ScreenId("RAC_CONFIG", "EUPC07LinkConfiguration");
    public static final ScreenId auxConfig = new ScreenId("AUX_CONFIG", "EUPC07ProcAUXConfiguration");
    // Registered only, no constant refers to it
    static
    {
        // Placing these blocks between the constants keeps allScreens in the same order as the
        // surrounding declarations.
        new ScreenId("ALARM_IO", "EUPC07ProcAlarmIOConfiguration");
    }
    public static final ScreenId protection = new ScreenId("PROTECTION", "EUPC08LinkandDataProtConfigScreen");
    /**
     * Shares its topic with protection, so both print the same string.
     */
    public static final ScreenId unitProtection = new ScreenId("UNIT_PROTECTION", "EUPC08LinkandDataProtConfigScreen");
    public static final ScreenId circuits = new ScreenId("CIRCUITS", "EUPC09CircuitsConfigTraffic");
    public static final ScreenId auxCircuits = new ScreenId("AUX_CIRCUITS", "EUPC09AuxiliaryCircuitsScreen");
    public static final ScreenId networking = new ScreenId("NETWORKING", "EUPC10NetworkScreens");
    public static final ScreenId routing = new ScreenId("ROUTING", "EUPC10ConfigureSingleIPAddressAndStaticRouting");
    public static final ScreenId traps = new ScreenId("TRAPS", "EUPC10ConfigureTrapDestinations");
    public static final ScreenId alarmActions = new ScreenId("ALARM_ACTIONS", "EUPC11ProcAlarmActionsConfig");
    public static final ScreenId dateTime = new ScreenId("DATE_TIME", "EUPC12DateAndTimeConfiguration");
    public static final ScreenId software = new ScreenId("SOFTWARE", "EUPC13SWmanagementScreen");
    static
    {
        new ScreenId("SOFTWARE_ADVANCED", "EUPC13SoftwareRollback");
    }
    public static final ScreenId security = new ScreenId("SECURITY", "EUPC14SecurityScreen");
    public static final ScreenId systemSummary = new ScreenId("SYSTEM_SUMMARY", "EUPC15SystemSummaryNav");
    public static final ScreenId racControls = new ScreenId("RAC_CONTROLS", "EUPC15LinkMenu");
    static
    {
        new ScreenId("RING_CONTROLS", "EUPC15RingMenu");
    }
    public static final ScreenId dacControls = new ScreenId("DAC_CONTROLS", "EUPC15DACTribMenu");
    static
    {
        new ScreenId("DAC_PROTECTED_CONTROLS", "EUPC15ProtectedDACScreens");
    }
    public static final ScreenId auxControls = new ScreenId("AUX_CONTROLS", "EUPC15AUXMenu");
    public static final ScreenId dacEsControls = new ScreenId("DAC_ES_CONTROLS", "EUPC16DACESDACGESysControlScreens");
    public static final ScreenId historyScreen = new ScreenId("HISTORY", "EUPC15History");
    public static final ScreenId nccPerformance = new ScreenId("NCC_PERFORMANCE", "EUPC15NCCPerformance");
    public static final ScreenId linkPerformance = new ScreenId("LINK_PERFORMANCE", "EUPC15PerformScreenNav");
    public static final ScreenId performance = new ScreenId("PERFORMANCE", "EUPC15Performance");
    public static final ScreenId alarms = new ScreenId("ALARMS", "EUPC15Alarms");
    public static final ScreenId parts = new ScreenId("PARTS", "EUPC15Parts");
    public static final ScreenId events = new ScreenId("EVENTS", "EUPC15EventBrowser");
    public static final ScreenId circuitLoopbacks = new ScreenId("CIRCUIT_LOOPBACKS", "EUPC15CircuitLoopbacksEclipseNode");
    public static final ScreenId advancedManagement = new ScreenId("ADVANCED_MANAGEMENT", "EUPC15AdvancedMgmt");
    public static final ScreenId advancedManagementHistory = new ScreenId("ADVANCED_MANAGEMENT_HISTORY", "EUPC15ClearEventsHistory");
    /**
     * Same topic as portal; the two remain distinct objects and distinct entries in allScreens.
     */
    public static final ScreenId introduction = new ScreenId("INTRODUCTION", "EUPC01PortalIntroduction");
    public static final ScreenId missing = new ScreenId("MISSING", null);

}
