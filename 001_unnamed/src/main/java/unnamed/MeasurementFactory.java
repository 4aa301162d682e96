/*
 * Builds the model, sensor and panel object for each ComponentType, so that one call to create
 * returns a ModelListener2. Most builders fetch components made earlier through getComponent or
 * getScopedComponent, cast them, and pass them into a new object, so a component's dependencies
 * must already be resolvable when it is built. Many builders then attach a listener, codec or
 * handler that is made from the inherited context3 and config fields and holds a reference back to
 * the new object. The inherited scheduler and configListener fields supply the location, the mode,
 * the current side and the extended flag that some builders branch on.
 */
package unnamed;

import wmt.common.framework.EventOID;

/**
 * A final subclass of TaskFactory that adds no fields of its own; it reads every dependency from
 * what the superclass keeps.
 */
public final class MeasurementFactory extends TaskFactory {

    /**
     * Passes all six collaborators to the superclass unchanged; the builders below read context3,
     * config, scheduler and configListener back from it.
     */
    public MeasurementFactory(final SessionHost sessionHost, final OutputType outputType, final Context3 context3,
    		final Config config, final Scheduler scheduler, final ConfigListener configListener) {
	super(sessionHost, outputType, context3, config, scheduler, configListener);
    }

    /**
     * Compares componentType against each constant in turn with ==, so each listed type maps to
     * exactly one builder. The builder names do not always match what they build: for example,
     * atpcModel goes to createOduPresenceMonitor, which returns an AtpcMonitor, and
     * frequencySpacingModel goes to createTimerTask, which returns a ModulationMonitor. Follow the
     * code, not the names, when tracing a type.
     */
    public final ModelListener2 create(final ComponentType componentType, final Context ctx) {
        if (componentType == ComponentType.atpcModel) {
            return createOduPresenceMonitor(ctx);
        } else if (componentType == ComponentType.alarmSeveritySensor) {
            return createAlarmSeverityMonitor(ctx);
        } else if (componentType == ComponentType.alarmDefinitionsModel) {
            return createAlarmDefinitionsMonitor(ctx);
        } else if (componentType == ComponentType.atpcTxPowerSensor) {
            // Plain sensors share one builder; the context is wrapped in a ServiceInfo with a
            // fixed name, such as "AtpcTxPower" here. ServiceInfo must therefore be usable as a
            // Context, because createServiceMonitor takes a Context.
            return createServiceMonitor(new ServiceInfo(ctx, "AtpcTxPower"));
        } else if (componentType == ComponentType.cableAgcSensor) {
            return createServiceMonitor(new ServiceInfo(ctx, "CableAgc"));
        } else if (componentType == ComponentType.connectableDetailsModel) {
            return createLoopbackMonitor(ctx);
        } else if (componentType == ComponentType.constellationViewModel) {
            return createConstellationMonitor(ctx);
        } else if (componentType == ComponentType.diagnosticViewModel) {
            return createDiagnosticMonitor(ctx);
        } else if (componentType == ComponentType.fadeMarginSensor) {
            return createServiceMonitor(new ServiceInfo(ctx, "AtpcFadeMargin"));
        } else if (componentType == ComponentType.forwardPowerSensor) {
            return createServiceMonitor(new ServiceInfo(ctx, "ForwardPower"));
        } else if (componentType == ComponentType.frequencyBandCapabilityModel) {
            return createCompositeTask(ctx);
        } else if (componentType == ComponentType.frequencySpacingModel) {
            return createTimerTask(ctx);
        } else if (componentType == ComponentType.frequencySpacingCapabilityModel) {
            return createFrequencySpacingCapabilityMonitor(ctx);
        } else if (componentType == ComponentType.frequencyBandModel) {
            return createBandMonitor(ctx);
        } else if (componentType == ComponentType.frequencyRangesModel) {
            return createFrequencyRangesMonitor(ctx);
        } else if (componentType == ComponentType.g826PerformanceSensor) {
            return createErrorStatsMonitor(ctx);
        } else if (componentType == ComponentType.if1AgcSensor) {
            return createServiceMonitor(new ServiceInfo(ctx, "If1Agc"));
        } else if (componentType == ComponentType.if2AgcSensor) {
            return createServiceMonitor(new ServiceInfo(ctx, "If2Agc"));
        } else if (componentType == ComponentType.ifTempSensor) {
            return createServiceMonitor(new ServiceInfo(ctx, "IfTemp"));
        } else if (componentType == ComponentType.linkConstellationSensor) {
            return createLinkConstellationMonitor(ctx);
        } else if (componentType == ComponentType.linkDetailsModel) {
            return createLinkDetailsMonitor(ctx);
        } else if (componentType == ComponentType.modemBasicModel) {
            return createModemBasicMonitor(ctx);
        } else if (componentType == ComponentType.modemModel) {
            return createModemMonitor(ctx);
        } else if (componentType == ComponentType.localModemProfileCapabilityModel) {
            // The local and remote profile capability models come from the same builder and differ
            // only in the boolean flag passed to it.
            return createPollingMonitor(ctx, true);
        } else if (componentType == ComponentType.remoteModemProfileCapabilityModel) {
            return createPollingMonitor(ctx, false);
        } else if (componentType == ComponentType.modemProfileSensor) {
            return createModemProfileMonitor(ctx);
        } else if (componentType == ComponentType.modemCapabilityModel) {
            return createPlainMonitor(ctx);
        } else if (componentType == ComponentType.modelConstraintsModel) {
            return createModelConstraintsMonitor(ctx);
        } else if (componentType == ComponentType.modemDiagnosticsModel) {
            return createModemDiagnosticsMonitor(ctx);
        } else if (componentType == ComponentType.modemModelIfLoopback) {
            return createIfLoopbackMonitor(ctx);
        } else if (componentType == ComponentType.modemModelOduDependent) {
            return createOduDependentMonitor(ctx);
        } else if (componentType == ComponentType.txPowerCapabilitiesModel) {
            return createTxPowerCapabilityMonitor(ctx);
        } else if (componentType == ComponentType.negative48VSupplySensor) {
            return createServiceMonitor(new ServiceInfo(ctx, "-48VSupply"));
        } else if (componentType == ComponentType.operationalHistoryViewModel) {
            return createOperationalHistoryMonitor(ctx);
        } else if (componentType == ComponentType.oduPresenceModel) {
            return createOduPresenceModelMonitor(ctx);
        } else if (componentType == ComponentType.paTempSensor) {
            return createServiceMonitor(new ServiceInfo(ctx, "PaTemp"));
        } else if (componentType == ComponentType.peerModel) {
            return createPeerMonitor(ctx);
        } else if (componentType == ComponentType.problemStatusModel) {
            return createProblemStatusMonitor(ctx);
        } else if (componentType == ComponentType.rfDiagnosticsModel) {
            return createRfDiagnosticsMonitor(ctx);
        } else if (componentType == ComponentType.systemControlViewModel) {
            return createSystemControlMonitor(ctx);
        } else if (componentType == ComponentType.rslSensor) {
            return createServiceMonitor(new ServiceInfo(ctx, "Rsl"));
        } else if (componentType == ComponentType.rxGainSensor) {
            return createServiceMonitor(new ServiceInfo(ctx, "RxGain"));
        } else if (componentType == ComponentType.rxPerformSeconds) {
            return createRxPerformMonitor(ctx);
        } else if (componentType == ComponentType.rxTempSensor) {
            return createServiceMonitor(new ServiceInfo(ctx, "RxTemp"));
        } else if (componentType == ComponentType.snrSensor) {
            return createServiceMonitor(new ServiceInfo(ctx, "Snr"));
        } else if (componentType == ComponentType.txPowerModel) {
            return createTxPowerMonitor(ctx);
        } else if (componentType == ComponentType.timelineDay) {
            return createDailyG826Monitor(ctx);
        } else if (componentType == ComponentType.timelineQHour) {
            return createHourlyG826Monitor(ctx);
        } else if (componentType == ComponentType.versionModel) {
            return createVersionMonitor(ctx);
        } else if (componentType == ComponentType.rac40MasterEnergySensor) {
            return createServiceMonitor(new ServiceInfo(ctx, "MasterEnergy"));
        } else if (componentType == ComponentType.rac40SlaveEnergySensor) {
            return createServiceMonitor(new ServiceInfo(ctx, "SlaveEnergy"));
        } else if (componentType == ComponentType.rac40CrossPoleDiscriminationSensor) {
            return createServiceMonitor(new ServiceInfo(ctx, "CrossPoleDiscrimination"));
        } else {
            // Any type not listed above falls through to the superclass's createTask.
            return createTask(componentType, ctx);
        }
    }

