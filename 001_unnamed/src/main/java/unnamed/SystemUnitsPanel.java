/*
 * Module panel with a system-functions list and a replaceable-units area. bind reads its models
 * from the context by Setting key, rebuilds the UI, wires the list's menu and slot actions, sets
 * the connection groups and refreshes. refresh reloads the list's items and rebuilds the unit
 * editor. The suppressUpdates flag, also set through ViewFilter, lets detector changes run without
 * reloading the list until one explicit refresh at the end. The Use detected button is shown only
 * while the panel is editable and the detector is available and busy.
 */
package unnamed;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public final class SystemUnitsPanel extends ModulePanelBase {

    private static final Setting allComponents = new Setting(ComponentType.allComponentsModel, ConfigName.MODEL);
    private static final Setting physicalComponents = new Setting(ComponentType.physicalComponentsModel, ConfigName.MODEL);
    private static final Setting terminalType = new Setting(ComponentType.terminalType, ConfigName.MODEL);
    private static final Setting problemSummary = new Setting(ComponentType.problemSummaryModel, ConfigName.MODEL);
    /**
     * Used only as a filter in buildUnitEditor and is not among the required keys.
     */
    private static final Setting alarmSeverity = new Setting(ComponentType.alarmSeveritySensor, ConfigName.SENSOR);
    private static final Setting detectedSensor = new Setting(ComponentType.detectedPhysicalComponentsSensor, ConfigName.SENSOR);
    private static final Setting circuitBundle = new Setting(ComponentType.circuitBundleMaker, ConfigName.SENSOR);
    private static final Setting remoteMenu = new Setting(ComponentType.remoteMenuModel, ConfigName.MODEL);
    private EventActions eventActions = new EventActions();
    private SlotCollection slotCollection;
    private EventListPanel eventList;
    private JPanel unitsPanel = new JPanel(new GridBagLayoutManager());
    private TerminalTarget terminalTarget;
    private ConnectionGroups connectionGroups;
    private JButton useDetectedButton = new JButton("Use detected for all");
    private ActionListener useDetectedListener;
    private ObjectDirectory detectorState;
    private JPanel systemPanel = new JPanel(new GridBagLayoutManager());
    private RemoteLaunchMenu remoteLaunchMenu;
    /**
     * While true, loadUnits leaves the list as it is; set around detector changes so refreshes
     * triggered during them skip the list reload.
     */
    private boolean suppressUpdates;

    /**
     * Clears this panel and systemPanel first, so it can run again on each bind. Content starts
     * hidden until the panel is shown, and stays shown when Refresh binds the shown panel again.
     */
    private void buildUi() {
        removeAll();
        setLayout(new GridBagLayoutManager());
        systemPanel.removeAll();
        systemPanel.setBorder(createSectionBorder("System Functions"));
        // A new list is created on every build, so bind must set its handlers and items
        // afterwards.
        eventList = new EventListPanel(true, false, true, eventActions);
        TreeFactory factory;
        (factory = new TreeFactory(TreeFactory.SYSTEM)).setMenu(remoteLaunchMenu);
        TreeWrapper wrapper = new TreeWrapper(factory);
        eventList.addListener(wrapper);
        eventList.viewName = "Right click for menu";
        systemPanel.add(eventList, GridBagUtil.createDefaultCell(0, 0));
        systemPanel.add(useDetectedButton, GridBagUtil.createFullCell(0, 1, 1, 1, 0.0d, 0.0d, 14, 0, new Insets(6, 6, 6, 6)));
        add(systemPanel, GridBagUtil.createDefaultCell(0, 0));
        add(unitsPanel, GridBagUtil.createFillCell(0, 1));
        MnemonicAllocator allocator;
        (allocator = new MnemonicAllocator()).allocateButton(useDetectedButton, 117);
        // The button field outlives rebuilds, so the previous listener is removed first to stop
        // handlers from piling up.
        if (useDetectedListener != null) {
            useDetectedButton.removeActionListener(useDetectedListener);
        }
        useDetectedListener = new ActionListener() {
            public final void actionPerformed(ActionEvent actionEvent) {
                suppressUpdates = true;
                // Refreshes the detector with list reloads suppressed, then refreshes once and
                // asks the screen to reload.
                detectorState.refresh();
                suppressUpdates = false;
                refresh();
                registerReloadListener();
            }
        };
        useDetectedButton.addActionListener(useDetectedListener);
        unitsPanel.setBorder(createSectionBorder("Replaceable Units"));
        setPanelVisible(shown);
    }

    private static TitledBorder createSectionBorder(String str) {
        // A 1-pixel line along the top only, with the title in the plain theme font and a darker
        // shade of the same color.
        return BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, UiTheme.getColor("SecondaryTwo")), str, 0, 0, UiTheme.getPlainFont(), UiTheme.getColor("SecondaryTwo").darker());
    }

    public final Setting[] getRequiredKeys() {
        // Lists seven keys; alarmSeverity is left out.
        return new Setting[]{allComponents, physicalComponents, problemSummary, terminalType, detectedSensor, circuitBundle, remoteMenu};
    }

    public final void bind(ContextSource params) {
        bindContext(params);
        // Each value is cast to the type this panel expects; a context giving another type fails
        // with ClassCastException here.
        slotCollection = (SlotCollection) params.get(allComponents);
        terminalTarget = (TerminalTarget) params.get(terminalType);
        connectionGroups = (ConnectionGroups) params.get(circuitBundle);
        remoteLaunchMenu = (RemoteLaunchMenu) params.get(remoteMenu);
        detectorState = (ObjectDirectory) params.get(physicalComponents);
        Sensor sensor = (Sensor) params.get(problemSummary);
        LocationConfigModel location = (LocationConfigModel) params.get(detectedSensor);
        // Builds the UI before the list is used below, since buildUi replaces the list.
        buildUi();
        eventList.menuHandler = new ContextMenuHandler(sensor, location);
        eventList.viewFilter = new ViewFilter(this);
        // Connections offers the circuits, and the circuit loopbacks while their diagnostics are on.
        eventList.setMenuItems(new Endpoint[0], ActionRegistry.getInstance().getAction("DiagCircuitLoopbacks").isEnabled());
        eventList.setGroups(connectionGroups.getGroups(), terminalTarget.getTarget());
        // Fills the list and the unit editor once the groups are in place.
        refresh();
    }

    private void registerReloadListener() {
        ActionRegistry.getInstance().fireAction("ReloadScreen", this);
    }

    public final void onModelChanged(EventSource eventSource, ChangeEvent4 changeEvent) {
        // A connection group change only resets the list's groups; any other source triggers a
        // full refresh.
        if (eventSource == connectionGroups) {
            eventList.setGroups(connectionGroups.getGroups(), terminalTarget.getTarget());
        } else {
            refresh();
        }
        // Requires the panel to have a parent when events arrive.
        getParent().validate();
    }

    public final void refresh() {
        // One callbacks object is shared by the list and the unit editor built in this pass.
        BuilderCallbacks callbacks = new BuilderCallbacks();
        loadUnits(callbacks);
        buildUnitEditor(callbacks);
        getParent().validate();
        updateButtonVisibility();
    }

    private void updateButtonVisibility() {
        // A null detector, or an uneditable panel, keeps the button hidden.
        useDetectedButton.setVisible(editable && detectorState != null && detectorState.isAvailable() && detectorState.isBusy());
    }

    private void loadUnits(BuilderCallbacks callbacks) {
        if (!suppressUpdates) {
            // For example, a collection of five items gives five list entries, all accepted by the
            // ALL filter.
            EditHost[] units = slotCollection.getAllItems();
            eventList.setItems(Arrays.asList(units), callbacks, NodeFilter.ALL);
        }
    }

    private void buildUnitEditor(BuilderCallbacks callbacks) {
        EventBus bus;
        (bus = new EventBus()).addFilter(new BaseFilter());
        bus.addFilter(new SeverityFilter(alarmSeverity));
        NodePanelBuilder builder;
        (builder = new NodePanelBuilder(bus, terminalTarget.getModel(), callbacks, remoteLaunchMenu)).addItems(slotCollection.getBaseItems());
        JComponent component = builder.buildPanel();
        // Clears the previous editor so repeated refreshes replace it rather than add to it.
        unitsPanel.removeAll();
        unitsPanel.add(component, GridBagUtil.createCellWithInsets(0, 0, new Insets(0, 12, 0, 0)));
        // The filler cell takes the spare width to the right of the editor.
        unitsPanel.add(new FieldsPanel(), GridBagUtil.createDefaultCell(1, 0));
    }

    public final void setPanelVisible(boolean z) {
        // Both sections show and hide together, and the button is rechecked since its visibility
        // also depends on state.
        systemPanel.setVisible(z);
        unitsPanel.setVisible(z);
        updateButtonVisibility();
    }

    /**
     * Static accessors used by ViewFilter; this setter returns the value it was given.
     */
    public static boolean setSuppressUpdates(SystemUnitsPanel panel, boolean suppressUpdates) {
        panel.suppressUpdates = suppressUpdates;
        return suppressUpdates;
    }

    public static ObjectDirectory getDetectorState(SystemUnitsPanel panel) {
        return panel.detectorState;
    }

    public static void refreshPanel(SystemUnitsPanel panel) {
        panel.refresh();
    }

    public static void requestReload(SystemUnitsPanel panel) {
        panel.registerReloadListener();
    }
}
