/*
 * Builds the models of one device module on demand and wires each one to the models it reads from.
 * createModel maps a ComponentType to exactly one private builder and returns null for any type it
 * does not list. A builder either creates a model fed by a listener or poller on the inherited
 * node and link, or composes a derived model from other models that it fetches by type through the
 * inherited getModel, sometimes with a ConfigName. The types these builders request are themselves
 * branches of createModel, so the builders form a dependency graph among models. The settings kept
 * in host, the inherited options, environment and configListener, and the static PROTECTION_LINK
 * are the state the builders share.
 */
package unnamed;

/**
 * Only the constructor and createModel are public. Each builder except getTargetModel takes the
 * ModuleContext given to createModel and usually names its listener or sensor with
 * context.getName().
 */
public final class ModuleFactory extends AbstractModuleFactory {
    /**
     * Holds the settings passed to the constructor and is assigned only there. The
     * detected-components sensor, the PlugInSequencer behind physical components and the
     * LayoutBuilder inside logical components all read it.
     */
    private ModelSettings host;
    // Link used by the unit protection sensors in place of the inherited one.
    public static final ConfigLink PROTECTION_LINK = new ConfigLink() {
        // Returns Endpoints.PEER on every call. Because the field is static, every protection
        // sensor built by any factory instance shares this one link object.
        public final Endpoint getEndpoint() {
            return Endpoints.PEER;
        }
    };

    /**
     * settings is not forwarded to the superclass, which receives null as its fifth argument, so
     * these settings are reachable only through host.
     */
    public ModuleFactory(ModuleHost moduleHost, BuilderOptions options, ModelSettings settings, ConfigNode node, ConfigLink link, ConfigListener listener) {
        super(moduleHost, options, node, link, null, listener);
        // Runs before the assignment, so host is set only after settings has passed the null
        // check.
        Preconditions.checkNotNull(settings);
        this.host = settings;
    }

    // Builds the model for the given component type; null when the type is not handled here.
    public final ModelListener2 createModel(ComponentType type, ModuleContext context) {
        // Stays null unless one of the branches below matches, which makes null the result for any
        // type not listed.
        ModelListener2 model = null;
        // Types are compared with ==, by reference, so only the exact ComponentType constants
        // listed here are handled. Builder names do not follow type names: activeLicenseModel, for
        // example, is built by createAggregator and circuitModel by createDispatcher.
        if (type == ComponentType.activeLicenseModel) {
            model = this.createAggregator(context);
        } else if (type == ComponentType.activeLicensePathLicensesSensor) {
            model = this.createBoundedRelay(context);
        } else if (type == ComponentType.activeLicenseStatusSensor) {
            model = this.createSampler(context);
        } else if (type == ComponentType.alarmActionModel) {
            model = this.createAlarmActionModel(context);
        } else if (type == ComponentType.alarmDefinitionsModel) {
            model = this.createSwitch(context);
        } else if (type == ComponentType.allComponentsModel) {
            model = this.createSingleChainHelper(context);
        } else if (type == ComponentType.historyClearModel) {
            model = this.createCombiner(context);
        } else if (type == ComponentType.alarmIsUsedModel) {
            model = this.createSplitter(context);
        } else if (type == ComponentType.alarmLogSensor) {
            model = this.createAlarmStore(context);
        } else if (type == ComponentType.alarmStatusSensor) {
            model = this.createPeriodic(context);
        } else if (type == ComponentType.alarmSeveritySensor) {
            model = this.createScheduler(context);
        } else if (type == ComponentType.alarmTreeModel) {
            model = this.createAccumulator(context);
        } else if (type == ComponentType.usedAlarmDefinitionsModel) {
            model = this.createGate(context);
        } else if (type == ComponentType.allAlarmActionsModel) {
            model = this.createThresholdMonitor(context);
        } else if (type == ComponentType.auxCircuitViewModel) {
            model = this.createAuxCircuitViewModel(context);
        } else if (type == ComponentType.auxPortFunctionCircuitModel) {
            model = this.createAuxPortFunctionCircuitModel(context);
        } else if (type == ComponentType.backupViewModel) {
            model = this.createBackupViewModel(context);
        } else if (type == ComponentType.busLoopbackModel) {
            model = this.createCounter(context);
        } else if (type == ComponentType.busLoopbackViewModel) {
            model = this.createPairer(context);
        } else if (type == ComponentType.capabilityModel) {
            model = this.createCapabilityModel(context);
        } else if (type == ComponentType.circuitModel) {
            model = this.createDispatcher(context);
        } else if (type == ComponentType.circuitBundleMaker) {
            model = this.createCircuitBundleMaker(context);
        } else if (type == ComponentType.circuitCapacityModel) {
            model = this.createTransformer(context);
        } else if (type == ComponentType.circuitTreeModelManager) {
            model = this.createCircuitTreeModelManager(context);
        } else if (type == ComponentType.circuitTypeModel) {
            model = this.createBufferStage(context);
        } else if (type == ComponentType.circuitTypeCapabilitiesModel) {
            model = this.createCircuitTypeCapabilitiesModel(context);
        } else if (type == ComponentType.circuitViewModel) {
            model = this.createCircuitViewModel(context);
        } else if (type == ComponentType.conversionDependentsModel) {
            model = this.createConversionDependentsModel(context);
        } else if (type == ComponentType.customerInfoModel) {
            model = this.createCustomerInfoModel(context);
        } else if (type == ComponentType.dateTimeModel) {
            model = this.createDateTimeModel(context);
        } else if (type == ComponentType.dateTimeSensor) {
            model = this.createDateTimeSensor(context);
        } else if (type == ComponentType.detectedPhysicalComponentsSensor) {
            model = this.createDetectedPhysicalComponentsSensor(context);
        } else if (type == ComponentType.identityModel) {
            model = this.createIdentityModel(context);
        } else if (type == ComponentType.ipInterfaceModel) {
            model = this.createIpInterfaceModel(context);
        } else if (type == ComponentType.licensedCapabilitiesSensor) {
            model = this.createLicensedCapabilitiesSensor(context);
        } else if (type == ComponentType.licensingViewModel) {
            model = this.createLicensingViewModel(context);
        } else if (type == ComponentType.loadLicenseViewModel) {
            model = this.createLoadLicenseViewModel(context);
        } else if (type == ComponentType.logicalComponentsModel) {
            model = this.createLogicalComponentsModel(context);
        } else if (type == ComponentType.manufactureDetailsSensor) {
            model = this.createManufactureDetailsSensor(context);
        } else if (type == ComponentType.namingModel) {
            model = this.createNamingModel(context);
        } else if (type == ComponentType.nodePreferencesModel) {
            model = this.createNodePreferencesModel(context);
        } else if (type == ComponentType.problemSummaryModel) {
            model = this.createProblemSummaryModel(context);
        } else if (type == ComponentType.problemSummaryViewModel) {
            model = this.createProblemSummaryViewModel(context);
        } else if (type == ComponentType.protectionLayoutViewModel) {
            model = this.createProtectionLayoutViewModel(context);
        } else if (type == ComponentType.protectionModel) {
            model = this.createProtectionModel(context);
        } else if (type == ComponentType.protectionPairingRulesModel) {
            model = this.createProtectionPairingRulesModel(context);
        } else if (type == ComponentType.protectionDiagnosticsModel) {
            model = this.createProtectionDiagnosticsModel(context);
        } else if (type == ComponentType.protectionDiagnosticsStatusSensor) {
            model = this.createProtectionDiagnosticsStatusSensor(context);
        } else if (type == ComponentType.protectionDiagnosticsViewModel) {
            model = this.createProtectionDiagnosticsViewModel(context);
        } else if (type == ComponentType.physicalComponentsModel) {
            model = this.createPhysicalComponentsModel(context);
        } else if (type == ComponentType.reportViewModel) {
            model = this.createReportViewModel(context);
        } else if (type == ComponentType.remoteInfoModel) {
            model = this.createRemoteInfoModel(context);
        } else if (type == ComponentType.remoteMenuModel) {
            model = this.createRemoteMenuModel(context);
        } else if (type == ComponentType.resetModel) {
            model = this.createResetModel(context);
        } else if (type == ComponentType.securityControlModel) {
            model = this.createSecurityControlModel(context);
        } else if (type == ComponentType.securityAccessRightsModel) {
            model = this.createSecurityAccessRightsModel(context);
        } else if (type == ComponentType.securityLoginModel) {
            model = this.createSecurityLoginModel(context);
        } else if (type == ComponentType.securityUserModel) {
            model = this.createSecurityUserModel(context);
        } else if (type == ComponentType.sensorsModel) {
            model = this.createSensorsModel(context);
        } else if (type == ComponentType.slotComponentsModel) {
            model = this.createSlotComponentsModel(context);
        } else if (type == ComponentType.softwareCommitModel) {
            model = this.createSoftwareCommitModel(context);
        } else if (type == ComponentType.softwareLoadModel) {
            model = this.createSoftwareLoadModel(context);
        } else if (type == ComponentType.softwareLoadingViewModel) {
            model = this.createSoftwareLoadingViewModel(context);
        } else if (type == ComponentType.softwareProgressSensor) {
            model = this.createSoftwareProgressSensor(context);
        } else if (type == ComponentType.softwareVersionsSensor) {
            model = this.createSoftwareVersionsSensor(context);
        } else if (type == ComponentType.targetModel) {
            // This is the only branch that does not pass the context on. The target model is
            // simply the terminal model fetched by type, so the context given for targetModel is
            // not used.
            model = this.getTargetModel();
        } else if (type == ComponentType.alarmLogViewModel) {
            model = this.createAlarmLogViewModel(context);
        } else if (type == ComponentType.finalCommitModel) {
            model = this.createFinalCommitModel(context);
        } else if (type == ComponentType.preCommitModel) {
            model = this.createPreCommitModel(context);
        } else if (type == ComponentType.terminalCorrelatedAlarmLogModel) {
            model = this.createTerminalCorrelatedAlarmLogModel(context);
        } else if (type == ComponentType.terminalManagementViewModel) {
            model = this.createTerminalManagementViewModel(context);
        } else if (type == ComponentType.trapDestinationsModel) {
            model = this.createTrapDestinationsModel(context);
        } else if (type == ComponentType.trapDestinationsViewModel) {
            model = this.createTrapDestinationsViewModel(context);
        } else if (type == ComponentType.terminalIpAddressModel) {
            model = this.createTerminalIpAddressModel(context);
        } else if (type == ComponentType.dhcpModel) {
            model = this.createDhcpModel(context);
        } else if (type == ComponentType.terminalIpAddressViewModel) {
            model = this.createTerminalIpAddressViewModel(context);
        } else if (type == ComponentType.ipRoutingModel) {
            model = this.createIpRoutingModel(context);
        } else if (type == ComponentType.ipRoutingViewModel) {
            model = this.createIpRoutingViewModel(context);
        } else if (type == ComponentType.terminalType) {
            model = this.createTerminalType(context);
        } else if (type == ComponentType.unitProtectionIpAddressSensor) {
            model = this.createUnitProtectionIpAddressSensor(context);
        } else if (type == ComponentType.unitProtectionModel) {
            model = this.createUnitProtectionModel(context);
        } else if (type == ComponentType.unitProtectionCapabilityModel) {
            model = this.createUnitProtectionCapabilityModel(context);
        } else if (type == ComponentType.xp4MtuOptionModel) {
            model = this.createXp4MtuOptionModel(context);
        }

        return model;
    }

