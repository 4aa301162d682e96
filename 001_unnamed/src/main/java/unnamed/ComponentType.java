/*
 * Defines a fixed set of component-type constants, each a ComponentType wrapping a string label,
 * created once when the class is initialized. Callers read the public static fields directly, and
 * the static block is what gives every one of them its value before any of them can be read.
 * Identity is by label: equals and hashCode both delegate to the label string, so a ComponentType
 * built anywhere else with the same label matches the corresponding constant. toString hands back
 * that label, not the field name.
 */
package unnamed;

/**
 * Instances cannot change once built, because their only state is the final label. The class is
 * public and non-final with a public constructor, so the set of values is open: any code can
 * create more types, including ones whose labels appear nowhere below.
 */
public class ComponentType
{
    /**
     * Every constant below is a blank static final. The Java compiler therefore requires the
     * static block to assign each one exactly once, and adding a field without a matching
     * assignment, or assigning one twice, fails to compile. While class initialization is in
     * progress, the JVM makes other threads that touch these fields wait, so they see the assigned
     * instances rather than null.
     */
    public static final ComponentType activeLicenseModel;
    public static final ComponentType activeLicensePathLicensesSensor;
    public static final ComponentType activeLicenseStatusSensor;
    public static final ComponentType alarmActionModel;
    public static final ComponentType alarmLogSensor;
    public static final ComponentType alarmDefinitionsModel;
    public static final ComponentType historyClearModel;
    public static final ComponentType alarmIoPortCapabilityModel;
    public static final ComponentType alarmIoModel;
    public static final ComponentType alarmIoStatusSensor;
    public static final ComponentType alarmIoViewModel;
    public static final ComponentType alarmSeveritySensor;
    public static final ComponentType alarmIsUsedModel;
    public static final ComponentType alarmStatusSensor;
    public static final ComponentType alarmTreeModel;
    public static final ComponentType usedAlarmDefinitionsModel;
    public static final ComponentType allComponentsModel;
    public static final ComponentType allAlarmActionsModel;
    /**
     * A field name is not a reliable way to get a label. Field names use lower camel case and
     * labels use upper camel case, but several labels differ from their field name in more than
     * the first letter, as the Tc, IfLoopback, DHCP and 48V assignments in the static block show.
     */
    public static final ComponentType atpcModel;
    public static final ComponentType atpcTxPowerSensor;
    public static final ComponentType auxCircuitViewModel;
    public static final ComponentType auxPortAsyncCapabilityModel;
    public static final ComponentType auxPortDiagnosticsModel;
    public static final ComponentType auxPortDiagnosticsViewModel;
    public static final ComponentType auxPortModel;
    public static final ComponentType auxPortNumberOfPortsModel;
    public static final ComponentType auxPortFunctionModel;
    public static final ComponentType auxPortFunctionCircuitModel;
    public static final ComponentType auxPortStatusModel;
    public static final ComponentType auxPortViewModel;
    /**
     * Each field holds a different object from every other field. Constants that share words still
     * have distinct labels and compare unequal: busTributaryModel is "BusTributaryModel" and
     * tributaryModel is "TributaryModel".
     */
    public static final ComponentType busLoopbackModel;
    public static final ComponentType busLoopbackViewModel;
    public static final ComponentType busTributaryDiagnosticsModel;
    public static final ComponentType busTributaryDiagnosticsViewModel;
    public static final ComponentType busTributaryModel;
    public static final ComponentType busTributaryViewModel;
    public static final ComponentType busTributaryStatusModel;
    /**
     * These fields are assigned in the static block in the same order they are declared here.
     * Keeping the two lists aligned makes a missing assignment easy to spot, although the compiler
     * reports one anyway.
     */
    public static final ComponentType cableAgcSensor;
    public static final ComponentType capabilityModel;
    public static final ComponentType circuitModel;
    public static final ComponentType circuitBundleMaker;
    public static final ComponentType circuitCapacityModel;
    public static final ComponentType circuitTypeModel;
    public static final ComponentType circuitTreeModelManager;
    public static final ComponentType circuitViewModel;
    public static final ComponentType circuitTypeCapabilitiesModel;
    public static final ComponentType combinedDiagnosticViewModel;
    public static final ComponentType connectableDetailsModel;
    public static final ComponentType constellationViewModel;
    public static final ComponentType conversionDependentsModel;
    public static final ComponentType customerInfoModel;
    public static final ComponentType dacEsPerformanceViewModel;
    public static final ComponentType dacEsPerformanceSensor;
    public static final ComponentType dateTimeModel;
    public static final ComponentType dateTimeSensor;    
    public static final ComponentType detectedPhysicalComponentsSensor;
    public static final ComponentType diagnosticViewModel;
    /**
     * The ethernet constants are the largest group sharing one prefix. Hash lookups keyed on any
     * of these instances hash only the label, so a HashMap filled with these constants can be
     * queried with a freshly built new ComponentType("EthernetPortModel") and still find the
     * ethernetPortModel entry.
     */
    public static final ComponentType ethernetCapacityCapabilitiesModel;
    public static final ComponentType ethernetCapacityModel;
    public static final ComponentType ethernetChannelModel;
    public static final ComponentType ethernetChannelViewModel;
    public static final ComponentType ethernetChannelVlanModel;
    public static final ComponentType ethernetChannelVlanTaggingViewModel;
    public static final ComponentType ethernetDashboardViewModel;
    public static final ComponentType ethernetPerformanceSmootherModel;
    public static final ComponentType ethernetLinkAggGroupModel;
    public static final ComponentType ethernetMaxPacketSizeModel;
    public static final ComponentType ethernetPerformanceSensor;
    public static final ComponentType ethernetPortMaxPacketSizeModel;
    public static final ComponentType ethernetPortPriorityModeModel;
    public static final ComponentType ethernetPriorityModeModel;
    public static final ComponentType ethernetOptionModel;
    public static final ComponentType ethernetDiffServPriorityMappingModel;
    /**
     * Digits in a field name carry into its label unchanged: this field's label is
     * "Ethernet8021pPriorityMappingModel".
     */
    public static final ComponentType ethernet8021pPriorityMappingModel;
    public static final ComponentType ethernetDiffServPriorityViewModel;
    public static final ComponentType ethernet8021pPriorityViewModel;
    public static final ComponentType ethernetVlanTaggingViewModel;
    public static final ComponentType ethernetPortFaultStatusViewModel;
    public static final ComponentType ethernetPortModel;
    public static final ComponentType ethernetPortStatusSensor;
    public static final ComponentType ethernetPortViewModel;
    public static final ComponentType ethernetRstpCapabilityModel;
    public static final ComponentType ethernetRstpViewModel;
    public static final ComponentType ethernetRstpBridgeModel;
    public static final ComponentType ethernetRstpStatusBridgeSensor;
    public static final ComponentType ethernetRstpStatusBridgeIdSensor;
    public static final ComponentType ethernetRstpChannelModel;
    public static final ComponentType ethernetRstpPortModel;
    public static final ComponentType ethernetRstpPortStatusSensor;
    /**
     * This is one of the constants whose label is not simply the field name with a capital first
     * letter. Its label spells TC with both letters upper case.
     */
    public static final ComponentType ethernetTcCapabilityModel;
    public static final ComponentType ethernetTcStatusViewModel;
    public static final ComponentType ethernetTcStatusSensor;
    public static final ComponentType ethernetVlanModel;
    public static final ComponentType fadeMarginSensor;
    public static final ComponentType forwardPowerSensor;
    public static final ComponentType frequencyBandCapabilityModel;
    public static final ComponentType frequencyBandModel;
    public static final ComponentType frequencySpacingCapabilityModel;
    public static final ComponentType frequencySpacingModel;
    public static final ComponentType frequencyRangesModel;
    /**
     * The label starts with an upper-case G, "G826PerformanceSensor", so it follows the same
     * capitalisation rule as the alphabetic names.
     */
    public static final ComponentType g826PerformanceSensor;
    public static final ComponentType identityModel;
    public static final ComponentType if1AgcSensor;
    public static final ComponentType if2AgcSensor;
    public static final ComponentType ifTempSensor;
    public static final ComponentType ipInterfaceModel;
    public static final ComponentType linkConstellationSensor;
    public static final ComponentType linkDetailsModel;
    public static final ComponentType linkSynchroniserModel;
    public static final ComponentType licensedCapabilitiesSensor;
    public static final ComponentType licensingViewModel;
    public static final ComponentType loadLicenseViewModel;
    public static final ComponentType logicalComponentsModel;
    public static final ComponentType logicalComponentInfoModel;
    public static final ComponentType modemBasicModel;
    public static final ComponentType modemModel;
    public static final ComponentType modemModelOduDependent;
    /**
     * The label is "ModemModelIFLoopback", with IF in capitals, so code that upper-cases only the
     * first letter of this field name gets a different string.
     */
    public static final ComponentType modemModelIfLoopback;
    public static final ComponentType modemCapabilityModel;
    public static final ComponentType modelConstraintsModel;
    public static final ComponentType configSourceModel;
    public static final ComponentType modemDiagnosticsModel;
    public static final ComponentType modemViewModel;
    public static final ComponentType txPowerCapabilitiesModel;
    public static final ComponentType manufactureDetailsSensor;
    public static final ComponentType namingModel;
    /**
     * The label contains a hyphen, which a Java identifier cannot contain, so this field name and
     * its label differ by more than capitalisation.
     */
    public static final ComponentType ncc48VSupplySensor;
    public static final ComponentType nccTemperatureSensor;
    /**
     * The label begins with a minus sign. An identifier cannot start with one, so the field is
     * named differently from the label it holds.
     */
    public static final ComponentType negative48VSupplySensor;
    public static final ComponentType npcFaultModel;
    public static final ComponentType npcFaultSensor;
    public static final ComponentType npcFaultViewModel;
    public static final ComponentType oduPresenceModel;
    public static final ComponentType operationalHistoryViewModel;
    public static final ComponentType paTempSensor;
    public static final ComponentType partsViewModel;
    public static final ComponentType peerModel;
    public static final ComponentType physicalComponentsModel;
    public static final ComponentType prbsModel;
    public static final ComponentType prbsSensor;
    public static final ComponentType problemStatusModel;
    public static final ComponentType problemSummaryModel;
    public static final ComponentType problemSummaryViewModel;
    public static final ComponentType dacSmxPluginViewModel;
    /**
     * Constants whose names share a prefix, such as the protection group, have no grouping in the
     * code. Each one is an independent instance, and nothing here relates one label to another.
     */
    public static final ComponentType protectionDiagnosticsModel;
    public static final ComponentType protectionDiagnosticsStatusSensor;
    public static final ComponentType protectionDiagnosticsViewModel;
    public static final ComponentType protectionLayoutViewModel;
    public static final ComponentType protectionInfoModel;
    public static final ComponentType protectionModel;
    public static final ComponentType protectionPairingRulesModel;
    public static final ComponentType protectionPluginViewModel;
    public static final ComponentType protectionViewModel;
    public static final ComponentType reportViewModel;
    public static final ComponentType backupViewModel;
    public static final ComponentType rfDiagnosticsModel;
    public static final ComponentType ringConnectionsModel;
    public static final ComponentType ringModel;
    public static final ComponentType ringDiagnosticsModel;
    public static final ComponentType ringDiagnosticsStatusSensor;
    public static final ComponentType ringSystemControlViewModel;
    public static final ComponentType ringPrimaryUnwrapDurationSensor;
    public static final ComponentType ringSecondaryUnwrapDurationSensor;
    public static final ComponentType rslSensor;
    public static final ComponentType rxGainSensor;
    public static final ComponentType rxTempSensor;
    /**
     * Access to these constants is not restricted: they are ordinary public fields, and any caller
     * can read them or construct equal instances from the same label strings.
     */
    public static final ComponentType securityUserModel;
    public static final ComponentType securityControlModel;
    public static final ComponentType securityLoginModel;
    public static final ComponentType securityAccessRightsModel;
    public static final ComponentType selectableAlarmTreeModel;
    public static final ComponentType sensorsModel;
    public static final ComponentType rwprPanelModel;
    public static final ComponentType channelViewSettingsModel;
    public static final ComponentType slotComponentsModel;
    public static final ComponentType softwareCommitModel;
    public static final ComponentType softwareLoadModel;
    public static final ComponentType softwareLoadingViewModel;
    public static final ComponentType softwareProgressSensor;
    public static final ComponentType softwareVersionsSensor;
    public static final ComponentType snrSensor;
    public static final ComponentType stmMuxModel;
    public static final ComponentType targetModel;
    public static final ComponentType systemControlViewModel;
    /**
     * The label of terminal is a prefix of other labels such as "TerminalType", but equality
     * compares whole strings, so these remain distinct types.
     */
    public static final ComponentType terminal;
    public static final ComponentType alarmLogViewModel;
    public static final ComponentType finalCommitModel;
    public static final ComponentType preCommitModel;
    public static final ComponentType terminalCorrelatedAlarmLogModel;
    public static final ComponentType terminalIpAddressModel;
    public static final ComponentType terminalIpAddressViewModel;
    public static final ComponentType timelineQHour;
    public static final ComponentType timelineDay;
    /**
     * The label is written in capitals, "DHCPModel", so it does not match the field name with only
     * its first letter raised.
     */
    public static final ComponentType dhcpModel;
    public static final ComponentType ipRoutingModel;
    public static final ComponentType ipRoutingViewModel;
    public static final ComponentType terminalType;
    public static final ComponentType trapDestinationsModel;
    public static final ComponentType trapDestinationsViewModel;
    public static final ComponentType tributaryCapabilityModel;
    public static final ComponentType tributaryModel;
    public static final ComponentType tributaryBasicModel;
    public static final ComponentType tributaryModeModel;
    public static final ComponentType tributaryDiagnosticsModel;
    public static final ComponentType tributaryDiagnosticsViewModel;
    public static final ComponentType tributaryProtectionViewModel;
    public static final ComponentType tributaryPerformanceModel;
    public static final ComponentType tributaryViewModel;
    public static final ComponentType tributaryStatusModel;    
    public static final ComponentType txPowerModel;
    /**
     * The unitProtection constants follow the same pattern: one instance per field, each given its
     * own label.
     */
    public static final ComponentType unitProtectionIpAddressSensor;
    public static final ComponentType unitProtectionModel;
    public static final ComponentType unitProtectionCapabilityModel;
    public static final ComponentType versionModel;
    public static final ComponentType xp4MtuOptionModel;
    public static final ComponentType rxPerformSeconds;
    public static final ComponentType terminalManagementViewModel;
    public static final ComponentType nodePreferencesModel;
    public static final ComponentType resetModel;
    public static final ComponentType remoteInfoModel;
    public static final ComponentType remoteMenuModel;
    /**
     * After the ethernet history entry, the remaining constants are declared in the same relative
     * order in which the static block assigns them.
     */
    public static final ComponentType ethernetHistoryModel;
    public static final ComponentType modemProfileSensor;
    public static final ComponentType localModemProfileCapabilityModel;
    public static final ComponentType remoteModemProfileCapabilityModel;
    /**
     * These labels begin with "Rac40", with a capital R and the digits kept as they are.
     */
    public static final ComponentType rac40MasterEnergySensor;
    public static final ComponentType rac40SlaveEnergySensor;
    public static final ComponentType rac40CrossPoleDiscriminationSensor;
    public static final ComponentType tributaryPerformanceViewModel;
    public static final ComponentType tributaryPerformanceSensor;

