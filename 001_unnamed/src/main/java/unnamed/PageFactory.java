/*
 * Builds the Page object for a named screen: createPage maps a fixed page name to a private
 * builder, which creates fresh panels, wraps them in a scroll pane, a tab container, a modal
 * dialog or a ModulePage, and hands them to a Page implementation with the shared session, handler
 * and help ScreenId. ModulePage builders pair a filtered node tree with panels registered per card
 * type. The circuit tabs and reset tabs are built once, lazily, and then shared by the two pages
 * of each pair. The networking tabs are rebuilt on every networkingPage call and read by the
 * static routing and trap destination pages, so ConfEditNetworking must be created before
 * ConfEditStaticRouting or ConfTrapDestinations.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.border.CompoundBorder;

/**
 * Class used for the creation of pages.
 */
public final class PageFactory {

    /**
     * Parent of the modal dialogs from createDialog, and passed to the security, software and
     * licensing panels.
     */
    private MainFrame owner = null;
    /**
     * Passed unchanged to every Page constructor along with handler.
     */
    private Model2 session;
    private LogicalComponentModel handler;
    /**
     * Set on every FilteredNodePanel and PageTabs that the builders create.
     */
    private ActionListener listener;
    /**
     * Assigned only by networkingPage and read by staticRoutingPage(); it stays null until the
     * networking page has been built.
     */
    private StaticRoutingPanel staticRoutingPage = null;
    /**
     * Shared tab container for networking, static routing and trap destinations; it is replaced
     * with a new one on each networkingPage call.
     */
    private PageTabs networkTabs;
    /**
     * Non-null only after ensureCircuitTabs has run. Its null check also guards the creation of
     * circuitsModel and auxCircuitsModel.
     */
    private PageTabs circuitTabs;
    /**
     * Non-null only after ensureResetTabs has run; the two reset panel fields are assigned
     * together with it.
     */
    private PageTabs resetTabs;
    private CircuitListModel circuitsModel;
    private CircuitListModel auxCircuitsModel;
    private TrapDestinationPanel trapDestinations = null;
    private SoftwareResetPanel softwareResetPanel;
    private HistoryResetPanel historyResetPanel;

    /**
     * Create a page factory
     * @param owner owner main frame
     * @param session session for screen ids
     * @param component composite logical handler
     * @param action action listener
     */
    public PageFactory(MainFrame owner, Model2 session, LogicalComponentModel component, ActionListener action) {
        // All four arguments are required. helpId-style values are not taken here, because each
        // builder supplies its own ScreenId.
        Preconditions.checkNotNull(owner, session, component, action);
        this.owner = owner;
        this.session = session;
        this.handler = component;
        this.listener = action;
    }