    /**
     * Builds the capability set polled with an interval of 20000, four times the 5000 used by the
     * license, detected-component and software sensors, and enables it before returning it.
     * createUnitProtectionCapabilityModel wraps this set in a CapabilityList.
     */
    private final ModelListener2 createCapabilityModel(ModuleContext context) {
        CapabilitySet capabilities = new CapabilitySet(context, this.node, this.link);
        capabilities.setEnabled(true);
        capabilities.setPollInterval(20000);
        return capabilities;
    }

    /**
     * Wraps the remote info model. createProtectionLayoutViewModel later fetches this menu by type
     * and passes it to ProtectionHandler.
     */
    private ModelListener2 createRemoteMenuModel(ModuleContext context) {
        RemoteInfo remoteInfo = (RemoteInfo)this.getModel(ComponentType.remoteInfoModel);
        return new RemoteLaunchMenu(context, remoteInfo);
    }

    private ModelListener2 createRemoteInfoModel(ModuleContext context) {
        RemoteInfo remoteInfo = new RemoteInfo(context);
        // The listener is given the model it serves and is then set as that model's handler, so
        // the two refer to each other. Most builders below repeat this pairing of a new model with
        // a listener on node and link.
        remoteInfo.setHandler(new RemoteInfoListener(context.getName(), this.node, this.link, remoteInfo));
        return remoteInfo;
    }

    /**
     * Alarm action entries depend on the used-alarm list that createGate builds from the alarm
     * definitions and alarm-is-used models. options.profile is passed in as given, and the
     * PortEntryHandler is attached with setDataSource rather than setHandler.
     */
    private ModelListener2 createAlarmActionModel(ModuleContext context) {
        UsedAlarmList usedAlarms = (UsedAlarmList)this.getModel(ComponentType.usedAlarmDefinitionsModel);
        PortEntryMap entries = new PortEntryMap(context, usedAlarms, this.options.profile);
        entries.setDataSource(new PortEntryHandler(context.getName(), this.node, this.link, entries));
        return entries;
    }

    /**
     * Label naming draws on the protection, physical and identity models.
     * createTerminalCorrelatedAlarmLogModel fetches the result with ConfigName.SECONDARY as the
     * naming source for its alarm log.
     */
    private ModelListener2 createNamingModel(ModuleContext context) {
        ComponentRef protection = (ComponentRef)this.getModel(ComponentType.protectionModel);
        ComponentRef physical = (ComponentRef)this.getModel(ComponentType.physicalComponentsModel);
        IdentityModel identity = (IdentityModel)this.getModel(ComponentType.identityModel);
        return new LabelFormat2(context, protection, physical, identity);
    }

    /**
     * Preferences are read through an SnmpWalkRequest on node and link that holds the preferences
     * model. createCombiner fetches this model with ConfigName.SECONDARY.
     */
    private ModelListener2 createNodePreferencesModel(ModuleContext context) {
        NodePreferences preferences = new NodePreferences(context);
        preferences.setHandler(new SnmpWalkRequest(context.getName(), this.node, this.link, preferences));
        return preferences;
    }