    /**
     * The panel receives the remote profile capability monitor, so
     * remoteModemProfileCapabilityModel must resolve to a PollingMonitor when this runs. That
     * component is built by createPollingMonitor with local set to false.
     */
    private ModelListener2 createModemProfileMonitor(final Context ctx) {
        final PollingMonitor remoteCapability = (PollingMonitor) getComponent(ComponentType.remoteModemProfileCapabilityModel);
        final ModemProfilePanel panel = new ModemProfilePanel(ctx, context3, this.config, remoteCapability);
        // Uses the same poll interval value, 4000, as the capability monitors and the alarm
        // severity probe.
        panel.setPollInterval(4000);
        return panel;
    }

    /**
     * The local flag is used twice: it is passed to the constructor and to setDetailed. As a
     * result, only the local instance (localModemProfileCapabilityModel) is detailed, and the
     * remote one is not.
     */
    private ModelListener2 createPollingMonitor(final Context ctx, boolean local) {
        final PollingMonitor monitor = new PollingMonitor(ctx, context3, this.config, local);
        monitor.setPollInterval(4000);
        monitor.setDetailed(local);
        return monitor;
    }

    /**
     * The BerMonitor is held as a Widget and is given two named fields before it is returned. It
     * uses the same 1500 timeout as the plain sensors.
     */
    private ModelListener2 createRxPerformMonitor(final Context ctx) {
        final Widget monitor = new BerMonitor(this.config, context3, ctx);
        monitor.addField("FrameLossSeconds");
        monitor.addField("CurrentBerReading");
        monitor.setTimeout(1500);
        return monitor;
    }