    /**
     * Created a named page.
     * @param pageName name of the page
     * @return the page or null if there is no such page
     */
    public final Page createPage(String pageName) {

        // Names are tested in this order with case-sensitive equals, so a null pageName throws
        // NullPointerException at the first test. Apart from the shared tab containers, each call
        // builds new panels, so asking twice for a name gives two separate pages.
        if (pageName.equals("SpecEnvironmentBar")) {
            return environmentBarPage();
        }
        if (pageName.equals("EditPreferences")) {
            return editPreferencesPage();
        }
        if (pageName.equals("InstLicensing")) {
            return licensingPage();
        }
        if (pageName.equals("ConfEditInformation")) {
            return informationPage();
        }
        if (pageName.equals("ConfEditPlugins")) {
            return pluginsPage();
        }
        if (pageName.equals("ConfEditCircuits")) {
            return circuitsPage();
        }
        if (pageName.equals("ConfEditAuxCircuits")) {
            return auxCircuitsPage();
        }
        if (pageName.equals("ConfEditNetworking")) {
            return networkingPage();
        }
        if (pageName.equals("ConfEditProtection")) {
            return protectionPage();
        }
        if (pageName.equals("ConfEditUnitProtection")) {
            return unitProtectionPage();
        }
        if (pageName.equals("ConfEditStaticRouting")) {
            return staticRoutingPage();
        }
        if (pageName.equals("ConfTrapDestinations")) {
            return trapDestinationsPage();
        }
        if (pageName.equals("ConfEditTime")) {
            return timePage();
        }
        if (pageName.equals("ConfSoftwareManagement")) {
            return softwareManagementPage();
        }
        if (pageName.equals("ConfEditEnableSecurity")) {
            return enableSecurityPage();
        }
        if (pageName.equals("ConfEditSecurity")) {
            return securityPage();
        }
        if (pageName.equals("ConfAlarmActions")) {
            return alarmActionsPage();
        }
        if (pageName.equals("DiagTerminalSummary")) {
            return terminalSummaryPage();
        }
        if (pageName.equals("DiagProblemsEventBrowser")) {
            return eventBrowserPage();
        }
        if (pageName.equals("DiagSystemControls")) {
            return systemControlsPage();
        }
        if (pageName.equals("DiagHistory")) {
            return historyPage();
        }
        if (pageName.equals("DiagParts")) {
            return partsPage();
        }
        if (pageName.equals("DiagCircuitLoopbacks")) {
            return circuitLoopbacksPage();
        }
        if (pageName.equals("DiagPerformanceMonitor")) {
            return performanceMonitorPage();
        }
        if (pageName.equals("DiagProblemsActiveAlarms")) {
            return activeAlarmsPage();
        }
        if (pageName.equals("DiagSoftwareReset")) {
            return softwareResetPage();
        }
        if (pageName.equals("DiagHistoryReset")) {
            return historyResetPage();
        }
        if (pageName.equals("FileRestore")) {
            return restorePage();
        }
        if (pageName.equals("FileBackup")) {
            return backupPage();
        }
        if (pageName.equals("HelpAboutWMT")) {
            return aboutPage();
        }
        if (pageName.equals("HelpCustomerSupport")) {
            return customerSupportPage();
        }
        if (pageName.equals("AsBuiltReport")) {
            return asBuiltReportPage();
        }
        // Any unlisted name, including one that differs only in letter case, gives null, so
        // callers must check the result.
        return null;
    }

    private Page editPreferencesPage() {
        return createWrappedPage("EditPreferences", Config.EDIT_PREFERENCES, new SettingsPanel(), ScreenId.preferences);
    }

    private Page asBuiltReportPage() {
        return createWrappedPage("AsBuiltReport", Config.AS_BUILT_REPORT, new ReportListPanel(ComponentType.reportViewModel, "Reports:"), ScreenId.reports);
    }

    private Page alarmActionsPage() {
        return createWrappedPage("ConfAlarmActions", Config.ALARM_ACTIONS, new AlarmActionsPanel(), ScreenId.alarmActions);
    }

    /**
     * The panel gets theme padding and a fixed 560 x 400 preferred size. The page's display
     * component is the modal dialog, while the panel itself is the page component.
     */
    private Page customerSupportPage() {
        CustomerSupportPanel help;
        UiTheme.setPadding(help = new CustomerSupportPanel());
        help.setPreferredSize(new Dimension(560, 400));
        return new SimplePage("HelpCustomerSupport", Config.HELP_CUSTOMER_SUPPORT, createDialog(help, Config.HELP_CUSTOMER_SUPPORT.title), session, handler, new PageComponent[] {help}, ScreenId.introduction);
    }

    /**
     * Same dialog pattern as the customer support page, but without padding or a fixed size.
     */
    private Page aboutPage() {
        VersionPanel about = new VersionPanel();
        return new SimplePage("HelpAboutWMT", Config.HELP_ABOUT, createDialog(about, Config.HELP_ABOUT.title), session, handler, new PageComponent[] {about}, ScreenId.introduction);
    }

    /**
     * The node tree on the left uses the EMPTY_CHILDREN filter. ModulePage is given the scrolled
     * tree as its display, the tree as its page component, and the tree again as its last
     * argument. The alarm panel covers twelve card types, and the warning panel is registered last
     * with no card type list.
     */
    private Page activeAlarmsPage() {
        FilteredNodePanel nodePanel;
        (nodePanel = new FilteredNodePanel("DiagProblemsActiveAlarms", NodeFilter.EMPTY_CHILDREN)).setListener(listener);
        ModulePage page;
        (page = new ModulePage("DiagProblemsActiveAlarms", Config.ACTIVE_ALARMS, wrapInScrollPane(nodePanel), session, handler, new PageComponent[] {nodePanel}, nodePanel))
                .addPanel(new CardType[] {CardType.RAC, CardType.LINK_PLAIN, CardType.DAC, CardType.DATA_TRIBUTARY, CardType.DAC_ES, CardType.DAC_GE, CardType.DAC_SDH, CardType.NCC, CardType.NPC, CardType.AUX, CardType.FAN, CardType.FAN_2U}, new AlarmRowSource(), true, ScreenId.alarms);
        page.addPanel(new TitledPanel("The selected module does not support alarm indication.  Please select another module.", Icons.WARNING_ICON));
        return page;
    }