    /**
     * Builds its own ItemFactory and its own FIRST_MODE ProtectionRing, set up the same way as in
     * the report view. It then wraps that ring, the PRIMARY slot components and the PRIMARY reset
     * controller in a HelpdeskSaveTask.
     */
    private ModelListener2 createTerminalManagementViewModel(ModuleContext context) {
        SlotComponentsModel slots = (SlotComponentsModel)this.getModel(ComponentType.slotComponentsModel, ConfigName.PRIMARY);
        LogicalComponentModel target = (LogicalComponentModel)this.getModel(ComponentType.targetModel);
        ItemFactory itemFactory = new ItemFactory() {
            public final Item create() {
                return new Item();
            }
        };
        // Versions and port settings are requested here with ConfigName.SECONDARY, whereas
        // createSoftwareLoadingViewModel and createDhcpModel request the same types with no name.
        SoftwareVersions versions = (SoftwareVersions)this.getModel(ComponentType.softwareVersionsSensor, ConfigName.SECONDARY);
        PortSettings portSettings = (PortSettings)this.getModel(ComponentType.terminalIpAddressModel, ConfigName.SECONDARY);
        ProtectionRing ring = new ProtectionRing(context, itemFactory, target, versions, portSettings, ProtectionRing.FIRST_MODE);
        ResetController reset = (ResetController)this.getModel(ComponentType.resetModel, ConfigName.PRIMARY);
        return new HelpdeskSaveTask(slots, ring, reset, context);
    }

    /**
     * Each call creates a fresh RadioPoller on node and link. The login, security control and user
     * builders also create their own pollers, so these models never share one. The reset
     * controller reads the access rights model, which in turn needs the login and security control
     * models.
     */
    private ModelListener2 createResetModel(ModuleContext context) {
        SecurityAccessRights accessRights = (SecurityAccessRights)this.getModel(ComponentType.securityAccessRightsModel);
        return new ResetController(new RadioPoller(this.node, this.link), accessRights, context);
    }

    private ModelListener2 createManufactureDetailsSensor(ModuleContext context) {
        // A source with no handler or poll interval set here. It receives configListener and the
        // terminal type, whose chassis its slot names are placed in.
        return new RawSource(context, this.node, this.link, this.configListener, (TerminalTarget)this.getModel(ComponentType.terminalType));
    }

    /**
     * Combines port settings and the routing table, both fetched without a ConfigName, even though
     * createIpRoutingModel itself reads PRIMARY port settings.
     */
    private ModelListener2 createConversionDependentsModel(ModuleContext context) {
        PortSettings portSettings = (PortSettings)this.getModel(ComponentType.terminalIpAddressModel);
        RouteTableModel routes = (RouteTableModel)this.getModel(ComponentType.ipRoutingModel);
        return new PortMerger(portSettings, routes, context);
    }

    /**
     * Aux port circuits come from the PRIMARY circuit list and PRIMARY terminal type together with
     * the logical components. createIpInterfaceModel reads this sensor to build the interface
     * list.
     */
    private ModelListener2 createAuxPortFunctionCircuitModel(ModuleContext context) {
        CircuitList circuits = (CircuitList)this.getModel(ComponentType.circuitModel, ConfigName.PRIMARY);
        TerminalTarget terminal = (TerminalTarget)this.getModel(ComponentType.terminalType, ConfigName.PRIMARY);
        LogicalComponents components = (LogicalComponents)this.getModel(ComponentType.logicalComponentsModel);
        return new CircuitSensor(circuits, terminal, components, context);
    }

    /**
     * The active license model draws on three sensors built by createSampler, createBoundedRelay
     * and createLicensedCapabilitiesSensor. It then receives a LicenseListener that holds the
     * model in return.
     */
    private ModelListener2 createAggregator(ModuleContext context) {
        LicenseStatusSensor status = (LicenseStatusSensor)this.getModel(ComponentType.activeLicenseStatusSensor);
        LicensePathSensor paths = (LicensePathSensor)this.getModel(ComponentType.activeLicensePathLicensesSensor);
        EntityListModel capabilities = (EntityListModel)this.getModel(ComponentType.licensedCapabilitiesSensor);
        ActiveLicenseModel license = new ActiveLicenseModel(context, status, paths, capabilities);
        license.setHandler(new LicenseListener(context.getName(), this.node, this.link, license));
        return license;
    }

    /**
     * License paths are polled directly on node and link with interval 5000. No handler is
     * attached; createAggregator reads this sensor.
     */
    private ModelListener2 createBoundedRelay(ModuleContext context) {
        LicensePathSensor paths = new LicensePathSensor(context, this.node, this.link);
        paths.setPollInterval(5000);
        return paths;
    }

    /**
     * Follows the same pattern as the path sensor: the status sensor is polled at 5000, has no
     * handler and is read by createAggregator.
     */
    private ModelListener2 createSampler(ModuleContext context) {
        LicenseStatusSensor status = new LicenseStatusSensor(context, this.node, this.link);
        status.setPollInterval(5000);
        return status;
    }

    private ModelListener2 createSingleChainHelper(ModuleContext context) {
        LogicalComponents logical = (LogicalComponents)this.getModel(ComponentType.logicalComponentsModel);
        PhysicalComponents physical = (PhysicalComponents)this.getModel(ComponentType.physicalComponentsModel);
        // This is a second request for physicalComponentsModel, cast to ComponentRef where the
        // first was cast to PhysicalComponents. Either cast throws ClassCastException if the
        // returned model lacks that type.
        ComponentRef physicalRef = (ComponentRef)this.getModel(ComponentType.physicalComponentsModel);
        return new SlotCollection(context, logical, physical, physicalRef);
    }

    /**
     * Builds alarmDefinitionsModel. The registry gets null as its first constructor argument and
     * is fed by one of two handlers.
     */
    private ModelListener2 createSwitch(ModuleContext context) {
        EventRegistry registry = new EventRegistry(null, context);
        // The handler is chosen once, when the model is built. For example, with
        // options.isExtendedMode() true the registry gets a FastPath, and with it false a
        // SlowPath. Nothing in this factory swaps the handler later.
        registry.setHandler(this.options.isExtendedMode() ? new FastPath(context.getName(), registry) : new SlowPath(context.getName(), registry));
        return registry;
    }

    /**
     * The history clear model reads the SECONDARY node preferences and the SECONDARY date-time
     * model, cast to PageSource. createAlarmLogViewModel in turn fetches this model as SECONDARY.
     */
    private ModelListener2 createCombiner(ModuleContext context) {
        NodePreferences preferences = (NodePreferences)this.getModel(ComponentType.nodePreferencesModel, ConfigName.SECONDARY);
        PageSource dateTime = (PageSource)this.getModel(ComponentType.dateTimeModel, ConfigName.SECONDARY);
        return new HistoryClear(context, preferences, dateTime);
    }

    private ModelListener2 createSplitter(ModuleContext context) {
        // Like the alarm definitions registry, the alarm-is-used model starts with null as its
        // first argument. Its listener works on node and link and holds the model it feeds.
        AlarmIsUsed alarmIsUsed = new AlarmIsUsed(null, context);
        alarmIsUsed.setHandler(new AlarmIsUsedListener(context.getName(), this.node, this.link, alarmIsUsed));
        return alarmIsUsed;
    }

