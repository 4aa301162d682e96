/*
 * Declares one VariableContext constant for each page of the main window, built from a title and,
 * for some pages, a second and shorter text. As interface fields they are implicitly public,
 * static and final, so every implementer of Config reaches the same instances through these names.
 * They are created once, when the interface is initialised.
 */
package unnamed;

/**
 * Link of a task or factory to the terminal unit it configures (see ConfigLink), and the home of
 * the page types of the main window.
 */
public interface Config extends ConfigLink
{
    VariableContext COMPONENT_SCREEN_TYPE = new VariableContext("Component");
    VariableContext EDIT_PREFERENCES = new VariableContext("Preferences");
    /**
     * The two-text form pairs the full title with a short one, here "As-Built Report" with
     * "Report"; pages with one text pass only the title.
     */
    VariableContext AS_BUILT_REPORT = new VariableContext("As-Built Report", "Report");
    VariableContext ALARM_ACTIONS = new VariableContext("Alarm Actions");
    VariableContext HELP_CUSTOMER_SUPPORT = new VariableContext("Customer Support");
    VariableContext HELP_ABOUT = new VariableContext("About");
    VariableContext ACTIVE_ALARMS = new VariableContext("Active Alarms", "Alarms");
    VariableContext PARTS = new VariableContext("Parts");
    VariableContext CIRCUIT_LOOPBACKS = new VariableContext("Circuit Loopbacks", "Loopbacks");
    VariableContext PERFORMANCE_MONITOR = new VariableContext("Performance Monitor", "Performance");
    VariableContext HISTORY = new VariableContext("History");
    VariableContext SYSTEM_CONTROLS = new VariableContext("System Controls", "Controls");
    VariableContext EVENT_BROWSER = new VariableContext("Event Browser", "Events");
    VariableContext ENABLE_SECURITY = new VariableContext("Enable Security");
    VariableContext SECURITY = new VariableContext("Security");
    VariableContext TERMINAL_SUMMARY = new VariableContext("Terminal Summary", "Summary");
    VariableContext SOFTWARE_MANAGEMENT = new VariableContext("Software Management", "Software");
    VariableContext TIME = new VariableContext("Date and Time", "Time");
    VariableContext SOFTWARE_RESET = new VariableContext("Software Reset", "Reset");
    /**
     * The short text "History" matches the title of HISTORY, but this is a separate object made by
     * its own constructor call.
     */
    VariableContext HISTORY_RESET = new VariableContext("History Reset", "History");
    VariableContext FILE_RESTORE = new VariableContext("Restore Configuration", "Restore");
    VariableContext FILE_BACKUP = new VariableContext("Back Up Configuration", "Backup");
    VariableContext NETWORKING = new VariableContext("Networking");
    /**
     * Has the same title, "Networking", as NETWORKING, yet it is a distinct instance with the
     * extra text "IP Settings". Code that compares against NETWORKING by reference will not match
     * this page.
     */
    VariableContext NETWORKING_TAB = new VariableContext("Networking", "IP Settings");
    VariableContext STATIC_ROUTING = new VariableContext("Static Routing", "Static Routes");
    VariableContext TRAP_DESTINATIONS = new VariableContext("Trap Destinations", "Traps");
    VariableContext CIRCUITS = new VariableContext("Circuits");
    VariableContext AUX_CIRCUITS = new VariableContext("Auxiliary Circuits", "Auxiliary");
    VariableContext PLUGINS = new VariableContext("Plug-ins");
    VariableContext INFORMATION = new VariableContext("Information");
    VariableContext LICENSING = new VariableContext("Licensing");
    VariableContext SPEC_ENVIRONMENT_BAR = new VariableContext("Environment");
    VariableContext PROTECTION = new VariableContext("Protection");
}