    /**
     * Same layout as the alarms page, but one PartsRowSource panel covers eight card types with
     * ScreenId.parts.
     */
    private Page partsPage() {
        FilteredNodePanel nodePanel;
        (nodePanel = new FilteredNodePanel("DiagParts", NodeFilter.EMPTY_CHILDREN)).setListener(listener);
        ModulePage page;
        (page = new ModulePage("DiagParts", Config.PARTS, wrapInScrollPane(nodePanel), session, handler, new PageComponent[] {nodePanel}, nodePanel))
            .addPanel(new CardType[] {CardType.RAC, CardType.DAC, CardType.DAC_ES, CardType.DAC_GE, CardType.DAC_SDH, CardType.AUX, CardType.NCC, CardType.NPC}, new PartsRowSource(), ScreenId.parts);
        page.addPanel(new TitledPanel("The selected module has no part information.  Please select another module.", Icons.WARNING_ICON));
        return page;
    }

    private Page circuitLoopbacksPage() {
        return createWrappedPage("DiagCircuitLoopbacks", Config.CIRCUIT_LOOPBACKS, new LoopbackPanel2(), ScreenId.circuitLoopbacks);
    }

    /**
     * Uses the VISIBLE_NODE filter and four card-type groups. For LINK, LINK_PLAIN and RAC, the
     * anonymous factory builds a new ReportPanel2 from the cache and the selected node. DAC and
     * ETHERNET_TRIBUTARY map to different panels but share ScreenId.performance.
     */
    private Page performanceMonitorPage() {
        FilteredNodePanel nodePanel;
        (nodePanel = new FilteredNodePanel("DiagPerformanceMonitor", NodeFilter.VISIBLE_NODE)).setListener(listener);
        ModulePage page;
        (page = new ModulePage("DiagPerformanceMonitor", Config.PERFORMANCE_MONITOR, wrapInScrollPane(nodePanel), session, handler, new PageComponent[] {nodePanel}, nodePanel))
            .addPanel(new CardType[] {CardType.LINK, CardType.LINK_PLAIN, CardType.RAC}, new ReportHostPanel(new ReportViewFactory() {
                public final ReportView create(ModelCache cache, NamedNode node) {
                    return new ReportPanel2(cache, node);
                }
            }
               , true), ScreenId.linkPerformance);
        page.addPanel(new CardType[] {CardType.NCC, CardType.TERMINAL}, new MonitorPanel(), ScreenId.nccPerformance);
        page.addPanel(new CardType[] {CardType.ETHERNET_TRIBUTARY}, new MonitorPanel2(), ScreenId.performance);
        page.addPanel(new CardType[] {CardType.DAC}, new PerformancePanel(), ScreenId.performance);
        page.addPanel(new TitledPanel("The selected module has no performance data.  Please select another module.", Icons.WARNING_ICON));
        return page;
    }

    /**
     * Uses the NOT_HIDDEN_GROUP filter. Link-type modules get LinkHistoryPanel and
     * ETHERNET_TRIBUTARY gets HistoryPanel, and both use ScreenId.historyScreen.
     */
    private Page historyPage() {
        FilteredNodePanel nodePanel;
        (nodePanel = new FilteredNodePanel("DiagHistory", NodeFilter.NOT_HIDDEN_GROUP)).setListener(listener);
        ModulePage page;
        (page = new ModulePage("DiagHistory", Config.HISTORY, wrapInScrollPane(nodePanel), session, handler, new PageComponent[] {nodePanel}, nodePanel)).addPanel(new CardType[] {CardType.LINK, CardType.RAC, CardType.LINK_PLAIN}, new LinkHistoryPanel(), ScreenId.historyScreen);
        page.addPanel(new CardType[] {CardType.ETHERNET_TRIBUTARY}, new HistoryPanel(), ScreenId.historyScreen);
        page.addPanel(new TitledPanel("The selected module has no history data.  Please select another module.", Icons.WARNING_ICON));
        return page;
    }