    /**
     * The alarm tree joins the used-alarm list with the alarm status sensor, which it relies on
     * only as a Startable. createPeriodic builds that sensor as an AlarmControl.
     */
    private ModelListener2 createAccumulator(ModuleContext context) {
        UsedAlarmList usedAlarms = (UsedAlarmList)this.getModel(ComponentType.usedAlarmDefinitionsModel);
        Startable alarmStatus = (Startable)this.getModel(ComponentType.alarmStatusSensor);
        return new AlarmStatusModel(context, usedAlarms, alarmStatus);
    }

    /**
     * Used alarms are derived from the definitions registry and the alarm-is-used model. The alarm
     * action, alarm tree and all-alarm-actions builders each fetch this list.
     */
    private ModelListener2 createGate(ModuleContext context) {
        EventRegistry definitions = (EventRegistry)this.getModel(ComponentType.alarmDefinitionsModel);
        AlarmIsUsed alarmIsUsed = (AlarmIsUsed)this.getModel(ComponentType.alarmIsUsedModel);
        return new UsedAlarmList(definitions, alarmIsUsed, context);
    }

    private ModelListener2 createThresholdMonitor(ModuleContext context) {
        LogicalComponents components = (LogicalComponents)this.getModel(ComponentType.logicalComponentsModel);
        // createModel has no branch for ComponentType.terminal, so this factory never builds that
        // model itself. Here and in several other builders the lookup depends on getModel
        // resolving it.
        LogicalComponentModel terminal = (LogicalComponentModel)this.getModel(ComponentType.terminal);
        // Alarm action entries are read as SECONDARY here, while createAlarmActionModel builds
        // them with no name involved.
        PortEntryMap entries = (PortEntryMap)this.getModel(ComponentType.alarmActionModel, ConfigName.SECONDARY);
        UsedAlarmList usedAlarms = (UsedAlarmList)this.getModel(ComponentType.usedAlarmDefinitionsModel);
        return new AlarmActionMonitor(context, components, terminal, entries, usedAlarms);
    }

    /**
     * Holds the bus loopback configuration with a LoopbackListener pointing back at it.
     * createPairer reads the PRIMARY variant of this model.
     */
    private ModelListener2 createCounter(ModuleContext context) {
        CircuitConfig loopback = new CircuitConfig(context);
        loopback.setHandler(new LoopbackListener(context.getName(), this.node, this.link, loopback));
        return loopback;
    }

    /**
     * The loopback panel pairs the PRIMARY loopback configuration with the PRIMARY circuit list.
     */
    private ModelListener2 createPairer(ModuleContext context) {
        CircuitConfig loopback = (CircuitConfig)this.getModel(ComponentType.busLoopbackModel, ConfigName.PRIMARY);
        CircuitList circuits = (CircuitList)this.getModel(ComponentType.circuitModel, ConfigName.PRIMARY);
        return new LoopbackCircuitPanel(loopback, circuits, context);
    }

    /**
     * The circuit list needs the logical components, circuit types, unit protection model and
     * terminal type. Most circuit builders below read this list, so any change to its construction
     * affects all of them.
     */
    private ModelListener2 createDispatcher(ModuleContext context) {
        LogicalComponents components = (LogicalComponents)this.getModel(ComponentType.logicalComponentsModel);
        Generator circuitTypes = (Generator)this.getModel(ComponentType.circuitTypeModel);
        // The unit protection type is cast to PrimarySecondaryUnit here. The protection
        // diagnostics builders cast the same type to CountdownModel instead.
        PrimarySecondaryUnit unit = (PrimarySecondaryUnit)this.getModel(ComponentType.unitProtectionModel);
        TerminalTarget terminal = (TerminalTarget)this.getModel(ComponentType.terminalType);
        CircuitList circuits = new CircuitList(context, components, circuitTypes, unit, terminal);
        circuits.setHandler(new CircuitSelectionListener(context.getName(), this.node, this.link, circuits));
        return circuits;
    }

    /**
     * Connection groups are built from the circuit list, the logical components and the terminal
     * model.
     */
    private ModelListener2 createCircuitBundleMaker(ModuleContext context) {
        CircuitList circuits = (CircuitList)this.getModel(ComponentType.circuitModel);
        LogicalComponents components = (LogicalComponents)this.getModel(ComponentType.logicalComponentsModel);
        LogicalComponentModel terminal = (LogicalComponentModel)this.getModel(ComponentType.terminal);
        return new ConnectionGroups(context, circuits, components, terminal);
    }

    /**
     * Builds the circuit capacity model: TerminalSource receives the terminal type first, then the
     * circuit types and the circuits.
     */
    private ModelListener2 createTransformer(ModuleContext context) {
        Generator circuitTypes = (Generator)this.getModel(ComponentType.circuitTypeModel);
        CircuitList circuits = (CircuitList)this.getModel(ComponentType.circuitModel);
        TerminalTarget terminal = (TerminalTarget)this.getModel(ComponentType.terminalType);
        return new TerminalSource(context, terminal, circuitTypes, circuits);
    }

    /**
     * Circuit types are fed through a GeneratorListener attached with setDataSource. The
     * dispatcher, the transformer and both circuit views read this Generator.
     */
    private ModelListener2 createBufferStage(ModuleContext context) {
        Generator circuitTypes = new Generator(context);
        circuitTypes.setDataSource(new GeneratorListener(context.getName(), this.node, this.link, circuitTypes));
        return circuitTypes;
    }

    /**
     * Circuit type capabilities are read through a CircuitTypeListener. Both circuit views fetch
     * this model by type.
     */
    private ModelListener2 createCircuitTypeCapabilitiesModel(ModuleContext context) {
        CircuitTypeCapabilities typeCapabilities = new CircuitTypeCapabilities(context);
        typeCapabilities.setHandler(new CircuitTypeListener(context.getName(), this.node, this.link, typeCapabilities));
        return typeCapabilities;
    }

    /**
     * Builds the tree manager over the circuit list, which both circuit views pass to
     * ObjectTableModel.
     */
    private ModelListener2 createCircuitTreeModelManager(ModuleContext context) {
        CircuitList circuits = (CircuitList)this.getModel(ComponentType.circuitModel);
        return new CircuitTreeManager(circuits, context);
    }

    /**
     * The main circuit view fetches seven models and hands them, with ConnectionKind.MAIN, to an
     * ObjectTableModel.
     */
    private ModelListener2 createCircuitViewModel(ModuleContext context) {
        LogicalComponents components = (LogicalComponents)this.getModel(ComponentType.logicalComponentsModel);
        CircuitList circuits = (CircuitList)this.getModel(ComponentType.circuitModel);
        Generator circuitTypes = (Generator)this.getModel(ComponentType.circuitTypeModel);
        CircuitTreeManager tree = (CircuitTreeManager)this.getModel(ComponentType.circuitTreeModelManager);
        EntityListModel capabilities = (EntityListModel)this.getModel(ComponentType.licensedCapabilitiesSensor);
        CircuitTypeCapabilities typeCapabilities = (CircuitTypeCapabilities)this.getModel(ComponentType.circuitTypeCapabilitiesModel);
        LogicalComponentModel terminal = (LogicalComponentModel)this.getModel(ComponentType.terminal);
        return new ObjectTableModel(components, circuits, circuitTypes, capabilities, tree, typeCapabilities, terminal, ConnectionKind.MAIN, context);
    }

