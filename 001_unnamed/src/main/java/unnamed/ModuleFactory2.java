package unnamed;

import wmt.common.framework.EventOID;

/**
 * Creates the models of a device based on the component type requested.
 */
public class ModuleFactory2 extends TaskFactory
{
    /**
     * Constructor.
     *
     * @param context the shared context instance
     * @param options the current state of cards, interfaces etc
     * @param proxy the proxy implementation to use
     * @param config the config object to use
     * @param infoCallback info message callback for this config entry to send messages.
     * @param errorCallback the callback to use during errors
     */
    public ModuleFactory2(
            final SharedContext context,
            final BuilderOptions options,
            final Context3 proxy,
            final Config config,
            final InfoCallback infoCallback,
            final ConfigListener errorCallback )
    {
        super(context, options, proxy, config, infoCallback, errorCallback);
    }


    /**
     * Creates a {@code ModelListener2} based on the type requested.
     *
     * @param componentType the type of model to create.  Handled here are:
     * <ul>
     * <li>{@link ComponentType#alarmDefinitionsModel}
     * <li>{@link ComponentType#alarmIoModel}
     * <li>{@link ComponentType#alarmIoPortCapabilityModel}
     * <li>{@link ComponentType#alarmIoStatusSensor}
     * <li>{@link ComponentType#alarmIoViewModel}
     * <li>{@link ComponentType#alarmSeveritySensor}
     * <li>{@link ComponentType#auxPortAsyncCapabilityModel}
     * <li>{@link ComponentType#auxPortDiagnosticsModel}
     * <li>{@link ComponentType#auxPortDiagnosticsViewModel}
     * <li>{@link ComponentType#auxPortModel}
     * <li>{@link ComponentType#auxPortNumberOfPortsModel}
     * <li>{@link ComponentType#auxPortFunctionModel}
     * <li>{@link ComponentType#auxPortViewModel}
     * <li>{@link ComponentType#auxPortStatusModel}
     * <li>{@link ComponentType#connectableDetailsModel}
     * <li>{@link ComponentType#problemStatusModel}
     * </ul>
     * Any other type is passed on to {@code createTask}.
     * @return a new model
     */
    public final ModelListener2 createModule( final ComponentType componentType, final Context context )
    {
        // Final and assigned in exactly one branch, so each call builds at most one model.
        final ModelListener2 service;

        // Types are compared by identity; as each branch tests a distinct type, their order has no
        // effect.
        if ( componentType == ComponentType.alarmDefinitionsModel )
        {
            service = createWorkTask( context );
        }
        else if ( componentType == ComponentType.alarmIoModel )
        {
            service = createMonitorTask( context );
        }
        else if ( componentType == ComponentType.alarmIoPortCapabilityModel )
        {
            service = createPollTask( context );
        }
        else if ( componentType == ComponentType.alarmIoStatusSensor )
        {
            service = createBatchTask( context );
        }
        else if ( componentType == ComponentType.alarmIoViewModel )
        {
            service = createChainTask( context );
        }
        else if ( componentType == ComponentType.alarmSeveritySensor )
        {
            service = createRemoteTask( context );
        }
        else if ( componentType == ComponentType.auxPortAsyncCapabilityModel )
        {
            service = createCompositeTask( context );
        }
        else if ( componentType == ComponentType.auxPortDiagnosticsModel )
        {
            service = createTimerTask( context );
        }
        else if ( componentType == ComponentType.auxPortDiagnosticsViewModel )
        {
            service = createUrModule( context );
        }
        else if ( componentType == ComponentType.auxPortModel )
        {
            service = createKaModule( context );
        }
        else if ( componentType == ComponentType.auxPortNumberOfPortsModel )
        {
            service = createSaModule( context );
        }
        else if ( componentType == ComponentType.auxPortFunctionModel )
        {
            service = createHkModule( context );
        }
        else if ( componentType == ComponentType.auxPortViewModel )
        {
            service = createUqModule( context );
        }
        else if ( componentType == ComponentType.auxPortStatusModel )
        {
            service = createRjModule( context );
        }
        else if ( componentType == ComponentType.connectableDetailsModel )
        {
            service = createZcModule( context );
        }
        else if ( componentType == ComponentType.problemStatusModel )
        {
            service = createCiModule( context );
        }
        else
        {
            // Every type not listed above is delegated, so adding a branch here takes that type
            // away from createTask.
            service = createTask( componentType, context );
        }

        return service;
    }