    /**
     * The three dashboard panels each get a 12-pixel empty border and become tabs of one
     * TabbedPanelGroup. That group is registered only for ETHERNET_TRIBUTARY, passed both as the
     * component and as its own page component.
     */
    private Page systemControlsPage() {
        FilteredNodePanel nodePanel;
        (nodePanel = new FilteredNodePanel("DiagSystemControls", NodeFilter.SPECIAL_PARENT)).setListener(listener);
        TabbedPanelGroup tabs = new TabbedPanelGroup();
        PortStatusPanel portStatusPanel = new PortStatusPanel();
        ModulePanel overviewPanel = new ModulePanel();
        ContentPanel detailedPanel = new ContentPanel();
        portStatusPanel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        overviewPanel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        detailedPanel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        tabs.addTab("Dashboard - Overview", overviewPanel, overviewPanel);
        tabs.addTab("Dashboard - Detailed", detailedPanel, detailedPanel);
        tabs.addTab("Port / Channel Status", portStatusPanel, portStatusPanel);
        ModulePage page;
        (page = new ModulePage("DiagSystemControls", Config.SYSTEM_CONTROLS, wrapInScrollPane(nodePanel), session, handler, new PageComponent[] {nodePanel}, nodePanel)).addPanel(new CardType[] {CardType.RAC, CardType.LINK_PLAIN, CardType.LINK, CardType.RING, CardType.DUAL_LINK, CardType.RING_UNIT}, new ControlsPanel(), true, ScreenId.racControls);
        page.addPanel(new CardType[] {CardType.DAC, CardType.DATA_TRIBUTARY, CardType.DATA_PROTECTED_TRIBUTARY, CardType.DATA_MULTIPLEXED, CardType.DAC_SDH, CardType.DATA_PROTECTED_MULTIPLEXED}, new ControlsPanel(), false, ScreenId.dacControls);
        // AUX_UNIT and NPC use the addPanel overload that takes a single CardType rather than an
        // array.
        page.addPanel(CardType.AUX_UNIT, new AuxPortPanel(), ScreenId.auxControls);
        page.addPanel(new CardType[] {CardType.ETHERNET_TRIBUTARY}, tabs, tabs, false, ScreenId.dacEsControls);
        page.addPanel(CardType.NPC, new PlaceholderPanel(), ScreenId.missing);
        page.addPanel(new TitledPanel("The selected module has no diagnostic controls.  Please select another module.", Icons.WARNING_ICON));
        return page;
    }

    private Page eventBrowserPage() {
        return createWrappedPage("DiagProblemsEventBrowser", Config.EVENT_BROWSER, new AlarmEventPanel(), ScreenId.events);
    }

    private Page enableSecurityPage() {
        return createWrappedPage("ConfEditEnableSecurity", Config.ENABLE_SECURITY, new SecurityPanel(owner), ScreenId.security);
    }

    private Page securityPage() {
        return createWrappedPage("ConfEditSecurity", Config.SECURITY, new PasswordChangePanel(), ScreenId.security);
    }

    private Page terminalSummaryPage() {
        return createWrappedPage("DiagTerminalSummary", Config.TERMINAL_SUMMARY, new SystemUnitsPanel(), ScreenId.systemSummary);
    }

    private Page softwareManagementPage() {
        return createWrappedPage("ConfSoftwareManagement", Config.SOFTWARE_MANAGEMENT, new SoftwarePanel(owner), ScreenId.software);
    }

    /**
     * The factory ignores the node argument and builds TimeReportView from the cache alone, unlike
     * the performance page factory, which also uses the node.
     */
    private Page timePage() {
        return createWrappedPage("ConfEditTime", Config.TIME, new ReportHostPanel(new ReportViewFactory() {
            public final ReportView create(ModelCache cache, NamedNode node) {
                return new TimeReportView(cache);
            }
        }
           , false), ScreenId.dateTime);
    }