        /**
         * Runs once, when the JVM initializes the class on its first active use, for example the
         * first read of any of these fields. It creates the constants in source order. Every
         * assignment goes through the public constructor, so when assertions are enabled the null
         * check on the label runs for each one.
         */
        static
        {
            // Labels are written out by hand rather than derived from the field names, which is
            // why the two can differ in spelling. Other code stores and compares the label,
            // through toString, equals and hashCode.
            activeLicenseModel = new ComponentType("ActiveLicenseModel");
            activeLicensePathLicensesSensor = new ComponentType("ActiveLicensePathLicensesSensor");
            activeLicenseStatusSensor = new ComponentType("ActiveLicenseStatusSensor");
            alarmActionModel = new ComponentType("AlarmActionModel");
            alarmLogSensor = new ComponentType("AlarmLogSensor");
            new ComponentType("AlarmActionViewModel");
            alarmDefinitionsModel = new ComponentType("AlarmDefinitionsModel");
            historyClearModel = new ComponentType("HistoryClearModel");
            alarmIoPortCapabilityModel = new ComponentType("AlarmIoPortCapabilityModel");
            alarmIoModel = new ComponentType("AlarmIoModel");
            alarmIoStatusSensor = new ComponentType("AlarmIoStatusSensor");
            alarmIoViewModel = new ComponentType("AlarmIoViewModel");
            alarmSeveritySensor = new ComponentType("AlarmSeveritySensor");
            alarmIsUsedModel = new ComponentType("AlarmIsUsedModel");
            alarmStatusSensor = new ComponentType("AlarmStatusSensor"); 
            alarmTreeModel = new ComponentType("AlarmTreeModel");
            usedAlarmDefinitionsModel = new ComponentType("UsedAlarmDefinitionsModel");
            // Each new expression produces a separate object, so no two fields share an instance
            // even when their labels are related.
            allComponentsModel = new ComponentType("AllComponentsModel");
            allAlarmActionsModel = new ComponentType("AllAlarmActionsModel");
            atpcModel = new ComponentType("AtpcModel");
            atpcTxPowerSensor = new ComponentType("AtpcTxPowerSensor");
            auxCircuitViewModel = new ComponentType("AuxCircuitViewModel");
            auxPortAsyncCapabilityModel = new ComponentType("AuxPortAsyncCapabilityModel");
            auxPortDiagnosticsModel = new ComponentType("AuxPortDiagnosticsModel");
            auxPortDiagnosticsViewModel = new ComponentType("AuxPortDiagnosticsViewModel");
            auxPortModel = new ComponentType("AuxPortModel");
            auxPortNumberOfPortsModel = new ComponentType("AuxPortNumberOfPortsModel");
            auxPortFunctionModel = new ComponentType("AuxPortFunctionModel");
            auxPortFunctionCircuitModel = new ComponentType("AuxPortFunctionCircuitModel");
            auxPortStatusModel = new ComponentType("AuxPortStatusModel");
            auxPortViewModel = new ComponentType("AuxPortViewModel");
            busLoopbackModel = new ComponentType("BusLoopbackModel");
            busLoopbackViewModel = new ComponentType("BusLoopbackViewModel");
            busTributaryDiagnosticsModel = new ComponentType("BusTributaryDiagnosticsModel");
            busTributaryDiagnosticsViewModel = new ComponentType("BusTributaryDiagnosticsViewModel");
            busTributaryModel = new ComponentType("BusTributaryModel");
            busTributaryViewModel = new ComponentType("BusTributaryViewModel");
            busTributaryStatusModel = new ComponentType("BusTributaryStatusModel");
            cableAgcSensor = new ComponentType("CableAgcSensor");
            capabilityModel = new ComponentType("CapabilityModel");
            circuitModel = new ComponentType("CircuitModel");
            circuitBundleMaker = new ComponentType("CircuitBundleMaker");
            circuitCapacityModel = new ComponentType("CircuitCapacityModel");
            circuitTypeModel = new ComponentType("CircuitTypeModel");
            circuitTreeModelManager = new ComponentType("CircuitTreeModelManager");
            circuitViewModel = new ComponentType("CircuitViewModel");
            circuitTypeCapabilitiesModel = new ComponentType("CircuitTypeCapabilitiesModel");
            combinedDiagnosticViewModel = new ComponentType("CombinedDiagnosticViewModel");
            connectableDetailsModel = new ComponentType("ConnectableDetailsModel");
            constellationViewModel = new ComponentType("ConstellationViewModel");
            conversionDependentsModel = new ComponentType("ConversionDependentsModel");
            customerInfoModel = new ComponentType("CustomerInfoModel");
            dacEsPerformanceViewModel = new ComponentType("DacEsPerformanceViewModel");
            dacEsPerformanceSensor = new ComponentType("DacEsPerformanceSensor");
            dateTimeModel = new ComponentType("DateTimeModel");
            dateTimeSensor = new ComponentType("DateTimeSensor");    
            detectedPhysicalComponentsSensor = new ComponentType("DetectedPhysicalComponentsSensor");
            diagnosticViewModel = new ComponentType("DiagnosticViewModel");
            // As with every constant, a ComponentType built elsewhere from the string
            // "EthernetCapacityModel" is equal to ethernetCapacityModel and has the same hashCode.
            // However, == between them is false, because each new expression yields a distinct
            // object, so comparisons should use equals.
            ethernetCapacityCapabilitiesModel = new ComponentType("EthernetCapacityCapabilitiesModel");
            ethernetCapacityModel = new ComponentType("EthernetCapacityModel");
            ethernetChannelModel = new ComponentType("EthernetChannelModel");
            ethernetChannelViewModel = new ComponentType("EthernetChannelViewModel");
            ethernetChannelVlanModel = new ComponentType("EthernetChannelVlanModel");
            ethernetChannelVlanTaggingViewModel = new ComponentType("EthernetChannelVlanTaggingViewModel");
            ethernetDashboardViewModel = new ComponentType("EthernetDashboardViewModel");
            ethernetPerformanceSmootherModel = new ComponentType("EthernetPerformanceSmootherModel");
            ethernetLinkAggGroupModel = new ComponentType("EthernetLinkAggGroupModel");
            ethernetMaxPacketSizeModel = new ComponentType("EthernetMaxPacketSizeModel");
            ethernetPerformanceSensor = new ComponentType("EthernetPerformanceSensor");
            ethernetPortMaxPacketSizeModel = new ComponentType("EthernetPortMaxPacketSizeModel");
            ethernetPortPriorityModeModel = new ComponentType("EthernetPortPriorityModeModel");
            ethernetPriorityModeModel = new ComponentType("EthernetPriorityModeModel");
            ethernetOptionModel = new ComponentType("EthernetOptionModel");
            ethernetDiffServPriorityMappingModel = new ComponentType("EthernetDiffServPriorityMappingModel");
            // The field name's digits appear unchanged in the label.
            ethernet8021pPriorityMappingModel = new ComponentType("Ethernet8021pPriorityMappingModel");
            ethernetDiffServPriorityViewModel = new ComponentType("EthernetDiffServPriorityViewModel");
            ethernet8021pPriorityViewModel = new ComponentType("Ethernet8021pPriorityViewModel");
            ethernetVlanTaggingViewModel = new ComponentType("EthernetVlanTaggingViewModel");
            ethernetPortFaultStatusViewModel = new ComponentType("EthernetPortFaultStatusViewModel");
            ethernetPortModel = new ComponentType("EthernetPortModel");
            ethernetPortStatusSensor = new ComponentType("EthernetPortStatusSensor");
            ethernetPortViewModel = new ComponentType("EthernetPortViewModel");
            ethernetRstpCapabilityModel = new ComponentType("EthernetRstpCapabilityModel");
            ethernetRstpViewModel = new ComponentType("EthernetRstpViewModel");
            new ComponentType("EthernetRstpStatusViewModel");
            ethernetRstpBridgeModel = new ComponentType("EthernetRstpBridgeModel");
            ethernetRstpStatusBridgeSensor = new ComponentType("EthernetRstpStatusBridgeSensor");
            ethernetRstpStatusBridgeIdSensor = new ComponentType("EthernetRstpStatusBridgeIdSensor");
            ethernetRstpChannelModel = new ComponentType("EthernetRstpChannelModel");
            ethernetRstpPortModel = new ComponentType("EthernetRstpPortModel");
            ethernetRstpPortStatusSensor = new ComponentType("EthernetRstpPortStatusSensor");
            // Worked example: capitalising the first letter of the field name gives
            // "EthernetTcCapabilityModel". String.equals is case-sensitive, so that string is not
            // equal to this label, "EthernetTCCapabilityModel", and a ComponentType built from it
            // is not equal to this constant.
            ethernetTcCapabilityModel = new ComponentType("EthernetTCCapabilityModel");
            ethernetTcStatusViewModel = new ComponentType("EthernetTcStatusViewModel");
            ethernetTcStatusSensor = new ComponentType("EthernetTcStatusSensor");
            ethernetVlanModel = new ComponentType("EthernetVlanModel");
            fadeMarginSensor = new ComponentType("FadeMarginSensor");
            forwardPowerSensor = new ComponentType("ForwardPowerSensor");
            frequencyBandCapabilityModel = new ComponentType("FrequencyBandCapabilityModel");
            frequencyBandModel = new ComponentType("FrequencyBandModel");
            frequencySpacingCapabilityModel = new ComponentType("FrequencySpacingCapabilityModel");
            frequencySpacingModel = new ComponentType("FrequencySpacingModel");
            frequencyRangesModel = new ComponentType("FrequencyRangesModel");
            new ComponentType("G826AggregatedModel");
            // The field name begins with a lower-case g and the label with an upper-case G. Apart
            // from that first letter, the two spell the same text.
            g826PerformanceSensor = new ComponentType("G826PerformanceSensor");
            identityModel = new ComponentType("IdentityModel");
            if1AgcSensor = new ComponentType("If1AgcSensor");
            if2AgcSensor = new ComponentType("If2AgcSensor");
            ifTempSensor = new ComponentType("IfTempSensor");
            ipInterfaceModel = new ComponentType("IpInterfaceModel");
            linkConstellationSensor = new ComponentType("LinkConstellationSensor");
            linkDetailsModel = new ComponentType("LinkDetailsModel");
            linkSynchroniserModel = new ComponentType("LinkSynchroniserModel");
            licensedCapabilitiesSensor = new ComponentType("LicensedCapabilitiesSensor");
            licensingViewModel = new ComponentType("LicensingViewModel");
            loadLicenseViewModel = new ComponentType("LoadLicenseViewModel");
            logicalComponentsModel = new ComponentType("LogicalComponentsModel");
            logicalComponentInfoModel = new ComponentType("LogicalComponentInfoModel");
            modemBasicModel = new ComponentType("ModemBasicModel");
            modemModel = new ComponentType("ModemModel");
            modemModelOduDependent = new ComponentType("ModemModelOduDependent");
            // The label writes IF where the field name writes If, so the two differ by more than
            // the leading letter.
            modemModelIfLoopback = new ComponentType("ModemModelIFLoopback");
            modemCapabilityModel = new ComponentType("ModemCapabilityModel");
            modelConstraintsModel = new ComponentType("ModelConstraintsModel");
            configSourceModel = new ComponentType("ConfigSourceModel");
            modemDiagnosticsModel = new ComponentType("ModemDiagnosticsModel");
            modemViewModel = new ComponentType("ModemViewModel");
            txPowerCapabilitiesModel = new ComponentType("TxPowerCapabilitiesModel");
            manufactureDetailsSensor = new ComponentType("ManufactureDetailsSensor");
            namingModel = new ComponentType("NamingModel");
            // The label contains "-48V", including the hyphen; the field name leaves the hyphen
            // out.
            ncc48VSupplySensor = new ComponentType("Ncc-48VSupplySensor");
            nccTemperatureSensor = new ComponentType("NccTemperatureSensor");
            // The label starts with '-'. A ComponentType is matched to this constant only by the
            // exact string "-48VSupplySensor".
            negative48VSupplySensor = new ComponentType("-48VSupplySensor");
            npcFaultModel = new ComponentType("NpcFaultModel");
            npcFaultSensor = new ComponentType("NpcFaultSensor");
            npcFaultViewModel = new ComponentType("NpcFaultViewModel");
            oduPresenceModel = new ComponentType("OduPresenceModel");
            operationalHistoryViewModel = new ComponentType("OperationalHistoryViewModel");
            paTempSensor = new ComponentType("PaTempSensor");
            partsViewModel = new ComponentType("PartsViewModel");
            peerModel = new ComponentType("PeerModel");
            physicalComponentsModel = new ComponentType("PhysicalComponentsModel");
            prbsModel = new ComponentType("PrbsModel");
            prbsSensor = new ComponentType("PrbsSensor");
            problemStatusModel = new ComponentType("ProblemStatusModel");
            problemSummaryModel = new ComponentType("ProblemSummaryModel");
            problemSummaryViewModel = new ComponentType("ProblemSummaryViewModel");
            dacSmxPluginViewModel = new ComponentType("DacSmxPluginViewModel");
            protectionDiagnosticsModel = new ComponentType("ProtectionDiagnosticsModel");
            protectionDiagnosticsStatusSensor = new ComponentType("ProtectionDiagnosticsStatusSensor");
            protectionDiagnosticsViewModel = new ComponentType("ProtectionDiagnosticsViewModel");
            protectionLayoutViewModel = new ComponentType("ProtectionLayoutViewModel");
            protectionInfoModel = new ComponentType("ProtectionInfoModel");
            protectionModel = new ComponentType("ProtectionModel");
            protectionPairingRulesModel = new ComponentType("ProtectionPairingRulesModel");
            protectionPluginViewModel = new ComponentType("ProtectionPluginViewModel");
            protectionViewModel = new ComponentType("ProtectionViewModel");
            reportViewModel = new ComponentType("ReportViewModel");
            backupViewModel = new ComponentType("BackupViewModel");
            rfDiagnosticsModel = new ComponentType("RfDiagnosticsModel");
            ringConnectionsModel = new ComponentType("RingConnectionsModel");
            ringModel = new ComponentType("RingModel");
            ringDiagnosticsModel = new ComponentType("RingDiagnosticsModel");
            ringDiagnosticsStatusSensor = new ComponentType("RingDiagnosticsStatusSensor");
            ringSystemControlViewModel = new ComponentType("RingSystemControlViewModel");
            ringPrimaryUnwrapDurationSensor = new ComponentType("RingPrimaryUnwrapDurationSensor");
            ringSecondaryUnwrapDurationSensor = new ComponentType("RingSecondaryUnwrapDurationSensor");
            rslSensor = new ComponentType("RslSensor");
            rxGainSensor = new ComponentType("RxGainSensor");
            rxTempSensor = new ComponentType("RxTempSensor");
            securityUserModel = new ComponentType("SecurityUserModel");
            securityControlModel = new ComponentType("SecurityControlModel");
            securityLoginModel = new ComponentType("SecurityLoginModel");
            securityAccessRightsModel = new ComponentType("SecurityAccessRightsModel");
            selectableAlarmTreeModel = new ComponentType("SelectableAlarmTreeModel");
            sensorsModel = new ComponentType("SensorsModel");
            rwprPanelModel = new ComponentType("RwprPanelModel");
            channelViewSettingsModel = new ComponentType("ChannelViewSettingsModel");
            slotComponentsModel = new ComponentType("SlotComponentsModel");
            softwareCommitModel = new ComponentType("SoftwareCommitModel");
            softwareLoadModel = new ComponentType("SoftwareLoadModel");
            softwareLoadingViewModel = new ComponentType("SoftwareLoadingViewModel");
            softwareProgressSensor = new ComponentType("SoftwareProgressSensor");
            softwareVersionsSensor = new ComponentType("SoftwareVersionsSensor");
            snrSensor = new ComponentType("SnrSensor");
            stmMuxModel = new ComponentType("StmMuxModel");
            new ComponentType("StmMuxDiagnosticsModel");
            new ComponentType("StmMuxDiagnosicsSensor");
            targetModel = new ComponentType("TargetModel");
            systemControlViewModel = new ComponentType("SystemControlViewModel");
            // Other labels built on this word, such as "TerminalIpAddressModel" and
            // "TerminalType", share its first eight characters. equals compares the whole label,
            // so a shared prefix never makes two types equal.
            terminal = new ComponentType("Terminal");
            alarmLogViewModel = new ComponentType("AlarmLogViewModel");
            finalCommitModel = new ComponentType("FinalCommitModel");
            preCommitModel = new ComponentType("PreCommitModel");
            terminalCorrelatedAlarmLogModel = new ComponentType("TerminalCorrelatedAlarmLogModel");
            terminalIpAddressModel = new ComponentType("TerminalIpAddressModel");
            terminalIpAddressViewModel = new ComponentType("TerminalIpAddressViewModel");
            // The two timeline constants differ only in their label suffix, "QHour" against "Day",
            // and are unequal under equals.
            timelineQHour = new ComponentType("TimelineQHour");
            timelineDay = new ComponentType("TimelineDay");
            // The label is all capitals in its first four letters, unlike the field name
            // dhcpModel.
            dhcpModel = new ComponentType("DHCPModel");
            ipRoutingModel = new ComponentType("IpRoutingModel");
            ipRoutingViewModel = new ComponentType("IpRoutingViewModel");
            terminalType = new ComponentType("TerminalType");
            trapDestinationsModel = new ComponentType("TrapDestinationsModel");
            trapDestinationsViewModel = new ComponentType("TrapDestinationsViewModel");
            tributaryCapabilityModel = new ComponentType("TributaryCapabilityModel");
            tributaryModel = new ComponentType("TributaryModel");
            tributaryBasicModel = new ComponentType("TributaryBasicModel");
            tributaryModeModel = new ComponentType("TributaryModeModel");
            tributaryDiagnosticsModel = new ComponentType("TributaryDiagnosticsModel");
            tributaryDiagnosticsViewModel = new ComponentType("TributaryDiagnosticsViewModel");
            tributaryProtectionViewModel = new ComponentType("TributaryProtectionViewModel");
            tributaryPerformanceModel = new ComponentType("TributaryPerformanceModel");
            tributaryViewModel = new ComponentType("TributaryViewModel");
            tributaryStatusModel = new ComponentType("TributaryStatusModel");
            txPowerModel = new ComponentType("TxPowerModel");
            unitProtectionIpAddressSensor = new ComponentType("UnitProtectionIpAddressSensor");
            unitProtectionModel = new ComponentType("UnitProtectionModel");
            unitProtectionCapabilityModel = new ComponentType("UnitProtectionCapabilityModel");

            // Later assignments follow the same rule: each stores the one instance that callers
            // will read from the field.
            versionModel = new ComponentType("VersionModel");
            xp4MtuOptionModel = new ComponentType("Xp4MtuOptionModel");
            rxPerformSeconds = new ComponentType("RxPerformSeconds");
            terminalManagementViewModel = new ComponentType("TerminalManagementViewModel");

            nodePreferencesModel = new ComponentType("NodePreferencesModel");
            resetModel = new ComponentType("ResetModel");
                   remoteInfoModel = new ComponentType("RemoteInfoModel");
            remoteMenuModel = new ComponentType("RemoteMenuModel");

            ethernetHistoryModel = new ComponentType("EthernetHistoryModel");
            new ComponentType("EthernetQHourSensor");
            new ComponentType("EthernetDaySensor");
            modemProfileSensor = new ComponentType("ModemProfileSensor");
            localModemProfileCapabilityModel = new ComponentType("LocalModemProfileCapabilityModel");
            remoteModemProfileCapabilityModel = new ComponentType("RemoteModemProfileCapabilityModel");

            // The labels keep the digits from the field names and raise only the first letter.
            rac40MasterEnergySensor = new ComponentType("Rac40MasterEnergySensor");
            rac40SlaveEnergySensor = new ComponentType("Rac40SlaveEnergySensor");
            rac40CrossPoleDiscriminationSensor = new ComponentType("Rac40CrossPoleDiscriminationSensor");
            tributaryPerformanceViewModel = new ComponentType("TributaryPerformanceViewModel");
            // This is the final assignment. When the block ends, class initialization completes
            // and every constant field holds its instance.
            tributaryPerformanceSensor = new ComponentType("TributaryPerformanceSensor"); 
        }