    /**
     * The AtpcMonitor needs oduPresenceModel and txPowerModel. txPowerModel in turn needs
     * txPowerCapabilitiesModel, which needs modemModel, so building atpcModel can pull in a long
     * chain of components. The listener must be made after the monitor, because it is given the
     * monitor's inputSource field.
     */
    private ModelListener2 createOduPresenceMonitor(final Context ctx) {
        final OduPresenceModel oduPresence = (OduPresenceModel) getComponent(ComponentType.oduPresenceModel);
        final TxPowerModel txPower = (TxPowerModel) getComponent(ComponentType.txPowerModel);
        final AtpcMonitor atpcMonitor = new AtpcMonitor(ctx, oduPresence, txPower);
        atpcMonitor.setListener(new EnumerationParameter(ctx.getLabel(), context3, this.config, atpcMonitor.inputSource));
        return atpcMonitor;
    }

    /**
     * The registry and its catalog refer to each other: the catalog is built with the container
     * and then set as the container's listener. The configListener extended flag picks the radio
     * catalog over the plain one.
     */
    private ModelListener2 createAlarmDefinitionsMonitor(final Context ctx) {
        EventRegistry container = new EventRegistry(scheduler, ctx);
        container.setListener(configListener.isExtended() ?
        		new RadioEventCatalog(ctx.getLabel(), container)
        		: new PlainEventCatalog(ctx.getLabel(), container));
        return container;
    }

    private ModelListener2 createAlarmSeverityMonitor(final Context ctx) {
        // The event OID is chosen by the same extended flag that selects the catalog in
        // createAlarmDefinitionsMonitor, so the two choices stay in step.
        final EventOID oid = configListener.isExtended() ? new EventOID("7.4.1.3") : new EventOID("7.3.1.3");
        // Unlike most lookups here, this one asks for problemStatusModel in the local scope rather
        // than the terminal scope.
        final DataSource source = (DataSource) getScopedComponent(ComponentType.problemStatusModel, ConfigName.local);
        final ProbeMonitor monitor = new ProbeMonitor(context3, this.config, source, oid, ctx);
        monitor.setPollInterval(4000);
        monitor.setLabel(ctx.getLabel());
        return monitor;
    }