    /**
     * The early return keeps a single reset tab container, so the software and history reset pages
     * share it and its two panels. The panels are created before the tabs because both addTab and
     * the page builders refer to the same fields.
     */
    private void ensureResetTabs() {
        if (resetTabs != null) {
            return;
        }
        softwareResetPanel = new SoftwareResetPanel();
        historyResetPanel = new HistoryResetPanel();
        resetTabs = new PageTabs();
        resetTabs.setBorder(createBorder());
        resetTabs.setListener(listener);
        // The tab key and the last argument are the same strings that createPage accepts for the
        // reset pages.
        resetTabs.addTab("DiagSoftwareReset", Config.SOFTWARE_RESET.tabTitle, softwareResetPanel, "DiagSoftwareReset");
        resetTabs.addTab("DiagHistoryReset", Config.HISTORY_RESET.tabTitle, historyResetPanel, "DiagHistoryReset");
    }

    /**
     * The page displays the whole shared tab container but lists only the history panel as its
     * page component. resetTabs is also passed as the second to last argument.
     */
    private Page historyResetPage() {
        ensureResetTabs();
        return new TrackingEventHandler("DiagHistoryReset", Config.HISTORY_RESET, resetTabs, session, handler, new PageComponent[] {historyResetPanel}, resetTabs, ScreenId.advancedManagementHistory);
    }

    /**
     * The page displays the RestorePanel's inner panel field, while the RestorePanel object itself
     * is the page component. backupPage follows the same pattern.
     */
    private Page restorePage() {
        RestorePanel panel = new RestorePanel();
        return new SimplePage("FileRestore", Config.FILE_RESTORE, panel.panel, session, handler, new PageComponent[] {panel}, ScreenId.backupRestore);
    }

    private Page backupPage() {
        BackupPanel panel = new BackupPanel();
        return new SimplePage("FileBackup", Config.FILE_BACKUP, panel.panel, session, handler, new PageComponent[] {panel}, ScreenId.backupRestore);
    }