    /**
     * Builds a type from any label, including labels not used by the constants above. Two
     * instances built from equal strings are interchangeable for equals, hashCode and toString.
     */
    public ComponentType(String label)
    {
        // The check runs only when the JVM has assertions enabled. With assertions disabled, a
        // null label is stored: toString then returns null, and hashCode or equals called on that
        // instance throws NullPointerException when it dereferences the label.
        assert label != null;
        this.label = label;
    }

    /**
     * Returns the label passed to the constructor, not the field name:
     * String.valueOf(ComponentType.dhcpModel) gives "DHCPModel".
     */
    public String toString()
    {
        return label;
    }

    /**
     * Two types are equal exactly when their labels are equal strings, compared case-sensitively.
     * The identity check settles the case of comparing an instance with itself without touching
     * the strings.
     */
    public boolean equals(Object other)
    {
        if(this == other)
            return true;
        // A null argument fails the instanceof test and yields false. A subclass instance passes
        // the test and is then compared by label.
        if(!(other instanceof ComponentType))
            return false;
        ComponentType that = (ComponentType)other;
        // Compares this label against the other one. If the other label is null and this one is
        // not, String.equals returns false.
        if(!label.equals(that.label))
            return false;
        return true;
    }

    /**
     * Uses the label's String hash, so types that are equal, and so have equal labels, share a
     * hash code. This keeps HashMap and HashSet lookups consistent with equals.
     */
    public int hashCode()
    {
        return label.hashCode();
    }

    /**
     * The only state of an instance. It is set once in the constructor and never reassigned, which
     * lets instances serve as stable map keys.
     */
    private final String label;

}