    /**
     * Needs modemModel, built by createModemMonitor as a BusNode, and peerModel, built by
     * createPeerMonitor as an AgcMonitor and cast here to ChannelMap.
     */
    private ModelListener2 createLoopbackMonitor(final Context ctx) {
        final BusNode modem = (BusNode) getComponent(ComponentType.modemModel);
        final ChannelMap peer = (ChannelMap) getComponent(ComponentType.peerModel);
        final LoopbackMonitor monitor = new LoopbackMonitor(modem, peer, ctx);
        return monitor;
    }

    /**
     * Reuses the CircuitCapacityMonitor registered for linkConstellationSensor instead of making a
     * new one.
     */
    private ModelListener2 createConstellationMonitor(final Context ctx) {
        final CircuitCapacityMonitor linkConstellation = (CircuitCapacityMonitor) getComponent(ComponentType.linkConstellationSensor);
        final LinkMonitor monitor = new LinkMonitor(ctx, linkConstellation);
        return monitor;
    }

    /**
     * Combines three earlier components with the scheduler's current mode. peerModel is cast here
     * to ChannelRef, so the AgcMonitor built for it must be a ChannelMap, as in
     * createLoopbackMonitor, and also a ChannelRef.
     */
    private ModelListener2 createDiagnosticMonitor(final Context ctx) {
        final DiagnosticsModel modemDiagnostics = (DiagnosticsModel) getComponent(ComponentType.modemDiagnosticsModel);
        final ChannelRef card = (ChannelRef) getComponent(ComponentType.peerModel);
        final ModelView window = (ModelView) getComponent(ComponentType.rfDiagnosticsModel);
        final ModemDiagnosticsMonitor monitor = new ModemDiagnosticsMonitor(ctx, modemDiagnostics, card, window, scheduler.getMode());
        return monitor;
    }

    /**
     * The ModemMonitor registered for frequencyBandCapabilityModel depends on the spacing,
     * presence and version components. createFrequencyRangesMonitor later fetches it back by
     * casting to ModemMonitor.
     */
    private ModelListener2 createCompositeTask(final Context ctx) {
        final SpacingModel spacing = (SpacingModel) getComponent(ComponentType.frequencySpacingModel);
        final OduPresenceModel oduPresence = (OduPresenceModel) getComponent(ComponentType.oduPresenceModel);
        // versionModel is built by createVersionMonitor as a ChannelCapacity, so that class must
        // also be an AuxSensor for this cast to hold.
        final AuxSensor version = (AuxSensor) getComponent(ComponentType.versionModel);
        final ModemMonitor monitor = new ModemMonitor(spacing, oduPresence, version, ctx);
        monitor.setListener(new ModemListener(ctx.getLabel(), context3, this.config, monitor));
        return monitor;
    }

    /**
     * Only oduPresenceModel is needed; the listener is built after the monitor because it takes
     * the monitor itself.
     */
    private ModelListener2 createTimerTask(final Context ctx) {
        final OduPresenceModel oduPresence = (OduPresenceModel) getComponent(ComponentType.oduPresenceModel);
        final ModulationMonitor monitor = new ModulationMonitor(oduPresence, ctx);
        monitor.setListener(new ModulationListener(ctx.getLabel(), context3, this.config, monitor));
        return monitor;
    }

    /**
     * The LicenseMonitor made here is what createFrequencyRangesMonitor later fetches for
     * frequencySpacingCapabilityModel.
     */
    private ModelListener2 createFrequencySpacingCapabilityMonitor(final Context ctx) {
        final OduPresenceModel oduPresence = (OduPresenceModel) getComponent(ComponentType.oduPresenceModel);
        final AuxSensor version = (AuxSensor) getComponent(ComponentType.versionModel);
        final LicenseMonitor monitor = new LicenseMonitor(ctx, oduPresence, version);
        monitor.setListener(new FrequencyListener(ctx.getLabel(), context3, this.config, monitor));
        return monitor;
    }