    /**
     * Uses the same seven dependencies and the same ObjectTableModel as createCircuitViewModel.
     * Only the ConnectionKind differs, AUX here, so a change to one view's wiring is likely needed
     * in the other.
     */
    private ModelListener2 createAuxCircuitViewModel(ModuleContext context) {
        LogicalComponents components = (LogicalComponents)this.getModel(ComponentType.logicalComponentsModel);
        CircuitList circuits = (CircuitList)this.getModel(ComponentType.circuitModel);
        Generator circuitTypes = (Generator)this.getModel(ComponentType.circuitTypeModel);
        CircuitTreeManager tree = (CircuitTreeManager)this.getModel(ComponentType.circuitTreeModelManager);
        EntityListModel capabilities = (EntityListModel)this.getModel(ComponentType.licensedCapabilitiesSensor);
        CircuitTypeCapabilities typeCapabilities = (CircuitTypeCapabilities)this.getModel(ComponentType.circuitTypeCapabilitiesModel);
        LogicalComponentModel terminal = (LogicalComponentModel)this.getModel(ComponentType.terminal);
        return new ObjectTableModel(components, circuits, circuitTypes, capabilities, tree, typeCapabilities, terminal, ConnectionKind.AUX, context);
    }

    /**
     * Logical components depend on the slot components, the protection model, the pairing rules
     * and the SECONDARY terminal model. They also own a LayoutBuilder created here.
     */
    private ModelListener2 createLogicalComponentsModel(ModuleContext context) {
        SlotComponentsModel slots = (SlotComponentsModel)this.getModel(ComponentType.slotComponentsModel);
        Controller2 protection = (Controller2)this.getModel(ComponentType.protectionModel);
        ProtectionPairing pairing = (ProtectionPairing)this.getModel(ComponentType.protectionPairingRulesModel);
        LogicalComponentModel terminal = (LogicalComponentModel)this.getModel(ComponentType.terminal, ConfigName.SECONDARY);
        // Reads componentInfo straight from the fetched terminal model, so if getModel returns
        // null this line throws NullPointerException before anything is built.
        ComponentInfo componentInfo = terminal.componentInfo;
        // protection fills two separate LayoutBuilder parameters. host, node and environment reach
        // the layout from this factory's state.
        LayoutBuilder layout = new LayoutBuilder(context, protection, protection, pairing, this.host, this.node, componentInfo, this.environment);
        return new LogicalComponents(context, slots, protection, layout);
    }

    /**
     * Customer info is an EventSourceNode fed by its own EventSourceListener on node and link.
     */
    private ModelListener2 createCustomerInfoModel(ModuleContext context) {
        EventSourceNode customerInfo = new EventSourceNode(context);
        customerInfo.setHandler(new EventSourceListener(context.getName(), this.node, this.link, customerInfo));
        return customerInfo;
    }

    /**
     * The date-time model wraps the sensor built by createDateTimeSensor and also gets its own
     * listener. createCombiner reads this model as SECONDARY.
     */
    private ModelListener2 createDateTimeModel(ModuleContext context) {
        DateTimeSensor sensor = (DateTimeSensor)this.getModel(ComponentType.dateTimeSensor);
        DateTimeWatcher watcher = new DateTimeWatcher(sensor, context);
        watcher.setHandler(new DateTimeListener(context.getName(), this.node, this.link, watcher));
        return watcher;
    }

    private ModelListener2 createDateTimeSensor(ModuleContext context) {
        DateTimeSensor sensor = new DateTimeSensor(this.node, this.link, context);
        sensor.setName(context.getName());
        // At 500, this is the shortest poll interval in the factory, a tenth of the 5000 used by
        // most sensors.
        sensor.setPollInterval(500);
        return sensor;
    }

    /**
     * Detected components are polled at 5000 with the SECONDARY terminal type and host. The
     * physical components and protection diagnostics view builders read this sensor.
     */
    private ModelListener2 createDetectedPhysicalComponentsSensor(ModuleContext context) {
        TerminalTarget terminal = (TerminalTarget)this.getModel(ComponentType.terminalType, ConfigName.SECONDARY);
        LocationConfigModel detected = new LocationConfigModel(context, terminal, this.node, this.link, this.host);
        detected.setName(context.getName());
        detected.setPollInterval(5000);
        return detected;
    }

    /**
     * The identity model is fed by an IdentityListener. createNamingModel reads it without a name
     * and createAlarmLogViewModel reads it as SECONDARY.
     */
    private ModelListener2 createIdentityModel(ModuleContext context) {
        IdentityModel identity = new IdentityModel(context);
        identity.setHandler(new IdentityListener(context.getName(), this.node, this.link, identity));
        return identity;
    }

    /**
     * The interface list is built from the aux port circuit sensor and the logical components.
     * Both the terminal IP address builder and the IP routing builder request it as PRIMARY.
     */
    private ModelListener2 createIpInterfaceModel(ModuleContext context) {
        CircuitSensor auxPortCircuits = (CircuitSensor)this.getModel(ComponentType.auxPortFunctionCircuitModel);
        LogicalComponents components = (LogicalComponents)this.getModel(ComponentType.logicalComponentsModel);
        return new InterfaceList(context, auxPortCircuits, components);
    }

    private ModelListener2 createLicensedCapabilitiesSensor(ModuleContext context) {
        PhysicalComponents physical = (PhysicalComponents)this.getModel(ComponentType.physicalComponentsModel, ConfigName.SECONDARY);
        // BuilderOptions.isStandalone is static and not tied to these options. Worked cases:
        // extended mode on and not standalone gives a view over the SECONDARY physical components
        // with no polling. Extended mode off, or standalone, gives a monitor on node and link
        // polled at 5000.
        if (this.options.isExtendedMode() && !BuilderOptions.isStandalone()) {
            return new PhysicalComponentsView(context, physical);
        } else {
            PhysicalComponentsMonitor monitor = new PhysicalComponentsMonitor(this.node, this.link, physical, context);
            monitor.setPollInterval(5000);
            return monitor;
        }
    }

    /**
     * The license file chooser acts on the active license model that createAggregator builds.
     */
    private ModelListener2 createLoadLicenseViewModel(ModuleContext context) {
        ActiveLicenseModel license = (ActiveLicenseModel)this.getModel(ComponentType.activeLicenseModel);
        return new LicenseFileChooser(context, license);
    }

    /**
     * The licensing view combines the active license with the licensed capabilities model, which
     * is either the view or the monitor chosen above.
     */
    private ModelListener2 createLicensingViewModel(ModuleContext context) {
        ActiveLicenseModel license = (ActiveLicenseModel)this.getModel(ComponentType.activeLicenseModel);
        EntityListModel capabilities = (EntityListModel)this.getModel(ComponentType.licensedCapabilitiesSensor);
        return new LicenseModel(context, license, capabilities);
    }

    /**
     * Physical components hold the SECONDARY terminal type and the detected-components sensor.
     */
    private ModelListener2 createPhysicalComponentsModel(ModuleContext context) {
        TerminalTarget terminal = (TerminalTarget)this.getModel(ComponentType.terminalType, ConfigName.SECONDARY);
        LocationConfigModel detected = (LocationConfigModel)this.getModel(ComponentType.detectedPhysicalComponentsSensor);
        PhysicalComponents physical = new PhysicalComponents(context, terminal, detected);
        // The sequencer is given host along with node and link, and it refers back to the physical
        // components model.
        PlugInSequencer sequencer = new PlugInSequencer(context.getName(), this.node, this.link, physical, this.host);
        physical.setHandler(sequencer);
        // The same sequencer serves as both handler and refreshable. This cast throws
        // ClassCastException if the sequencer does not implement Refreshable2.
        physical.setRefreshable((Refreshable2)sequencer);
        return physical;
    }