    /**
     * Creates a {@link EventRegistry} for use with the device.
     *
     * @param context the shared context
     * @return a new {@link EventRegistry}
     */
    private ModelListener2 createWorkTask( final Context context )
    {
        final EventRegistry notifier = new EventRegistry( device, context );

        // The updater implementation depends only on options.hasMti2().
        notifier.setUpdater( options.hasMti2()
                ? new Mti2EventUpdater( context.getName(), notifier )
                : new LegacyEventUpdater( context.getName(), notifier ) );

        return notifier;
    }


    /**
     * Creates an {@link AlarmIoModel} for use with the device.
     *
     * @param context the shared context instance
     * @return a new {@link AlarmIoModel}
     */
    private ModelListener2 createMonitorTask( final Context context )
    {
        // Both dependencies come from getComponent; a component of the wrong class fails the cast
        // here.
        final AlarmIoPortCapabilities portModel =
                (AlarmIoPortCapabilities)getComponent( ComponentType.alarmIoPortCapabilityModel );
        final EntryListModel statusSensor =
                (EntryListModel)getComponent( ComponentType.alarmIoStatusSensor );

        final AlarmIoModel task = new AlarmIoModel( portModel, statusSensor, context );

        AlarmIoModelTask updater =
                new AlarmIoModelTask( context.getName(), proxy, config, task );
        // The task is built first so its updater can be given a reference to it.
        task.setUpdater( updater );

        return task;
    }


    /**
     * Creates an {@link AlarmIoPortCapabilities} for use with the device.
     *
     * @param context the shared context instance
     * @return a new {@link AlarmIoPortCapabilities}
     */
    private ModelListener2 createPollTask( final Context context )
    {
        final AlarmIoPortCapabilities task = new AlarmIoPortCapabilities( context );

        AlarmIoPortCapabilityTask poller = new AlarmIoPortCapabilityTask( context.getName(), proxy, config, task );
        task.setUpdater( poller );

        return task;
    }


    /**
     * Creates an {@link EntryListModel} for use with the device.
     *
     * @param context the shared context instance
     * @return a new {@link EntryListModel}
     */
    private ModelListener2 createBatchTask( final Context context )
    {
        final EntryListModel task = new EntryListModel( context, proxy, config );

        // 4 * 1000 gives 4000, the same value passed to setInterval for the severity sensor.
        final int minutes = 4 * 1000;
        task.setInterval( minutes );

        return task;
    }


    /**
     * Creates an {@link AlarmIoViewModel} for use with the device.
     *
     * @param context the shared context instance
     * @return a new {@link AlarmIoViewModel}
     */
    private ModelListener2 createChainTask( final Context context )
    {
        final EntryListModel statusSensor =
                (EntryListModel)getComponent( ComponentType.alarmIoStatusSensor );
        final AlarmIoModel monitor =
                (AlarmIoModel)getComponent( ComponentType.alarmIoModel );

        return new AlarmIoViewModel( monitor, statusSensor, context );
    }