    /**
     * Needs five earlier components: the spacing capability, the band capability, ODU presence,
     * the modem and the band model. The panel is attached to its codec with setCodec rather than
     * setListener.
     */
    private ModelListener2 createFrequencyRangesMonitor(final Context ctx) {
        final LicenseMonitor spacingCapability = (LicenseMonitor) getComponent(ComponentType.frequencySpacingCapabilityModel);
        final ModemMonitor bandCapability = (ModemMonitor) getComponent(ComponentType.frequencyBandCapabilityModel);
        final OduPresenceModel oduPresence = (OduPresenceModel) getComponent(ComponentType.oduPresenceModel);
        final BusNode modem = (BusNode) getComponent(ComponentType.modemModel);
        // frequencyBandModel is built by createBandMonitor as an RxGainMonitor, so RxGainMonitor
        // must also be a BandCapability.
        final BandCapability band = (BandCapability) getComponent(ComponentType.frequencyBandModel);
        final BandFrequencyPanel panel = new BandFrequencyPanel(ctx, spacingCapability, oduPresence, modem, bandCapability, band);
        panel.setCodec(new BandListener(ctx.getLabel(), context3, this.config, panel));
        return panel;
    }

    /**
     * Built from the same two inputs as the spacing capability monitor, but it returns an
     * RxGainMonitor with an RxGainListener.
     */
    private ModelListener2 createBandMonitor(final Context ctx) {
        final OduPresenceModel oduPresence = (OduPresenceModel) getComponent(ComponentType.oduPresenceModel);
        final AuxSensor version = (AuxSensor) getComponent(ComponentType.versionModel);
        final RxGainMonitor monitor = new RxGainMonitor(ctx, oduPresence, version);
        monitor.setListener(new RxGainListener(ctx.getLabel(), context3, this.config, monitor));
        return monitor;
    }

    /**
     * Registers ten named counter fields before setting the shared 1500 timeout.
     */
    private ModelListener2 createErrorStatsMonitor(final Context ctx) {
        final ErrorStatsMonitor monitor = new ErrorStatsMonitor(context3, this.config, ctx);
        monitor.addField("As");
        monitor.addField("Bbe");
        monitor.addField("Bber");
        monitor.addField("Be");
        monitor.addField("Els");
        monitor.addField("Es");
        monitor.addField("Esr");
        monitor.addField("Ses");
        monitor.addField("Sesr");
        monitor.addField("Us");
        monitor.setTimeout(1500);
        return monitor;
    }

    /**
     * Takes no other component, so linkConstellationSensor can be built before the constellation
     * view that reuses it.
     */
    private ModelListener2 createLinkConstellationMonitor(final Context ctx) {
        final CircuitCapacityMonitor monitor = new CircuitCapacityMonitor(context3, this.config, ctx);
        return monitor;
    }

    /**
     * Needs only modemModel, which is cast to BusNode as in the other modem lookups.
     */
    private ModelListener2 createLinkDetailsMonitor(final Context ctx) {
        final BusNode modem = (BusNode) getComponent(ComponentType.modemModel);
        final ProtectionMonitor monitor = new ProtectionMonitor(modem, ctx);
        return monitor;
    }

    /**
     * The codec is given panel.config, a field of the panel, not this.config. Both appear on the
     * same line.
     */
    private ModelListener2 createModemBasicMonitor(final Context ctx) {
        final ModemConfigPanel panel = new ModemConfigPanel(ctx);
        panel.setCodec(new EnumerationParameter(ctx.getLabel(), context3, this.config, panel.config));
        return panel;
    }

    /**
     * Builds the BusNode that several other builders fetch as modemModel. It needs
     * modemCapabilityModel, modemBasicModel and localModemProfileCapabilityModel to be available
     * first.
     */
    private ModelListener2 createModemMonitor(final Context ctx) {
        // modemCapabilityModel comes from createPlainMonitor as a CapacityModel.
        // createModelConstraintsMonitor casts the same component to FeatureSet, so CapacityModel
        // must satisfy both types.
        final CapacityModel modemCapability = (CapacityModel) getComponent(ComponentType.modemCapabilityModel);
        final ModemConfigPanel modemBasic = (ModemConfigPanel) getComponent(ComponentType.modemBasicModel);
        final PollingMonitor localCapability = (PollingMonitor) getComponent(ComponentType.localModemProfileCapabilityModel);
        final BusNode node = new BusNode(ctx, modemBasic, modemCapability, localCapability);
        return node;
    }

    /**
     * Builds the CapacityModel registered for modemCapabilityModel and wires a CapacityListener
     * back to it.
     */
    private ModelListener2 createPlainMonitor(final Context ctx) {
        final CapacityModel model = new CapacityModel(ctx);
        model.setListener(new CapacityListener(ctx.getLabel(), context3, this.config, model));
        return model;
    }

