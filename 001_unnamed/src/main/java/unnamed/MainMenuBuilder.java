/*
 * Builds the main menu bar through the MenuBuilder it is given. File and Edit come first, then the
 * Installation, Configuration and Diagnostics menus filled with item keys, then Help and Debug.
 * Each addMenuItem call follows the addMenu call of the menu it is listed under. The only state is
 * the constructor flag, which decides whether the Configuration menu ends with the two security
 * items.
 */
package unnamed;

public final class MainMenuBuilder implements MenuListener {
   
   /**
    * Set once by the constructor and read only in buildMenu, so the same builder always produces
    * the same menu.
    */
   private final boolean showSecurityItems;
   
   
   public MainMenuBuilder(boolean showSecurityEditor) {
      
      showSecurityItems = showSecurityEditor;
   }
   
   
   public final void buildMenu(MenuBuilder menu) {
      
      menu.createFileMenu(true);
      menu.createEditMenu();
      
      menu.addMenu("Installation", 'I');
      menu.addMenuItem("InstLicensing");
      menu.addMenuItem("AsBuiltReport");
      
      menu.addMenu("Configuration", 'C');
      menu.addMenuItem("ConfEditInformation");
      menu.addMenuItem("ConfEditPlugins");
      menu.addMenuItem("ConfEditProtection");
      menu.addMenuItem("ConfEditCircuits");
      menu.addMenuItem("ConfEditNetworking");
      menu.addMenuItem("ConfAlarmActions");
      menu.addMenuItem("ConfEditTime");
      menu.addSeparator();
      menu.addMenuItem("ConfSoftwareManagement");
      // The separator is added together with the security items, so the Configuration menu does not
      // end in a separator when they are hidden.
      if (showSecurityItems) {
         menu.addSeparator();
         menu.addMenuItem("ConfEditEnableSecurity");
         menu.addMenuItem("ConfEditSecurity");
      }
      
      menu.addMenu("Diagnostics", 'D', "diagnosticsMenu");
      menu.addMenuItem("DiagTerminalSummary");
      menu.addSeparator();
      menu.addMenuItem("DiagSystemControls");
      menu.addMenuItem("DiagHistory");
      menu.addMenuItem("DiagPerformanceMonitor");
      menu.addMenuItem("DiagProblemsActiveAlarms");
      menu.addMenuItem("DiagParts");
      menu.addSeparator();
      menu.addMenuItem("DiagCircuitLoopbacks");
      menu.addMenuItem("DiagProblemsEventBrowser", "eventBrowserMenuItem");
      menu.addSeparator();
      menu.addMenuItem("DiagSoftwareReset");
      
      menu.createHelpMenu();
      
      menu.createDebugMenu();
   }
}
