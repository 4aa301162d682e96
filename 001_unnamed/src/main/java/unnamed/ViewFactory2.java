/*
 * Builds the object for each listed ComponentType of this device and returns it as a
 * ModelListener2. createView matches the type by identity and falls back to the inherited
 * createTask for any unlisted type. Many builders create a model and a processor bound to it, then
 * pass that processor back with setProcessor, so the two refer to each other. The others combine
 * models fetched through getModel, so their types depend on those they fetch. For example,
 * busTributaryDiagnosticsViewModel needs busTributaryModel, busTributaryStatusModel and
 * busTributaryDiagnosticsModel.
 */
package unnamed;

import wmt.common.framework.EventOID;

public final class ViewFactory2 extends TaskFactory
{

/**
 * Passes every argument to TaskFactory, whose inherited fields device, context, config and
 * environment the builders below use.
 */
public ViewFactory2(Device dwdm, OutputType os, Context3 lempclsms, Config config, 
		SerialNumberAttribute serialNumberAttribute, ConfigListener configListener)
{
    super(dwdm, os, lempclsms, config, serialNumberAttribute, configListener);
}

/**
 * Checks the type against each constant in turn and returns the matching builder's result; a
 * builder's name says little about what it builds, for example sensorsModel gets an
 * OriginatingAddressModel from createAddressView.
 */
@Override
public final ModelListener2 createView(ComponentType v, Owner ls)
{
    Object obj = null;
    if (v == ComponentType.alarmDefinitionsModel)
        return createWorkTask(ls);
    if (v == ComponentType.alarmSeveritySensor)
        return createMonitorTask(ls);
    if (v == ComponentType.busTributaryDiagnosticsModel)
        return createPollTask(ls);
    if (v == ComponentType.busTributaryDiagnosticsViewModel)
        return createBatchTask(ls);
    if (v == ComponentType.busTributaryModel)
        return createChainTask(ls);
    if (v == ComponentType.busTributaryViewModel)
        return createRemoteTask(ls);
    if (v == ComponentType.busTributaryStatusModel)
        return createCompositeTask(ls);
    if (v == ComponentType.connectableDetailsModel)
        return createTimerTask(ls);
    if (v == ComponentType.diagnosticViewModel)
        return createComparison(ls);
    if (v == ComponentType.prbsModel)
        return createTree(ls);
    if (v == ComponentType.prbsSensor)
        return createLegend(ls);
    if (v == ComponentType.problemStatusModel)
        return createCounters(ls);
    if (v == ComponentType.dacSmxPluginViewModel)
        return createSwitchPanel(ls);
    if (v == ComponentType.sensorsModel)
        return createAddressView(ls);
    if (v == ComponentType.stmMuxModel)
        return createListView(ls);
    if (v == ComponentType.systemControlViewModel)
        return createPairView(ls);
    if (v == ComponentType.tributaryBasicModel)
        return createGraph(ls);
    if (v == ComponentType.tributaryModeModel)
        return createMeter(ls);
    if (v == ComponentType.tributaryModel)
        return createCombined(ls);
    if (v == ComponentType.tributaryCapabilityModel)
        return createSeries(ls);
    if (v == ComponentType.tributaryDiagnosticsModel)
        return createLineChart(ls);
    if (v == ComponentType.tributaryDiagnosticsViewModel)
        return createDualMonitor(ls);
    if (v == ComponentType.tributaryStatusModel)
        return createSpinner(ls);
    if (v == ComponentType.tributaryViewModel)
        return createProfile(ls);
    if (v == ComponentType.tributaryPerformanceModel)
        return createMonitorSettings(ls);
    if (v == ComponentType.tributaryPerformanceSensor)
        return createMonitor(ls);
    if (v == ComponentType.tributaryPerformanceViewModel)
        return createMonitorView(ls);
    else
        return createTask(v, ls);
}

/**
 * The registry receives an EventRegistryProcessor built around itself, so registry and processor
 * refer to each other.
 */
private ModelListener2 createWorkTask(Owner ls)
{
    EventRegistry interestRegistry = new EventRegistry(device, ls);
    Context3 orcsnl = ls.getContext();
    interestRegistry.setProcessor(new EventRegistryProcessor(orcsnl, interestRegistry));
    return interestRegistry;
}

/**
 * Depends on the current problemStatusModel; the monitor is given the event OID, setInterval(4000)
 * and the owner's context before it is returned.
 */
private ModelListener2 createMonitorTask(Owner ls)
{
    DataSource p = (DataSource)getModel(ComponentType.problemStatusModel, ConfigName.current);
    EventOID modul8solutionPref = new EventOID("7.3.1.10");
    PreferenceMonitor md8PrefMonitor = new PreferenceMonitor(context, config, p, modul8solutionPref, ls);
    md8PrefMonitor.setInterval(4000);
    md8PrefMonitor.setContext(ls.getContext());
    return md8PrefMonitor;
}

/**
 * The adapter is created with autostart off and setInterval(5000), then wrapped by a
 * DialOrTestPanel that gets its own DiagnosticsProcessor. createLineChart builds the same chain
 * with false and 5 in place of true and 84.
 */
private ModelListener2 createPollTask(Owner ls)
{
    DiagnosticsAdapter ipa = new DiagnosticsAdapter(ls, true, context, config);
    ipa.setAutoStart(false);
    ipa.setInterval(5000);
    DialOrTestPanel dialOrTestPanel = new DialOrTestPanel(ls, true, ipa, 84);
    DiagnosticsProcessor bxPanel = new DiagnosticsProcessor(ls.getContext(), context, config, dialOrTestPanel);
    dialOrTestPanel.setProcessor(bxPanel);
    return dialOrTestPanel;
}

/**
 * Groups the three bus tributary models; the three remaining slots are passed as null.
 */
private ModelListener2 createBatchTask(Owner ls)
{
    DualReceiver dr = (DualReceiver)getModel(ComponentType.busTributaryModel);
    AlarmIndicator bc = (AlarmIndicator)getModel(ComponentType.busTributaryStatusModel);
    DialOrTestPanel dialOrTestPanel = (DialOrTestPanel)getModel(ComponentType.busTributaryDiagnosticsModel);
    DiagnosticsGroup fgbt = new DiagnosticsGroup(dr, bc, dialOrTestPanel, null, null, null, ls);
    return fgbt;
}

/**
 * Same model and processor pairing as createWorkTask, here for the DualReceiver.
 */
private ModelListener2 createChainTask(Owner ls)
{
    DualReceiver dr = new DualReceiver(ls);
    Context3 orcsnl = ls.getContext();
    DualReceiverAdapter dualReceiverBusTributaryAdapter = new DualReceiverAdapter(orcsnl, context, config, dr);
    dr.setProcessor(dualReceiverBusTributaryAdapter);
    return dr;
}

/**
 * Needs the installed circuitTypeModel and the current stmMuxModel next to the bus tributary
 * model.
 */
private ModelListener2 createRemoteTask(Owner ls)
{
    DualReceiver dr = (DualReceiver)getModel(ComponentType.busTributaryModel);
    Generator tc = (Generator)getModel(ComponentType.circuitTypeModel, ConfigName.installed);
    StmMux lebph320l = (StmMux)getModel(ComponentType.stmMuxModel, ConfigName.current);
    Load wrapper = new Load(ls, dr, tc, lebph320l);
    return wrapper;
}

/**
 * Builds the same kind of DiagnosticsStatus as createSpinner, from alarmDefinitionsModel and
 * alarmStatusSensor.
 */
private ModelListener2 createCompositeTask(Owner ls)
{
    DeviceDescriptor dd = (DeviceDescriptor)getModel(ComponentType.alarmDefinitionsModel);
    Startable rtv = (Startable)getModel(ComponentType.alarmStatusSensor);
    DiagnosticsStatus ds = new DiagnosticsStatus(ls.getContext(), dd, rtv, ls);
    return ds;
}

/**
 * Combines the tributary, bus tributary and stmMux models, all three fetched through getModel
 * first.
 */
private ModelListener2 createTimerTask(Owner ls)
{
    Pole pcp = (Pole)getModel(ComponentType.tributaryModel);
    DualReceiver dr = (DualReceiver)getModel(ComponentType.busTributaryModel);
    StmMux lebph320l = (StmMux)getModel(ComponentType.stmMuxModel);
    ConnectableDetails spvrd = new ConnectableDetails(ls, pcp, dr, lebph320l);
    return spvrd;
}

/**
 * Passes the tributary diagnostics view first and the bus view second, the reverse of
 * createPairView, plus the device's settings.
 */
private ModelListener2 createComparison(Owner ls)
{
    DiagnosticsGroup fgbt1 = (DiagnosticsGroup)getModel(ComponentType.tributaryDiagnosticsViewModel);
    DiagnosticsGroup fgbt2 = (DiagnosticsGroup)getModel(ComponentType.busTributaryDiagnosticsViewModel);
    DiagnosticsComparison disv = new DiagnosticsComparison(ls, fgbt1, fgbt2, device.getSettings());
    return disv;
}

/**
 * Model and processor pairing for KvmModel.
 */
private ModelListener2 createTree(Owner ls)
{
    KvmModel kvm = new KvmModel(ls);
    Context3 orcsnl = ls.getContext();
    KvmAlarmProcessor kvmAlarmProcessor = new KvmAlarmProcessor(orcsnl, context, config, kvm);
    kvm.setProcessor(kvmAlarmProcessor);
    return kvm;
}

/**
 * The DAO is returned as built, with no processor attached.
 */
private ModelListener2 createLegend(Owner ls)
{
    CriticalityInfoDao prbsSensorCriticalityInfoDAO = new CriticalityInfoDao(context, config, ls);
    return prbsSensorCriticalityInfoDAO;
}

/**
 * Joins alarm definitions, alarm status, the installed physical components and the device's node
 * into one ProblemStatus.
 */
private ModelListener2 createCounters(Owner ls)
{
    ComputedAttributeSource probStatusComputedAttrSrc = (ComputedAttributeSource)getModel(ComponentType.alarmDefinitionsModel);
    Startable rtv = (Startable)getModel(ComponentType.alarmStatusSensor);
    PhysicalComponentInfo pciDVO = (PhysicalComponentInfo)getModel(ComponentType.physicalComponentsModel, ConfigName.installed);
    Node2 apii = device.getNode();
    ProblemStatus pswci = new ProblemStatus(ls.getContext(), probStatusComputedAttrSrc, rtv, pciDVO, apii, device, ls);
    return pswci;
}

/**
 * Passes the current tributary and bus tributary views, with null in the other two slots.
 */
private ModelListener2 createSwitchPanel(Owner ls)
{
    Source2 dwt = (Source2)getModel(ComponentType.tributaryViewModel, ConfigName.current);
    Load wrapper = (Load)getModel(ComponentType.busTributaryViewModel, ConfigName.current);
    getModel(ComponentType.stmMuxModel, ConfigName.current);
    DigitalSwitchingMatrixPlugin digitalSwitchingMatrixPlugin = new DigitalSwitchingMatrixPlugin(dwt, null, wrapper, null, ls);
    return digitalSwitchingMatrixPlugin;
}

/**
 * Reads the installed terminal hierarchy and also uses the inherited environment field.
 */
private ModelListener2 createAddressView(Owner ls)
{
    LocationHierarchy lebdthierarchy = (LocationHierarchy)getModel(ComponentType.terminal, ConfigName.installed);
    LocationSearcher aisrchLoc = new LocationSearcher(new SearchPattern(""));
    OriginatingAddressModel originatingRtpIpAddrsDataModel = new OriginatingAddressModel(ls, environment, lebdthierarchy, config, aisrchLoc);
    return originatingRtpIpAddrsDataModel;
}

/**
 * Bus diagnostics view first, tributary view second.
 */
private ModelListener2 createPairView(Owner ls)
{
    DiagnosticsGroup fgbt1 = (DiagnosticsGroup)getModel(ComponentType.busTributaryDiagnosticsViewModel);
    DiagnosticsGroup fgbt2 = (DiagnosticsGroup)getModel(ComponentType.tributaryDiagnosticsViewModel);
    DiagnosticsPair ghcrsb = new DiagnosticsPair(ls, fgbt1, fgbt2, device);
    return ghcrsb;
}

/**
 * Model and processor pairing for StmMux.
 */
private ModelListener2 createListView(Owner ls)
{
    StmMux lebph320l = new StmMux(ls);
    StmMuxAlarmProcessor lebph320lAlarmProcessor = new StmMuxAlarmProcessor(ls.getContext(), context, config, lebph320l);
    lebph320l.setProcessor(lebph320lAlarmProcessor);
    return lebph320l;
}

/**
 * Model and processor pairing for TributaryDescription.
 */
private ModelListener2 createGraph(Owner ls)
{
    TributaryDescription description = new TributaryDescription(ls);
    DescriptionProcessor processor = new DescriptionProcessor(ls.getContext(), context, config, description);
    description.setProcessor(processor);
    return description;
}

/**
 * Model and processor pairing for InterfaceParams.
 */
private ModelListener2 createMeter(Owner ls)
{
    InterfaceParams interfaceParams = new InterfaceParams(ls);
    InterfaceParamsProcessor processor = new InterfaceParamsProcessor(ls.getContext(), context, config, interfaceParams);
    interfaceParams.setProcessor(processor);
    return interfaceParams;
}

/**
 * Needs tributaryBasicModel, tributaryModeModel and tributaryCapabilityModel; the resulting Pole
 * then receives its own processor.
 */
private ModelListener2 createCombined(Owner ls)
{
    TributaryDescription description = (TributaryDescription)getModel(ComponentType.tributaryBasicModel);
    InterfaceParams interfaceParams = (InterfaceParams)getModel(ComponentType.tributaryModeModel);
    Capabilities capabilities = (Capabilities)getModel(ComponentType.tributaryCapabilityModel);
    Pole interfaceData = new Pole(ls, description, interfaceParams, capabilities);
    PoleProcessor processor = new PoleProcessor(ls.getContext(), context, config, interfaceData);
    interfaceData.setProcessor(processor);
    return interfaceData;
}

/**
 * Capabilities wraps the tributaryModeModel parameters, and its processor is created with an extra
 * true flag.
 */
private ModelListener2 createSeries(Owner ls)
{
    InterfaceParams interfaceParams = (InterfaceParams)getModel(ComponentType.tributaryModeModel);
    Capabilities capabilities = new Capabilities(interfaceParams, ls);
    CapabilitiesProcessor processor = new CapabilitiesProcessor(ls.getContext(), context, config, capabilities, true);
    capabilities.setProcessor(processor);
    return capabilities;
}

/**
 * Tributary counterpart of createPollTask.
 */
private ModelListener2 createLineChart(Owner ls)
{
    DiagnosticsAdapter ipa = new DiagnosticsAdapter(ls, false, context, config);
    ipa.setAutoStart(false);
    ipa.setInterval(5000);
    DialOrTestPanel dialOrTestPanel = new DialOrTestPanel(ls, false, ipa, 5);
    DiagnosticsProcessor processor = new DiagnosticsProcessor(ls.getContext(), context, config, dialOrTestPanel);
    dialOrTestPanel.setProcessor(processor);
    return dialOrTestPanel;
}

/**
 * Same grouping as createBatchTask, for the tributary side.
 */
private ModelListener2 createDualMonitor(Owner ls)
{
    Pole interfaceData = (Pole)getModel(ComponentType.tributaryModel);
    AlarmIndicator bc = (AlarmIndicator)getModel(ComponentType.tributaryStatusModel);
    DialOrTestPanel dialOrTestPanel = (DialOrTestPanel)getModel(ComponentType.tributaryDiagnosticsModel);
    DiagnosticsGroup fgbt = new DiagnosticsGroup(interfaceData, bc, dialOrTestPanel, null, null, null, ls);
    return fgbt;
}

/**
 * Same construction as createCompositeTask, served under tributaryStatusModel.
 */
private ModelListener2 createSpinner(Owner ls)
{
    DeviceDescriptor dd = (DeviceDescriptor)getModel(ComponentType.alarmDefinitionsModel);
    Startable rtv = (Startable)getModel(ComponentType.alarmStatusSensor);
    DiagnosticsStatus dt = new DiagnosticsStatus(ls.getContext(), dd, rtv, ls);
    return dt;
}

/**
 * Combines the tributary model, its status model and the installed circuit type.
 */
private ModelListener2 createProfile(Owner ls)
{
    Pole interfaceData = (Pole)getModel(ComponentType.tributaryModel);
    AlarmIndicator bc = (AlarmIndicator)getModel(ComponentType.tributaryStatusModel);
    Generator tc = (Generator)getModel(ComponentType.circuitTypeModel, ConfigName.installed);
    TributaryViewModel dds = new TributaryViewModel(ls, interfaceData, bc, tc);
    return dds;
}

/**
 * The tributaries' monitor settings, read and written through their codec.
 */
private ModelListener2 createMonitorSettings(Owner ls)
{
    // The owner must be a Context or the casts throw ClassCastException; the codec is built around
    // the settings object it is then set on.
    TributaryMonitorSettings settings = new TributaryMonitorSettings((Context)ls, (TributaryModel)getModel(ComponentType.tributaryViewModel));
    settings.setCodec(new PropertyTable(((Context)ls).getName(), context, config, settings));
    return settings;
}

/**
 * The counters of the monitored tributary, timed by the terminal's clock.
 */
private ModelListener2 createMonitor(Owner ls)
{
    // Depends on tributaryPerformanceModel and the terminal dateTimeSensor; each cast throws
    // ClassCastException if the model has another type.
    TributaryMonitorSettings settings = (TributaryMonitorSettings)getModel(ComponentType.tributaryPerformanceModel);
    ConnectionMode clock = (ConnectionMode)getModel(ComponentType.dateTimeSensor, ConfigName.terminal);
    return new TributaryMonitorPanel((Context)ls, context, config, clock, settings);
}

private ModelListener2 createMonitorView(Owner ls)
{
    // The tributary view model is passed twice, as the second and the fourth argument.
    TributaryViewModel tributaries = (TributaryViewModel)getModel(ComponentType.tributaryViewModel);
    PriorityModel monitor = (PriorityModel)getModel(ComponentType.tributaryPerformanceSensor);
    return new TributaryMonitorView((Context)ls, tributaries, monitor, tributaries);
}

}