    /**
     * Builds a modal dialog owned by the main frame, with the content filling cell (0,0) and a
     * Close button in cell (0,1). The button has insets of 18 on top and 12 on the other sides.
     * The button and the window close box both hide the dialog rather than dispose it, so the same
     * dialog can be shown again.
     */
    private JDialog createDialog(JComponent component, String title) {
        JDialog dialog;
        UiTheme.disableDecoration(dialog = new JDialog(owner, title, true), 1);
        dialog.setResizable(false);
        JButton button;
        (button = new JButton("Close")).setMnemonic('c');
        button.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent event) {
                dialog.hide();
            }
        });
        dialog.getContentPane().setLayout(new GridBagLayoutLowMem());
        dialog.getContentPane().add(component, GridBagUtil.createFillCell(0, 0));
        dialog.getContentPane().add(button, GridBagUtil.createEndCell(0, 1, new Insets(18, 12, 12, 12)));
        dialog.getRootPane().setDefaultButton(button);
        DialogUtils.configure(dialog);
        // Centering follows DialogUtils.configure, so it applies to the dialog as configured.
        DialogUtils.center((Window) dialog);
        // A value of 1 is WindowConstants.HIDE_ON_CLOSE, which matches the hide() call in the
        // button listener.
        dialog.setDefaultCloseOperation(1);
        return dialog;
    }

    private Page softwareResetPage() {
        ensureResetTabs();
        return new TrackingEventHandler("DiagSoftwareReset", Config.SOFTWARE_RESET, resetTabs, session, handler, new PageComponent[] {softwareResetPanel}, resetTabs, ScreenId.advancedManagement);
    }

    /**
     * Each call creates new networking, static routing and trap destination panels and a new
     * networkTabs, and overwrites the fields. Pages built earlier for static routing or traps keep
     * their references to the old instances.
     */
    private Page networkingPage() {
        NetworkingPanel networkingPanel = new NetworkingPanel();
        this.staticRoutingPage = new StaticRoutingPanel();
        trapDestinations = new TrapDestinationPanel();
        new DhcpServerPanel(new MnemonicAllocator());
        networkTabs = new PageTabs();
        networkTabs.setBorder(createBorder());
        networkTabs.setListener(listener);
        networkTabs.addTab("ConfEditNetworking", Config.NETWORKING_TAB.tabTitle, networkingPanel, "ConfEditNetworking");
        networkTabs.addTab("ConfEditStaticRouting", Config.STATIC_ROUTING.tabTitle, this.staticRoutingPage, "ConfEditStaticRouting");
        networkTabs.addTab("ConfTrapDestinations", Config.TRAP_DESTINATIONS.tabTitle, trapDestinations, "ConfTrapDestinations");
        return new TrackingEventHandler("ConfEditNetworking", Config.NETWORKING, networkTabs, session, handler, new PageComponent[] {networkingPanel}, networkTabs, ScreenId.networking);
    }

    /**
     * Reads networkTabs and trapDestinations, which are both null until networkingPage has run.
     */
    private Page trapDestinationsPage() {
        return new TrackingEventHandler("ConfTrapDestinations", Config.TRAP_DESTINATIONS, networkTabs, session, handler, new PageComponent[] {trapDestinations}, networkTabs, ScreenId.traps);
    }

    /**
     * Reads the field staticRoutingPage, not this method of the same name. The field is set only
     * by networkingPage.
     */
    private Page staticRoutingPage() {
        return new TrackingEventHandler("ConfEditStaticRouting", Config.STATIC_ROUTING, networkTabs, session, handler, new PageComponent[] {staticRoutingPage}, networkTabs, ScreenId.routing);
    }

    /**
     * Returns a new etched outline with a 6-pixel empty inner margin on each call, so the tab
     * containers do not share a border instance.
     */
    private static CompoundBorder createBorder() {
        return BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(), BorderFactory.createEmptyBorder(6, 6, 6, 6));
    }

    /**
     * The same panel is both the scrolled display and the only page component, and every simple
     * page built through this method is a ForwardingCommand.
     */
    private Page createWrappedPage(String name, VariableContext pageType, BasePanel panel, ScreenId screen) {
        return new ForwardingCommand(name, pageType, wrapInScrollPane(panel), this.session, handler, new PageComponent[] {panel}, screen);
    }

    /**
     * ensureCircuitTabs must run first, because it creates both circuitTabs and the circuitsModel
     * used as the page component.
     */
    private Page circuitsPage() {
        ensureCircuitTabs();
        return new TrackingEventHandler("ConfEditCircuits", Config.CIRCUITS, circuitTabs, session, handler, new PageComponent[] {circuitsModel}, circuitTabs, ScreenId.circuits);
    }

    private Page auxCircuitsPage() {
        ensureCircuitTabs();
        return new TrackingEventHandler("ConfEditAuxCircuits", Config.AUX_CIRCUITS, circuitTabs, session, handler, new PageComponent[] {auxCircuitsModel}, circuitTabs, ScreenId.auxCircuits);
    }

    /**
     * Builds two tab groups, each panel with a 12-pixel empty border: Auxiliary and Alarm I/O for
     * AUX_UNIT, and Configuration, Priority Mapping and VLAN Tagging for ETHERNET_TRIBUTARY.
     */
    private Page pluginsPage() {
        TabbedPanelGroup tabs = new TabbedPanelGroup();
        ModemPortPanel auxPortPanel;
        (auxPortPanel = new ModemPortPanel()).setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        AlarmIoPanel alarmIoPanel;
        (alarmIoPanel = new AlarmIoPanel()).setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        tabs.addTab("Auxiliary", auxPortPanel, auxPortPanel);
        tabs.addTab("Alarm I/O", alarmIoPanel, alarmIoPanel);
        TabbedPanelGroup tabs2 = new TabbedPanelGroup();
        BridgeSettingsPanel bridgePanel;
        (bridgePanel = new BridgeSettingsPanel()).setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        PriorityMappingPanel priorityPanel;
        (priorityPanel = new PriorityMappingPanel()).setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        VlanPanel vlanPanel;
        (vlanPanel = new VlanPanel()).setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        tabs2.addTab("Configuration", bridgePanel, bridgePanel);
        tabs2.addTab("Priority Mapping", priorityPanel, priorityPanel);
        tabs2.addTab("VLAN Tagging", vlanPanel, vlanPanel);
        FilteredNodePanel nodePanel;
        (nodePanel = new FilteredNodePanel("ConfEditPlugins", NodeFilter.UNIFORM_LEAF)).setListener(listener);
        ModulePage page;
        (page = new ModulePage("ConfEditPlugins", Config.PLUGINS, wrapInScrollPane(nodePanel), session, handler, new PageComponent[] {nodePanel}, nodePanel)).addPanel(new CardType[] {CardType.DAC, CardType.DATA_TRIBUTARY}, new ModuleConfigPanel(false), ScreenId.dacConfig);
        page.addPanel(new CardType[] {CardType.DATA_PROTECTED_TRIBUTARY}, new ModuleConfigPanel(true), ScreenId.dacConfig);
        page.addPanel(CardType.ETHERNET_TRIBUTARY, tabs2, tabs2, ScreenId.dacConfig);
        page.addPanel(new CardType[] {CardType.DAC_SDH, CardType.DATA_MULTIPLEXED, CardType.DATA_PROTECTED_MULTIPLEXED}, new MultiplexConfigPanel(), ScreenId.dacConfig);
        page.addPanel(new CardType[] {CardType.RAC, CardType.LINK_PLAIN, CardType.LINK, CardType.RING}, new RacConfigPanel(), ScreenId.racConfig);
        page.addPanel(CardType.AUX_UNIT, tabs, tabs, ScreenId.auxConfig);
        page.addPanel(new TitledPanel("The selected module is non-configurable.  Please select another module.", Icons.WARNING_ICON));
        return page;
    }

    private Page informationPage() {
        return createWrappedPage("ConfEditInformation", Config.INFORMATION, new InformationPanel(), ScreenId.information);
    }

    private Page licensingPage() {
        return createWrappedPage("InstLicensing", Config.LICENSING, new LicenseDetailsPanel(owner), ScreenId.licensing);
    }

    /**
     * The only builder that uses StaticSensor. The panel is passed without a scroll pane and
     * without a ScreenId, with a trailing true flag.
     */
    private Page environmentBarPage() {
        EnvironmentBarPanel panel = new EnvironmentBarPanel();
        return new StaticSensor("SpecEnvironmentBar", Config.SPEC_ENVIRONMENT_BAR, panel, session, handler, new PageComponent[] {panel}, true);
    }

    /**
     * Shares Config.PROTECTION with unitProtectionPage. The two pages differ only in name, panel
     * and ScreenId.
     */
    private Page protectionPage() {
        return createWrappedPage("ConfEditProtection", Config.PROTECTION, new ProtectionConfigPanel(), ScreenId.protection);
    }

    private Page unitProtectionPage() {
        return createWrappedPage("ConfEditUnitProtection", Config.PROTECTION, new ProtectionPanel2(), ScreenId.unitProtection);
    }

    /**
     * Both circuit list models are created together, on the first call from either circuit page.
     * Each tab is keyed by the same name that createPage accepts for that page.
     */
    private void ensureCircuitTabs() {
        if (circuitTabs == null) {
            circuitsModel = new CircuitListModel(ConnectionKind.CIRCUITS);
            auxCircuitsModel = new CircuitListModel(ConnectionKind.AUX_CIRCUITS);
            circuitTabs = new PageTabs();
            circuitTabs.setBorder(createBorder());
            circuitTabs.setListener(listener);
            circuitTabs.addTab("ConfEditCircuits", Config.CIRCUITS.tabTitle, circuitsModel, "ConfEditCircuits");
            circuitTabs.addTab("ConfEditAuxCircuits", Config.AUX_CIRCUITS.tabTitle, auxCircuitsModel, "ConfEditAuxCircuits");
        }
    }

    /**
     * On both axes, one scroll step moves 50 pixels and a block (track click) moves 200 pixels.
     */
    private static Component wrapInScrollPane(Component component) {
        JScrollPane pane;
        (pane = new JScrollPane(component)).getVerticalScrollBar().setBlockIncrement(200);
        pane.getVerticalScrollBar().setUnitIncrement(50);
        pane.getHorizontalScrollBar().setBlockIncrement(200);
        pane.getHorizontalScrollBar().setUnitIncrement(50);
        return pane;
    }
}