    /**
     * Three terminal-scoped lookups plus the modem capability model feed a Switch, together with
     * the config's source name.
     */
    private ModelListener2 createModelConstraintsMonitor(final Context ctx) {
        final ConfigSource configSource = (ConfigSource) getScopedComponent(ComponentType.configSourceModel, ConfigName.terminal);
        final EntityListModel entityList = (EntityListModel) getScopedComponent(ComponentType.licensedCapabilitiesSensor, ConfigName.terminal);
        final Generator generator = (Generator) getScopedComponent(ComponentType.circuitTypeModel, ConfigName.terminal);
        final FeatureSet features = (FeatureSet) getComponent(ComponentType.modemCapabilityModel);
        final Switch constraints = new Switch(ctx, this.config.getSourceName(), configSource, entityList, generator, features);
        return constraints;
    }

    /**
     * Combines the ODU-dependent and IF loopback components. Both must already exist, so
     * modemModelOduDependent and modemModelIfLoopback are needed before modemDiagnosticsModel.
     */
    private ModelListener2 createModemDiagnosticsMonitor(final Context ctx) {
        final ProtectionConfig oduDependent = (ProtectionConfig) getComponent(ComponentType.modemModelOduDependent);
        final ChannelPanel ifLoopback = (ChannelPanel) getComponent(ComponentType.modemModelIfLoopback);
        final DiagnosticsModel diagnostics = new RadioDiagnosticsModel(oduDependent, ifLoopback, ctx);
        return diagnostics;
    }

    /**
     * Makes a sensor, wraps it in a view, then attaches a codec that refers to the view. The
     * sensor's label is the context label plus "Sensor", so a label "X" becomes "XSensor", which
     * keeps it apart from the view's label.
     */
    private ModelListener2 createOduDependentMonitor(final Context ctx) {
        final CounterSensor sensor = new CounterSensor(context3, this.config, scheduler, ctx);
        sensor.setTimeout(5000);
        sensor.setLabel(ctx.getLabel() + "Sensor");
        final TributaryView view = new TributaryView(scheduler, sensor, ctx);
        view.setCodec(new CounterListener(ctx.getLabel(), context3, this.config, view));
        return view;
    }

    /**
     * Follows the same sensor-then-wrapper pattern and 5000 timeout as createOduDependentMonitor,
     * but attaches the listener with setHandler.
     */
    private ModelListener2 createIfLoopbackMonitor(final Context ctx) {
        final SensorMonitorB sensor = new SensorMonitorB(context3, this.config, scheduler, ctx);
        sensor.setTimeout(5000);
        sensor.setLabel(ctx.getLabel() + "Sensor");
        final ChannelPanel panel = new ChannelPanel(scheduler, sensor, ctx);
        panel.setHandler(new SensorListener(ctx.getLabel(), context3, this.config, panel));
        return panel;
    }

    private ModelListener2 createTxPowerCapabilityMonitor(final Context ctx) {
        final BusNode modem = (BusNode) getComponent(ComponentType.modemModel);
        final ChannelCapacity version = (ChannelCapacity) getComponent(ComponentType.versionModel);
        final OduPresenceModel oduPresence = (OduPresenceModel) getComponent(ComponentType.oduPresenceModel);
        final CapacityLinkModel model = new CapacityLinkModel(ctx, modem, version, oduPresence);
        model.setListener(new LinkListener(ctx.getLabel(), context3, this.config, configListener.isExtended(), model));
        return model;
    }

    /**
     * Builds the AgcMonitor that other builders fetch for peerModel under the ChannelMap and
     * ChannelRef types.
     */
    private ModelListener2 createPeerMonitor(final Context ctx) {
        final AgcMonitor monitor = new AgcMonitor(ctx);
        monitor.setListener(new AgcListener(ctx.getLabel(), context3, this.config, monitor));
        return monitor;
    }

    /**
     * Shared by every plain sensor type in create; each gets a SensorMonitor with a 1500 timeout
     * and no listener.
     */
    private ModelListener2 createServiceMonitor(final Context ctx) {
        final SensorMonitor monitor = new SensorMonitor(context3, this.config, ctx);
        monitor.setTimeout(1500);
        return monitor;
    }