    /**
     * The problem summary reads the logical components and the terminal model. The summary view
     * and the protection diagnostics view both fetch it.
     */
    private ModelListener2 createProblemSummaryModel(ModuleContext context) {
        LogicalComponents components = (LogicalComponents)this.getModel(ComponentType.logicalComponentsModel);
        LogicalComponentModel terminal = (LogicalComponentModel)this.getModel(ComponentType.terminal);
        return new ProblemSummary(context, components, terminal);
    }

    /**
     * Wraps the problem summary in a SensorView.
     */
    private ModelListener2 createProblemSummaryViewModel(ModuleContext context) {
        ProblemSummary summary = (ProblemSummary)this.getModel(ComponentType.problemSummaryModel);
        return new SensorView(summary, context);
    }

    /**
     * The protection layout needs the protection model, the logical components, the circuits and
     * the remote menu, plus a dependency on the DETAILS manufacture details sensor.
     */
    private ModelListener2 createProtectionLayoutViewModel(ModuleContext context) {
        Controller2 protection = (Controller2)this.getModel(ComponentType.protectionModel);
        LogicalComponents components = (LogicalComponents)this.getModel(ComponentType.logicalComponentsModel);
        CircuitList circuits = (CircuitList)this.getModel(ComponentType.circuitModel);
        RemoteLaunchMenu remoteMenu = (RemoteLaunchMenu)this.getModel(ComponentType.remoteMenuModel);
        ProtectionHandler handler = new ProtectionHandler(context, protection, components, circuits, remoteMenu);
        // The names of the cards it protects (LogicalComponent.getDisplayName) are read while it shows.
        handler.addDependency(this.getModel(ComponentType.manufactureDetailsSensor, ConfigName.DETAILS), true);
        return handler;
    }

    private ModelListener2 createProtectionDiagnosticsStatusSensor(ModuleContext context) {
        CountdownModel unit = (CountdownModel)this.getModel(ComponentType.unitProtectionModel);
        // Polls at 4000 over PROTECTION_LINK rather than this.link, with the unit protection model
        // read as a CountdownModel.
        ProtectionStatusMonitor monitor = new ProtectionStatusMonitor(context, unit, this.node, PROTECTION_LINK);
        monitor.setPollInterval(4000);
        return monitor;
    }

    /**
     * Composes the diagnostics status sensor (cast to Bus), the diagnostics controller, the
     * problem summary and the detected components into one panel. The fourth constructor argument
     * is null.
     */
    private ModelListener2 createProtectionDiagnosticsViewModel(ModuleContext context) {
        Bus status = (Bus)this.getModel(ComponentType.protectionDiagnosticsStatusSensor);
        TripleSlotController diagnostics = (TripleSlotController)this.getModel(ComponentType.protectionDiagnosticsModel);
        ProblemSummary summary = (ProblemSummary)this.getModel(ComponentType.problemSummaryModel);
        LocationConfigModel detected = (LocationConfigModel)this.getModel(ComponentType.detectedPhysicalComponentsSensor);
        return new ComposedPanel(context, status, diagnostics, null, summary, detected, new PanelFactory() {
            // Ignores the MenuHandler it receives and always returns a TxRxIconView of the given
            // panel.
            public final PanelView create(ComposedPanel panel, MenuHandler menu) {
                return new TxRxIconView(panel);
            }
        });
    }

    /**
     * The protection model reads the SECONDARY physical components and the terminal type. Its
     * listener uses this.link, unlike the diagnostics sensors, which use PROTECTION_LINK.
     */
    private ModelListener2 createProtectionModel(ModuleContext context) {
        PhysicalComponents physical = (PhysicalComponents)this.getModel(ComponentType.physicalComponentsModel, ConfigName.SECONDARY);
        TerminalTarget terminal = (TerminalTarget)this.getModel(ComponentType.terminalType);
        Controller2 protection = new Controller2(context, physical, terminal);
        protection.setHandler(new ControllerListener(context.getName(), this.node, this.link, protection));
        return protection;
    }

    /**
     * Builds three objects: a DwellModel sensor polled at 5000 on PROTECTION_LINK, a
     * TripleSlotController joining that sensor to the unit protection model, and a DwellListener
     * on the same link acting as the controller's handler. Only the controller is returned, so the
     * sensor is reachable only through it.
     */
    private ModelListener2 createProtectionDiagnosticsModel(ModuleContext context) {
        CountdownModel unit = (CountdownModel)this.getModel(ComponentType.unitProtectionModel);
        DwellModel sensor = new DwellModel(context, this.node, PROTECTION_LINK, unit);
        // The sensor gets a fixed name instead of context.getName(), so every diagnostics sensor
        // built here carries the same name whatever the context.
        sensor.setName("RadioProtectionDiagnosticsSensor");
        sensor.setPollInterval(5000);
        TripleSlotController diagnostics = new TripleSlotController(context, unit, sensor);
        diagnostics.setHandler(new DwellListener(context.getName(), this.node, PROTECTION_LINK, diagnostics));
        return diagnostics;
    }

    /**
     * The pairing rules depend only on the terminal type. createLogicalComponentsModel fetches
     * them.
     */
    private ModelListener2 createProtectionPairingRulesModel(ModuleContext context) {
        TerminalTarget terminal = (TerminalTarget)this.getModel(ComponentType.terminalType);
        return new ProtectionPairing(context, terminal);
    }

    /**
     * The report view holds two parts in this order: a FactoryModel and a FIRST_MODE
     * ProtectionRing, which share one ItemFactory and one target model.
     */
    private ModelListener2 createReportViewModel(ModuleContext context) {
        ItemFactory itemFactory = new ItemFactory() {
            public final Item create() {
                return new Item();
            }
        };
        LogicalComponentModel target = (LogicalComponentModel)this.getModel(ComponentType.targetModel);
        FactoryModel factoryModel = new FactoryModel(itemFactory, target, context);
        SoftwareVersions versions = (SoftwareVersions)this.getModel(ComponentType.softwareVersionsSensor, ConfigName.SECONDARY);
        PortSettings portSettings = (PortSettings)this.getModel(ComponentType.terminalIpAddressModel, ConfigName.SECONDARY);
        ProtectionRing ring = new ProtectionRing(context, itemFactory, target, versions, portSettings, ProtectionRing.FIRST_MODE);
        return new ReportSelectorPanel(context, new Part[]{factoryModel, ring});
    }

    /**
     * The backup view holds a single part, a ProtectionRing in SECOND_MODE. Otherwise its ring is
     * built exactly as in the report view.
     */
    private ModelListener2 createBackupViewModel(ModuleContext context) {
        ItemFactory itemFactory = new ItemFactory() {
            public final Item create() {
                return new Item();
            }
        };
        LogicalComponentModel target = (LogicalComponentModel)this.getModel(ComponentType.targetModel);
        SoftwareVersions versions = (SoftwareVersions)this.getModel(ComponentType.softwareVersionsSensor, ConfigName.SECONDARY);
        PortSettings portSettings = (PortSettings)this.getModel(ComponentType.terminalIpAddressModel, ConfigName.SECONDARY);
        ProtectionRing ring = new ProtectionRing(context, itemFactory, target, versions, portSettings, ProtectionRing.SECOND_MODE);
        return new ReportSelectorPanel(context, new Part[]{ring});
    }