    /**
     * Creates an {@link AlarmSeveritySensor} for use with the device.
     *
     * @param context the shared context instance
     * @return a new {@link AlarmSeveritySensor}
     */
    private ModelListener2 createRemoteTask( final Context context )
    {
        final EventOID event;
        // The event OID depends only on options.hasMti2().
        if( options.hasMti2() )
        {
            event = new EventOID( "7.4.1.5" );
        }
        else
        {
            event = new EventOID( "7.3.1.5" );
        }
        // Looked up with CARD scope, unlike the unscoped getComponent lookups elsewhere.
        final DataSource problemStatusModel = (DataSource)
                getScopedComponent( ComponentType.problemStatusModel,
                                                     ConfigName.CARD );

        final AlarmSeveritySensor task =
                new AlarmSeveritySensor( proxy, config, problemStatusModel, event, context );
        task.setInterval( 4000 );
        // The source name is the context name, as with the updater names in the other builders.
        task.setSourceName( context.getName() );

        return task;
    }


    /**
     * Creates an {@link AuxPortCapabilities} for use with the device.
     *
     * @param context the shared context instance
     * @return a new {@link AuxPortCapabilities}
     */
    private ModelListener2 createCompositeTask( final Context context )
    {
        final CapabilitySet capabilityModel =
                (CapabilitySet)getComponent(ComponentType.capabilityModel);

        ModelListener2 task = new AuxPortCapabilities( context, capabilityModel );

        return task;
    }


    /**
     * Creates an {@link PortSettingsList} for use with the device.
     *
     * @param context the shared context instance
     * @return a new {@link PortSettingsList}
     */
    private ModelListener2 createTimerTask( final Context context )
    {
        // Looked up with CHASSIS scope; this controller's protection type decides what
        // PortSettingsList.size() reports.
        final Controller2 controller = (Controller2)
                getScopedComponent( ComponentType.protectionModel,
                        ConfigName.CHASSIS );
        final PortSettingsList task = new PortSettingsList( context, controller );

        PortSettingsTask poller = new PortSettingsTask( context.getName(), proxy, config, task );
        task.setDataSource( poller );

        return task;
    }


    /**
     * Creates an {@link PortListModel} for use with the device.
     *
     * @param context the shared context instance
     * @return a new {@link PortListModel}
     */
    private ModelListener2 createUrModule( final Context context )
    {
        final PortConfigModel controller =
                (PortConfigModel)getComponent( ComponentType.auxPortModel );
        // The settings list comes from the auxPortDiagnosticsModel component, the model built by
        // createTimerTask.
        final PortSettingsList settingsList =
                (PortSettingsList)getComponent( ComponentType.auxPortDiagnosticsModel );
        final AlarmIndicator statusModel =
                (AlarmIndicator)getComponent( ComponentType.auxPortStatusModel );

        return new PortListModel( controller, settingsList, statusModel, context );
    }


    /**
     * Creates an {@link PortConfigModel} for use with the device.
     *
     * @param context the shared context instance
     * @return a new {@link PortConfigModel}
     */
    private ModelListener2 createKaModule( final Context context )
    {
        final AuxPortCapabilities portCaps = (AuxPortCapabilities)
                getScopedComponent( ComponentType.auxPortAsyncCapabilityModel,
                                                ConfigName.CARD);
        // Both card-scoped dependencies are models built by createCompositeTask and
        // createHkModule.
        final InterfaceRegistry adapterController = (InterfaceRegistry)
                getScopedComponent(ComponentType.auxPortFunctionModel, ConfigName.CARD);
        final Controller2 protController = (Controller2)
                getScopedComponent(ComponentType.protectionModel, ConfigName.CHASSIS );

        final PortConfigModel task = new PortConfigModel( context, portCaps, adapterController, protController );
        // The updater reads and writes the auxiliary port table into this PortConfigModel.
        final AuxiliaryPortProperties updater = new AuxiliaryPortProperties( context.getName(), proxy, this.config, task );
        task.setCodec(updater);

        return task;
    }


    /**
     * Creates an {@link ProfileArray} for use with the device.
     *
     * @param context the shared context instance
     * @return a new {@link ProfileArray}
     */
    private ModelListener2 createSaModule( final Context context )
    {
        final AuxPortCapabilities controller = (AuxPortCapabilities)
                getScopedComponent( ComponentType.auxPortAsyncCapabilityModel,
                                                ConfigName.CARD);

        final ProfileArray task = new ProfileArray( controller, context );
        final ProfileArrayTask updater = new ProfileArrayTask( context.getName(), proxy, this.config, task );
        task.setDataSource( updater );

        return task;
    }