    /**
     * Both timelines come from the G826 builders below, as BucketedDataModel instances cast to
     * PortContainer. Each gets addObserver(PathKind.none) before the table is built over them.
     */
    private ModelListener2 createOperationalHistoryMonitor(final Context ctx) {
        final PortContainer quarterHourTimeline = (PortContainer) getComponent(ComponentType.timelineQHour);
        final PortContainer dayTimeline = (PortContainer) getComponent(ComponentType.timelineDay);
        quarterHourTimeline.addObserver(PathKind.none);
        dayTimeline.addObserver(PathKind.none);
        final RowProvider table = new RowProvider(quarterHourTimeline, dayTimeline, ctx, false);
        return table;
    }

    private ModelListener2 createHourlyG826Monitor(final Context ctx) {
        final ConnectionMode dateTime = (ConnectionMode) getScopedComponent(ComponentType.dateTimeSensor, ConfigName.terminal);
        // The change index starts from Address(0) and reads Commands.qHourG826LastChangeIndex; the
        // daily builder mirrors this with its own command.
        final ActionPanel changeIndex = new ActionPanel(ctx, context3, this.config, new RangedIntSetting("QHour G826 Last Change Index", Commands.qHourG826LastChangeIndex, new Address(0)));
        // The change index setting is passed into the history, which also reads the terminal's
        // date-time sensor.
        final PerformanceHistory history = new PerformanceHistory(ctx, context3, this.config, dateTime, changeIndex);
        // The alarm log and history clear components are looked up in the terminal scope, the same
        // as in the daily builder.
        final AlarmLog alarmLog = (AlarmLog) getScopedComponent(ComponentType.terminalCorrelatedAlarmLogModel, ConfigName.terminal);
        final AlarmConfig historyClear = (AlarmConfig) getScopedComponent(ComponentType.historyClearModel, ConfigName.terminal);
        // 672 quarter-hour buckets, i.e. one week
        final BucketedDataModel model = new BucketedDataModel(ctx, history, 672, alarmLog, historyClear, this.resolveStatus());
        return model;
    }

    /**
     * Mirrors createHourlyG826Monitor but uses DailyPerformanceHistory, the daily command and a
     * different bucket count.
     */
    private ModelListener2 createDailyG826Monitor(final Context ctx) {
        final ConnectionMode dateTime = (ConnectionMode) getScopedComponent(ComponentType.dateTimeSensor, ConfigName.terminal);
        final ActionPanel changeIndex = new ActionPanel(ctx, context3, this.config, new RangedIntSetting("Daily G826 Last Change Index", Commands.dailyG826LastChangeIndex, new Address(0)));
        final DailyPerformanceHistory history = new DailyPerformanceHistory(ctx, context3, this.config, dateTime, changeIndex);
        final AlarmLog alarmLog = (AlarmLog) getScopedComponent(ComponentType.terminalCorrelatedAlarmLogModel, ConfigName.terminal);
        final AlarmConfig historyClear = (AlarmConfig) getScopedComponent(ComponentType.historyClearModel, ConfigName.terminal);
        // 30 daily buckets
        final BucketedDataModel model = new BucketedDataModel(ctx, history, 30, alarmLog, historyClear, this.resolveStatus());
        return model;
    }

    /**
     * Derives the path kind from the scheduler's current side, which must be a Sided. If the side
     * is attached and its peer equals this scheduler, the result is primary. If it is attached to
     * another peer, the result is secondary. If it is not attached, the result is none.
     */
    private PathKind resolveStatus() {
    	final Scheduler scheduler = this.scheduler;
        final Sided sided = (Sided) scheduler.getCurrent();
        if (sided.isAttached()) {
            if (sided.getPeer().equals(scheduler)) {
                return PathKind.primary;
            }
            return PathKind.secondary;
        }
        else {
            return PathKind.none;
        }
    }

    /**
     * Builds the presence model that most of the ODU-dependent builders fetch. It uses the
     * scheduler's location and the terminal-scoped detected-components sensor.
     */
    private ModelListener2 createOduPresenceModelMonitor(final Context ctx) {
        final NodeConfigModel detectedComponents = (NodeConfigModel) getScopedComponent(ComponentType.detectedPhysicalComponentsSensor, ConfigName.terminal);
        final OduPresenceModel model = new OduPresenceModel(scheduler.getLocation(), detectedComponents, ctx);
        return model;
    }