    /**
     * The login model is a DeviceProfile with its own RadioPoller on node and link.
     */
    private ModelListener2 createSecurityLoginModel(ModuleContext context) {
        return new DeviceProfile(new RadioPoller(this.node, this.link), context);
    }

    /**
     * Access rights combine the login model and the security control settings. The reset
     * controller and the software loading view read these rights.
     */
    private ModelListener2 createSecurityAccessRightsModel(ModuleContext context) {
        SecuritySettings securitySettings = (SecuritySettings)this.getModel(ComponentType.securityControlModel);
        DeviceProfile login = (DeviceProfile)this.getModel(ComponentType.securityLoginModel);
        return new SecurityAccessRights(login, securitySettings, context);
    }

    /**
     * The security settings get both their own poller and a SecurityListener handler that refers
     * back to them.
     */
    private ModelListener2 createSecurityControlModel(ModuleContext context) {
        SecuritySettings securitySettings = new SecuritySettings(new RadioPoller(this.node, this.link), context);
        securitySettings.setHandler(new SecurityListener(context.getName(), this.node, this.link, securitySettings));
        return securitySettings;
    }

    /**
     * The user model is a RadioWatcher with a fresh poller of its own.
     */
    private ModelListener2 createSecurityUserModel(ModuleContext context) {
        return new RadioWatcher(new RadioPoller(this.node, this.link), context);
    }

    private ModelListener2 createSensorsModel(ModuleContext context) {
        LogicalComponentModel terminal = (LogicalComponentModel)this.getModel(ComponentType.terminal);
        // Each call passes the terminal model, environment, link and a newly created StringSource.
        return new InfoCollector(context, this.environment, terminal, this.link, new StringSource(new StringHolder("")));
    }

    /**
     * Slot components read componentInfo from the SECONDARY terminal model, which throws
     * NullPointerException on a null model. The SECONDARY physical components are passed twice,
     * filling two parameters.
     */
    private ModelListener2 createSlotComponentsModel(ModuleContext context) {
        LogicalComponentModel terminal = (LogicalComponentModel)this.getModel(ComponentType.terminal, ConfigName.SECONDARY);
        ComponentInfo componentInfo = terminal.componentInfo;
        PhysicalComponents physical = (PhysicalComponents)this.getModel(ComponentType.physicalComponentsModel, ConfigName.SECONDARY);
        return new SlotComponentsModel(context, componentInfo, physical, physical, this.node, this.environment);
    }

    /**
     * The commit Loader uses node only, with no link, over the software progress sensor.
     */
    private ModelListener2 createSoftwareCommitModel(ModuleContext context) {
        PackageSet packages = (PackageSet)this.getModel(ComponentType.softwareProgressSensor);
        return new Loader(this.node, packages, context);
    }

    private ModelListener2 createSoftwareLoadModel(ModuleContext context) {
        // Requested only for its side effect; the result is not used.
        this.getModel(ComponentType.slotComponentsModel);
        LogicalComponentModel target = (LogicalComponentModel)this.getModel(ComponentType.targetModel);
        Loader commit = (Loader)this.getModel(ComponentType.softwareCommitModel);
        PackageSet packages = (PackageSet)this.getModel(ComponentType.softwareProgressSensor);
        return new FtpLoader(target, commit, packages, context);
    }

    /**
     * The loading panel gathers the loader, the package progress, the versions and the access
     * rights. Each is fetched without a ConfigName.
     */
    private ModelListener2 createSoftwareLoadingViewModel(ModuleContext context) {
        PackageSet packages = (PackageSet)this.getModel(ComponentType.softwareProgressSensor);
        SoftwareVersions versions = (SoftwareVersions)this.getModel(ComponentType.softwareVersionsSensor);
        FtpLoader loader = (FtpLoader)this.getModel(ComponentType.softwareLoadModel);
        SecurityAccessRights accessRights = (SecurityAccessRights)this.getModel(ComponentType.securityAccessRightsModel);
        return new SoftwareLoadPanel(context, loader, packages, versions, accessRights);
    }

    /**
     * Software progress is a SoftwareTarget over the slot components, named after the context and
     * polled at 5000.
     */
    private ModelListener2 createSoftwareProgressSensor(ModuleContext context) {
        SlotComponentsModel slots = (SlotComponentsModel)this.getModel(ComponentType.slotComponentsModel);
        SoftwareTarget progress = new SoftwareTarget(context, this.node, this.link, slots);
        progress.setName(context.getName());
        progress.setPollInterval(5000);
        return progress;
    }

    /**
     * Follows the same setup as the progress sensor: versions are read over the slot components
     * and polled at 5000.
     */
    private ModelListener2 createSoftwareVersionsSensor(ModuleContext context) {
        SlotComponentsModel slots = (SlotComponentsModel)this.getModel(ComponentType.slotComponentsModel);
        SoftwareVersions versions = new SoftwareVersions(context, this.node, this.link, slots);
        versions.setName(context.getName());
        versions.setPollInterval(5000);
        return versions;
    }

    /**
     * Returns the terminal model for the targetModel type. The cast throws ClassCastException if
     * getModel returns another kind of model, and a null result is returned as is.
     */
    private ModelListener2 getTargetModel() {
        return (LogicalComponentModel)this.getModel(ComponentType.terminal);
    }

    /**
     * The alarm log model is fetched with no name, while the history clear, identity and target
     * models are all requested as SECONDARY.
     */
    private ModelListener2 createAlarmLogViewModel(ModuleContext context) {
        AlarmLog alarmLog = (AlarmLog)this.getModel(ComponentType.terminalCorrelatedAlarmLogModel);
        HistoryClear historyClear = (HistoryClear)this.getModel(ComponentType.historyClearModel, ConfigName.SECONDARY);
        IdentityModel identity = (IdentityModel)this.getModel(ComponentType.identityModel, ConfigName.SECONDARY);
        LogicalComponentModel target = (LogicalComponentModel)this.getModel(ComponentType.targetModel, ConfigName.SECONDARY);
        return new EventBrowserPanel(context, alarmLog, historyClear, identity, target);
    }

    private ModelListener2 createPeriodic(ModuleContext context) {
        // configListener is cast to Model, which throws ClassCastException if it is not one. The
        // sensor polls at 4000, and createAccumulator reads it as a Startable.
        AlarmControl alarmStatus = new AlarmControl(this.node, this.link, (Model) this.configListener, context);
        alarmStatus.setName(context.getName());
        alarmStatus.setPollInterval(4000);
        return alarmStatus;
    }

    private ModelListener2 createScheduler(ModuleContext context) {
        // Builds the severity poller with null as its third argument and options.profile as its
        // fourth. Unlike the other sensors, the interval is set before the name, and both are set
        // before return.
        PollingModel severity = new PollingModel(this.node, this.link, null, this.options.profile, context);
        severity.setPollInterval(4000);
        severity.setName(context.getName());
        return severity;
    }

    /**
     * Both commit models are ConfigListener2 instances whose handlers use node with no link. The
     * final commit uses ConfigPollMachine.
     */
    private ModelListener2 createFinalCommitModel(ModuleContext context) {
        ConfigListener2 commit = new ConfigListener2(context);
        commit.setHandler(new ConfigPollMachine(context.getName(), this.node, commit));
        return commit;
    }