    /**
     * Creates an {@link InterfaceRegistry} for use with the device.
     *
     * @param context the shared context instance
     * @return a new {@link InterfaceRegistry}
     */
    private ModelListener2 createHkModule( final Context context )
    {
        final FunctionCircuitModel circuitModel = (FunctionCircuitModel)
                getScopedComponent(ComponentType.auxPortFunctionCircuitModel,
                                      ConfigName.CHASSIS);
        // The registry is named after the device's identity rather than the context.
        final String deviceName = device.getIdentity().getName();

        return new InterfaceRegistry( deviceName, circuitModel, context );
    }


    /**
     * Creates an {@link ChannelTableModel} for use with the device.
     *
     * @param context the shared context instance
     * @return a new {@link ChannelTableModel}
     */
    private ModelListener2 createUqModule( final Context context )
    {
        final PortConfigModel configModel = (PortConfigModel)
                getScopedComponent( ComponentType.auxPortModel,
                                     ConfigName.CARD );
        final AlarmIndicator alarmStatusModel =
                (AlarmIndicator)getComponent( ComponentType.auxPortStatusModel );

        return new ChannelTableModel( context, configModel, alarmStatusModel );
    }


    /**
     * Creates an {@link AuxPortStatusModel} for use with the device.
     *
     * @param context the shared context instance
     * @return a new {@link AuxPortStatusModel}
     */
    private ModelListener2 createRjModule( final Context context )
    {
        final boolean hasMti2 = options.hasMti2();
        final UsedAlarmDefinitions alarmsModel =
                (UsedAlarmDefinitions)getComponent(ComponentType.usedAlarmDefinitionsModel);
        final Startable alarmSensor =
                (Startable)getComponent( ComponentType.alarmStatusSensor );

        // Only enforced with assertions enabled; otherwise a null reaches the constructor.
        assert alarmsModel != null;
        assert alarmSensor != null;

        return new AuxPortStatusModel( context.getName(), alarmsModel, alarmSensor, hasMti2, context );
    }


    /**
     * Creates an {@link ConnectableDetails} for use with the device.
     *
     * @param context the shared context instance
     * @return a new {@link ConnectableDetails}
     */
    private ModelListener2 createZcModule( final Context context )
    {
        final ProfileArray auxPortModel = (ProfileArray)getScopedComponent( ComponentType.auxPortNumberOfPortsModel, ConfigName.CARD);

        return new ConnectableDetails( auxPortModel, context );
    }


    /**
     * Creates an {@link ProblemStatus} for use with the device.
     *
     * @param context the shared context instance
     * @return a new {@link ProblemStatus}
     */
    private ModelListener2 createCiModule( final Context context )
    {
        final AlarmDefinitions alarmDefnModel = (AlarmDefinitions)
                getComponent( ComponentType.alarmDefinitionsModel );
        final Startable severitySensor = (Startable)
                getComponent(ComponentType.alarmStatusSensor );
        final ObjectDirectory physicalComponentsModel = (ObjectDirectory)
                getScopedComponent(ComponentType.physicalComponentsModel, ConfigName.CHASSIS);
        final PhysicalLocation location = device.getLocation();

        final ProblemStatus problemStatus;
        // Both implementations take identical arguments; only options.hasMti2() selects between
        // them.
        if( options.hasMti2() )
        {
            problemStatus = new Mti2ProblemStatus(
                    context.getName(),
                    alarmDefnModel,
                    severitySensor,
                    physicalComponentsModel,
                    location,
                    device,
                    context );
        }
        else
        {
            problemStatus =
                new LegacyProblemStatus(
                    context.getName(),
                    alarmDefnModel,
                    severitySensor,
                    physicalComponentsModel,
                    location,
                    device,
                    context );
        }

        return problemStatus;
    }
}
