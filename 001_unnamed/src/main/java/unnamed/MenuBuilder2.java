/*
 * Builds the application's menus in a fixed order: File, Edit, Installation, Configuration,
 * Diagnostics, then Help and Debug. Each addMenuItem call follows the addMenu call for the menu it
 * belongs to, so the order of the calls decides where items land. Two constructor flags add
 * optional entries: withSecurity controls the InstLicensing item, and withLicensing controls the
 * security entries in Configuration.
 */
package unnamed;

public final class MenuBuilder2
        implements MenuListener {
    private final boolean withLicensing;
    private final boolean withSecurity;

    public MenuBuilder2(boolean withLicensing, boolean withSecurity) {
        this.withLicensing = withLicensing;
        this.withSecurity = withSecurity;
    }

    public final void buildMenu(MenuBuilder menuBuilder) {
        menuBuilder.createFileMenu(true);
        menuBuilder.createEditMenu();
        menuBuilder.addMenu("Installation", 'I');
        // InstLicensing depends on the withSecurity flag, not withLicensing.
        if (withSecurity) {
            menuBuilder.addMenuItem("InstLicensing");
        }
        menuBuilder.addMenuItem("AsBuiltReport");
        menuBuilder.addMenu("Configuration", 'C');
        menuBuilder.addMenuItem("ConfEditInformation");
        menuBuilder.addMenuItem("ConfEditPlugins");
        menuBuilder.addMenuItem("ConfEditUnitProtection");
        menuBuilder.addMenuItem("ConfEditCircuits");
        menuBuilder.addMenuItem("ConfEditNetworking");
        menuBuilder.addMenuItem("ConfAlarmActions");
        menuBuilder.addMenuItem("ConfEditTime");
        menuBuilder.addSeparator();
        menuBuilder.addMenuItem("ConfSoftwareManagement");
        // The separator and both security items appear only when withLicensing is set.
        if (withLicensing) {
            menuBuilder.addSeparator();
            menuBuilder.addMenuItem("ConfEditEnableSecurity");
            menuBuilder.addMenuItem("ConfEditSecurity");
        }
        // This overload and the one below take an extra string that is passed to the builder along
        // with the key.
        menuBuilder.addMenu("Diagnostics", 'D', "diagnosticsMenu");
        menuBuilder.addMenuItem("DiagTerminalSummary");
        menuBuilder.addSeparator();
        menuBuilder.addMenuItem("DiagSystemControls");
        menuBuilder.addMenuItem("DiagHistory");
        menuBuilder.addMenuItem("DiagPerformanceMonitor");
        menuBuilder.addMenuItem("DiagProblemsActiveAlarms");
        menuBuilder.addMenuItem("DiagParts");
        menuBuilder.addSeparator();
        menuBuilder.addMenuItem("DiagProblemsEventBrowser", "eventBrowserMenuItem");
        menuBuilder.addSeparator();
        menuBuilder.addMenuItem("DiagSoftwareReset");
        menuBuilder.createHelpMenu();
        menuBuilder.createDebugMenu();
    }

}