    /**
     * The extended flag picks the event binding over the plain tributary monitor; both receive the
     * same seven arguments. alarmDefinitionsModel is built as an EventRegistry by
     * createAlarmDefinitionsMonitor, so EventRegistry must be a TributaryHolder.
     */
    private ModelListener2 createProblemStatusMonitor(final Context ctx) {
        final TributaryHolder alarmDefinitions = (TributaryHolder) getComponent(ComponentType.alarmDefinitionsModel);
        // The component is fetched under alarmStatusSensor, although the local variable is named
        // licensedCapabilities.
        final Startable licensedCapabilities = (Startable) getComponent(ComponentType.alarmStatusSensor);
        final ObjectDirectory physicalComponents = (ObjectDirectory) getScopedComponent(ComponentType.physicalComponentsModel, ConfigName.terminal);
        final PhysicalLocation location = scheduler.getLocation();
        final BusMonitor monitor = configListener.isExtended() ?
        		new TributaryEventBinding(ctx.getLabel(), alarmDefinitions, licensedCapabilities, physicalComponents, location, scheduler, ctx)
        		: new TributaryMonitor(ctx.getLabel(), alarmDefinitions, licensedCapabilities, physicalComponents, location, scheduler, ctx);
        return monitor;
    }

    /**
     * Follows the same pattern as the ODU-dependent builder: the sensor gets a 5000 timeout and a
     * label with "Sensor" appended, and is wrapped in a ModelView that createDiagnosticMonitor and
     * createSystemControlMonitor later fetch as rfDiagnosticsModel.
     */
    private ModelListener2 createRfDiagnosticsMonitor(final Context ctx) {
        final ChannelMonitor sensor = new ChannelMonitor(scheduler, context3, this.config, ctx);
        sensor.setTimeout(5000);
        sensor.setLabel(ctx.getLabel() + "Sensor");
        final ModelView window = new ModelView(scheduler, sensor, ctx);
        window.setCodec(new ChannelListener(ctx.getLabel(), context3, this.config, window));
        return window;
    }

    /**
     * Uses the same three components as createDiagnosticMonitor, but passes them in a different
     * order and adds the scheduler itself.
     */
    private ModelListener2 createSystemControlMonitor(final Context ctx) {
        final DiagnosticsModel modemDiagnostics = (DiagnosticsModel) getComponent(ComponentType.modemDiagnosticsModel);
        final ModelView window = (ModelView) getComponent(ComponentType.rfDiagnosticsModel);
        final ChannelRef card = (ChannelRef) getComponent(ComponentType.peerModel);
        final ChannelDiagnostics diagnostics = new ChannelDiagnostics(ctx, modemDiagnostics, window, card, scheduler);
        return diagnostics;
    }

    /**
     * Needs txPowerCapabilitiesModel, which needs modemModel, versionModel and oduPresenceModel,
     * so those must all resolve before txPowerModel, and therefore before atpcModel.
     */
    private ModelListener2 createTxPowerMonitor(final Context ctx) {
        final OduPresenceModel oduPresence = (OduPresenceModel) getComponent(ComponentType.oduPresenceModel);
        final CapacityLinkModel txPowerCapabilities = (CapacityLinkModel) getComponent(ComponentType.txPowerCapabilitiesModel);
        final TxPowerModel model = new TxPowerModel(ctx, oduPresence, txPowerCapabilities);
        model.setListener(new TxPowerListener(ctx.getLabel(), context3, this.config, model));
        return model;
    }

    /**
     * Needs only oduPresenceModel. The ChannelCapacity built here is fetched by other builders as
     * versionModel, under both the AuxSensor and ChannelCapacity casts.
     */
    private ModelListener2 createVersionMonitor(final Context ctx) {
        final OduPresenceModel oduPresence = (OduPresenceModel) getComponent(ComponentType.oduPresenceModel);
        final ChannelCapacity model = new ChannelCapacity(ctx, oduPresence);
        model.setListener(new VersionListener(ctx.getLabel(), context3, this.config, model));
        return model;
    }
}