    /**
     * Built exactly like the final commit model except that the handler is a ConfigPollListener.
     */
    private ModelListener2 createPreCommitModel(ModuleContext context) {
        ConfigListener2 commit = new ConfigListener2(context);
        commit.setHandler(new ConfigPollListener(context.getName(), this.node, commit));
        return commit;
    }

    /**
     * The correlated alarm log joins the SECONDARY physical components, the SECONDARY naming and
     * the alarm log sensor, cast to SnmpEventHandler to match what createAlarmStore returns.
     */
    private ModelListener2 createTerminalCorrelatedAlarmLogModel(ModuleContext context) {
        PhysicalComponents physical = (PhysicalComponents)this.getModel(ComponentType.physicalComponentsModel, ConfigName.SECONDARY);
        LabelFormat2 naming = (LabelFormat2)this.getModel(ComponentType.namingModel, ConfigName.SECONDARY);
        SnmpEventHandler alarmLogSensor = (SnmpEventHandler)this.getModel(ComponentType.alarmLogSensor);
        return new AlarmLog(context, physical, alarmLogSensor, naming);
    }

    private ModelListener2 createAlarmStore(ModuleContext context) {
        // Enterprise OID; its last byte depends on the extended mode.
        byte[] oid = this.options.isExtendedMode() ? new byte[]{1, 3, 6, 1, 4, 1, -109, 77, 7, 4} : new byte[]{1, 3, 6, 1, 4, 1, -109, 77, 7, 3};
        // The last-index setting is wrapped in an ActionPanel on node and link, with true as its
        // last argument. The panel is handed to SnmpEventHandler together with the chosen array.
        ActionPanel lastIndex = new ActionPanel(context, this.node, this.link, new RangedIntSetting("Last alarm index", CapabilityCode.ALARM_INDEX, new Address(0)), true);
        return new SnmpEventHandler(context, oid, this.node, this.link, lastIndex);
    }

    /**
     * The trap destination table is edited through a TrapDestinationEditor that holds the table.
     */
    private ModelListener2 createTrapDestinationsModel(ModuleContext context) {
        DestinationTable destinations = new DestinationTable(context);
        destinations.setHandler(new TrapDestinationEditor(context.getName(), this.node, this.link, destinations));
        return destinations;
    }

    /**
     * The panel reads the PRIMARY trap destination table.
     */
    private ModelListener2 createTrapDestinationsViewModel(ModuleContext context) {
        DestinationTable destinations = (DestinationTable)this.getModel(ComponentType.trapDestinationsModel, ConfigName.PRIMARY);
        return new TrapDestinationPanel2(destinations, context);
    }

    /**
     * Port settings are built over the PRIMARY interface list. Other builders read them with no
     * name, as PRIMARY or as SECONDARY.
     */
    private ModelListener2 createTerminalIpAddressModel(ModuleContext context) {
        InterfaceList interfaces = (InterfaceList)this.getModel(ComponentType.ipInterfaceModel, ConfigName.PRIMARY);
        PortSettings portSettings = new PortSettings(context, interfaces);
        portSettings.setHandler(new PortSettingsListener(context.getName(), this.node, this.link, portSettings));
        return portSettings;
    }

    private ModelListener2 createDhcpModel(ModuleContext context) {
        PortSettings portSettings = (PortSettings)this.getModel(ComponentType.terminalIpAddressModel);
        DhcpServerSettings dhcp = new DhcpServerSettings(context, portSettings);
        // The data source receives dhcp.manager rather than the dhcp model itself, unlike the
        // builders that pass their own model to the listener.
        dhcp.setDataSource(new DhcpListener(context.getName(), this.node, this.link, dhcp.manager));
        return dhcp;
    }

    /**
     * The IP address view joins port settings, the MTU option and the terminal type.
     */
    private ModelListener2 createTerminalIpAddressViewModel(ModuleContext context) {
        PortSettings portSettings = (PortSettings)this.getModel(ComponentType.terminalIpAddressModel);
        MtuOption mtuOption = (MtuOption)this.getModel(ComponentType.xp4MtuOptionModel);
        TerminalTarget terminal = (TerminalTarget)this.getModel(ComponentType.terminalType);
        return new TerminalIpAddressView(context, portSettings, mtuOption, terminal);
    }

    private ModelListener2 createIpRoutingModel(ModuleContext context) {
        InterfaceList interfaces = (InterfaceList)this.getModel(ComponentType.ipInterfaceModel, ConfigName.PRIMARY);
        PortSettings portSettings = (PortSettings)this.getModel(ComponentType.terminalIpAddressModel, ConfigName.PRIMARY);
        RouteTableModel routes = new RouteTableModel(interfaces, portSettings, context);
        // The route table's listener is attached with setCodec, not setHandler or setDataSource.
        routes.setCodec(new StaticRoutes(context.getName(), this.node, this.link, routes));
        return routes;
    }

    /**
     * The routing panel shows the route table for the given terminal type.
     */
    private ModelListener2 createIpRoutingViewModel(ModuleContext context) {
        RouteTableModel routes = (RouteTableModel)this.getModel(ComponentType.ipRoutingModel);
        TerminalTarget terminal = (TerminalTarget)this.getModel(ComponentType.terminalType);
        return new RouteTablePanel(context, routes, terminal);
    }

    /**
     * The terminal type is fed by a TerminalModuleTask on node and link. Many builders read it,
     * some with PRIMARY or SECONDARY.
     */
    private ModelListener2 createTerminalType(ModuleContext context) {
        TerminalTarget terminal = new TerminalTarget(context);
        terminal.setHandler(new TerminalModuleTask(context.getName(), this.node, this.link, terminal));
        return terminal;
    }

    private ModelListener2 createUnitProtectionIpAddressSensor(ModuleContext context) {
        PollingTimer timer = new PollingTimer(this.node, PROTECTION_LINK, context);
        timer.setName(context.getName());
        // Polls over PROTECTION_LINK with interval 1000, the second shortest here after the 500 of
        // the date-time sensor.
        timer.setPollInterval(1000);
        return timer;
    }

    private ModelListener2 createUnitProtectionModel(ModuleContext context) {
        Controller2 protection = (Controller2)this.getModel(ComponentType.protectionModel);
        PollingTimer timer = (PollingTimer)this.getModel(ComponentType.unitProtectionIpAddressSensor);
        TerminalTarget terminal = (TerminalTarget)this.getModel(ComponentType.terminalType);
        // The unit is built from the protection model, the timer and the terminal type and is
        // given node but no link. Its listener uses this.link.
        PrimarySecondaryUnit unit = new PrimarySecondaryUnit(context, this.node, protection, timer, terminal);
        unit.setHandler(new PrimarySecondaryListener(context.getName(), this.node, this.link, unit));
        return unit;
    }

    /**
     * The capability list is derived from the set that createCapabilityModel enables and polls.
     */
    private ModelListener2 createUnitProtectionCapabilityModel(ModuleContext context) {
        CapabilitySet capabilities = (CapabilitySet)this.getModel(ComponentType.capabilityModel);
        return new CapabilityList(context, capabilities);
    }

    /**
     * The MTU option is fed by an MtuListener. The terminal IP address view fetches it by type.
     */
    private ModelListener2 createXp4MtuOptionModel(ModuleContext context) {
        MtuOption mtuOption = new MtuOption(context);
        mtuOption.setHandler(new MtuListener(context.getName(), this.node, this.link, mtuOption));
        return mtuOption;
    }
}
