/*
 * Maps each listed ComponentType to a private builder that constructs the model, poller or view
 * for it, and hands every other type to the inherited createTask. Builders use collaborators
 * inherited from TaskFactory, such as platform, device, context3, config and environment. They
 * fetch models of other types through getModel and cast each one to the class the new object
 * needs. Most models get a codec only after they are built, because the codec takes the finished
 * model as an argument; pollers get a poll interval instead. The class a builder returns must
 * satisfy every getModel cast made for that type elsewhere in the file.
 */
package unnamed;

import wmt.common.framework.EventOID;

public final class ViewFactory extends TaskFactory {
	/**
	 * Hands every argument to TaskFactory unchanged; ViewFactory declares no fields, so all state
	 * it reads lives in the superclass.
	 */
	public ViewFactory(final RootModel rootModel,
			final OutputType noviceOutputType, Context3 pollMediator,
			Config connectionFactory, StatusSource device,
			final ConfigListener configListener) {
		super(rootModel, noviceOutputType, pollMediator, connectionFactory,
				device, configListener);
	}

	/**
	 * Compares name by reference against each listed type in order and calls the first matching
	 * builder. A null name or an unlisted type matches none of the tests and goes to
	 * createTask(name, context). For example, ethernetChannelModel selects createTimerTask, which
	 * returns a ChannelModel.
	 */
	public final ModelListener2 createView(
			final ComponentType name, final Context context) {
		ModelListener2 view;

		// Builder method names do not describe the type they serve (ethernetVlanModel maps to
		// buildDetailDialog, for example), so follow this mapping rather than the names when
		// tracing a type.
		return view = name == ComponentType.alarmDefinitionsModel ? createWorkTask(context) : 
			name == ComponentType.alarmSeveritySensor ? createMonitorTask(context) : 
				name == ComponentType.connectableDetailsModel ? createPollTask(context) :
					 name == ComponentType.dacEsPerformanceSensor ? createBatchTask(context) :
					 	name == ComponentType.ethernetPerformanceSensor ? buildFormPanel(context) :
					 		name == ComponentType.dacEsPerformanceViewModel ? createChainTask( context ) :
					 			name == ComponentType.ethernetCapacityModel ? createCompositeTask( context ) :
					 				name == ComponentType.ethernetCapacityCapabilitiesModel ? createRemoteTask(context) :
					 					name == ComponentType.ethernetChannelModel ? createTimerTask(context) :
					 						name == ComponentType.ethernetChannelViewModel ? buildChannelView(context) :
					 							name == ComponentType.channelViewSettingsModel ? buildChannelViewSettings(context) :
					 							name == ComponentType.ethernetDashboardViewModel ? buildSummaryView(context) :
					 								name == ComponentType.ethernetVlanModel ? buildDetailDialog(context) :
					 									name == ComponentType.ethernetLinkAggGroupModel ? buildTableCard(context) :
					 										name == ComponentType.ethernetMaxPacketSizeModel ? buildFormView(context) :
					 											name == ComponentType.ethernetPortMaxPacketSizeModel ? buildTextPanel(context) :
					 												name == ComponentType.ethernetPortPriorityModeModel ? buildPlainNav(context) : 
					 													name == ComponentType.ethernetPriorityModeModel ? buildListPanel(context) :
					 														name == ComponentType.ethernetOptionModel ? buildRowView(context) :
					 															name == ComponentType.ethernetPerformanceSmootherModel ? buildReportView(context) :
					 																name == ComponentType.ethernetDiffServPriorityMappingModel ? buildLogPanel(context) :
					 																	name == ComponentType.ethernet8021pPriorityMappingModel ? buildAlertPanel(context) :
					 																		name == ComponentType.ethernetDiffServPriorityViewModel ? buildWrapper(context) :
					 																			name == ComponentType.ethernet8021pPriorityViewModel ? buildWrapperAlt(context) :
					 																				name == ComponentType.ethernetVlanTaggingViewModel ? buildSplitPanel(context) :
					 																					name == ComponentType.ethernetChannelVlanModel ? buildMonitorPanel(context) :
					 																						name == ComponentType.ethernetChannelVlanTaggingViewModel ? buildChannelVlanPanel(context) :
					 																							name == ComponentType.ethernetPortFaultStatusViewModel ? buildGraphPanel(context) :
					 																								name == ComponentType.ethernetPortModel ? buildStatusPanel(context) :
					 																									name == ComponentType.ethernetPortViewModel ? buildSplitView(context) :
					 																										name == ComponentType.ethernetPortStatusSensor ? buildMessageList(context) :
					 																											name == ComponentType.ethernetTcCapabilityModel ? buildTrendPanel(context) :
					 																												name == ComponentType.ethernetTcStatusSensor ? buildHistoryPanel(context) :
					 																													name == ComponentType.ethernetTcStatusViewModel ? buildScheduleView(context) :
					 																														name == ComponentType.ethernetRstpCapabilityModel ? buildPreviewPanel(context) :
					 																															name == ComponentType.ethernetRstpBridgeModel ? buildChannelVlanPanelAlt(context) :
					 																																name == ComponentType.ethernetRstpChannelModel ? buildCompareView(context) :
					 																																	name == ComponentType.ethernetRstpPortModel ? buildDataSourcePanel(context) :
					 																																		name == ComponentType.rwprPanelModel ? buildMasterView(context) :
					 																																			name == ComponentType.ethernetRstpStatusBridgeSensor ? buildQueryPanel(context) :
					 																																				name == ComponentType.ethernetRstpStatusBridgeIdSensor ? buildSearchPanel(context) :
					 																																					name == ComponentType.ethernetRstpPortStatusSensor ? buildReportPanel(context) :

					 																																					name == ComponentType.ethernetHistoryModel ? buildEthernetPanel(context) :
					 																																						name == ComponentType.problemStatusModel ? buildSettingsPanel(context) :
					 																																							name == ComponentType.sensorsModel ? buildTrendCompare(context) :
					 																																					createTask(name, context)
					 																																					 ;
	}

	private ModelListener2 createWorkTask(
			final Context context) {
		final EventRegistry view = new EventRegistry(device,
				context);

		// Platform is checked before product type, so an extended platform gets ExtendedEvents
		// even when the product is ALTERNATE. Only a device that is neither extended nor ALTERNATE
		// gets DacGeEvents.
		view.setCodec(platform.isExtended() ? new ExtendedEvents(
				context.getName(), view) : device.getProductType()
				.equals(ProductType.ALTERNATE) ? new AlternateEvents(
				context.getName(), view)
				: new DacGeEvents(context.getName(), view));
		return view;
	}

	private ModelListener2 createMonitorTask(
			final Context context) {
		// Makes the same three-way platform/product choice as the codec in createWorkTask, picking
		// one of three EventOID values. buildSettingsPanel repeats this choice as a plain string,
		// so the two must change together.
		final EventOID getChassisStatus = (platform
				.isExtended()) ? new EventOID(
				"7.4.1.7")
				: (device.getProductType().equals(
						ProductType.ALTERNATE)) ? new EventOID(
						"7.3.1.7")
						: new EventOID(
								"7.3.1.12");

		// The cast requires the CURRENT model for problemStatusModel to be a DataSource.
		final DataSource updateTimeTDS = (DataSource) getModel(
				ComponentType.problemStatusModel, ConfigName.CURRENT);

		final ChassisStatusPoller view = new ChassisStatusPoller(context3, config,
				updateTimeTDS, getChassisStatus, context);

		// Uses 4000, the same interval as the other status pollers in this class; buildFormPanel
		// uses 1000.
		view.setPollInterval(4000);
		view.setName(context.getName());

		return view;
	}

	private ModelListener2 createPollTask(
			final Context context) {
		// This cast matches the ChannelModel that createView produces for ethernetChannelModel via
		// createTimerTask.
		final ChannelModel channelModel = (ChannelModel) getModel(ComponentType.ethernetChannelModel);
		final ModelListener2 view = new ConnectableDetails(
				context, channelModel);

		return view;
	}

	private ModelListener2 createBatchTask(
			final Context context) {
		// Reads the PerformanceSensor that createView builds for ethernetPerformanceSensor in
		// buildFormPanel.
		final PerformanceSensor mainModel = (PerformanceSensor) getModel(ComponentType.ethernetPerformanceSensor);

		final ModelListener2 view = new DacEsPerformanceSensor(context,
					mainModel);

		return view;
	}

	private ModelListener2 buildFormPanel(
			final Context context) {
		final PerformanceSensor view = new PerformanceSensor(
				context,context3, config,
				device.getProductType());

		view.setPollInterval(1000);

		return view;
	}

	private ModelListener2 createChainTask(
			final Context context) {
		// Uses the DacEsPerformanceSensor built by createBatchTask for dacEsPerformanceSensor.
		final DacEsPerformanceSensor models = (DacEsPerformanceSensor) getModel(ComponentType.dacEsPerformanceSensor);

		return new DacEsPerformanceView(models, context);
	}

	private ModelListener2 createRemoteTask(
			final Context context) {
		// The object is built first because its codec constructor takes it as the last argument;
		// setCodec then installs that codec.
		final CapacityCapabilities gateway = new CapacityCapabilities(context);

		gateway.setCodec(new CapacityCapabilitiesCodec(
				context.getName(), context3, config,
				gateway));

		return gateway;
	}

	private ModelListener2 createCompositeTask(
			final Context context) {
		// Wraps the CapacityCapabilities that createRemoteTask builds for
		// ethernetCapacityCapabilitiesModel.
		final CapacityCapabilities gateway = (CapacityCapabilities) getModel(ComponentType.ethernetCapacityCapabilitiesModel);
		final EthernetCapacity parent = new EthernetCapacity(gateway, context);

		parent.setCodec(new EthernetCapacityCodec(
				context.getName(), context3, config,
				parent));

		return parent;
	}

	private ModelListener2 createTimerTask(
			final Context context) {
		final EthernetCapacity viewModel = (EthernetCapacity) getModel(ComponentType.ethernetCapacityModel);
		final DeviceSource typeModel = (DeviceSource) getModel(ComponentType.terminalType, ConfigName.SHARED);
		// The VlanMonitor gets its own PropertyTable codec and reads the SHARED terminalType
		// model. It is then fed into the ChannelModel, and only the ChannelModel is returned.
		final VlanMonitor vlanMonitorModel = new VlanMonitor(
				context, typeModel);

		vlanMonitorModel
				.setCodec(new PropertyTable(context.getName(),context3, config, vlanMonitorModel));

		// Combines the EthernetCapacity from createCompositeTask with the VlanMonitor just built,
		// so both must exist before the codec is attached.
		final ChannelModel channelModel = new ChannelModel(context, viewModel, vlanMonitorModel);

		channelModel.setCodec(new ChannelCodec(
				context.getName(), context3, config,
				channelModel));

		return channelModel;
	}

	private ModelListener2 buildChannelViewSettings(
			final Context context) {
		return new ChannelViewSettings(context);
	}

	private ModelListener2 buildChannelView(
			final Context context) {
		final ChannelModel channelModel = (ChannelModel) getModel(ComponentType.ethernetChannelModel);
		// The settings model is fetched with ConfigName.SHARED, while the channel model uses the
		// single-argument getModel.
		final ChannelViewSettings settingsModel = (ChannelViewSettings) getModel(ComponentType.channelViewSettingsModel, ConfigName.SHARED);

		return new EthernetChannelView(context, channelModel, settingsModel);
	}

	private ModelListener2 buildSummaryView(
			final Context context) {
		final ChannelModel mainModel = (ChannelModel) getModel(ComponentType.ethernetChannelModel);
		final InterfaceModel countersModel = (InterfaceModel) getModel(ComponentType.ethernetPortStatusSensor);
		final SelectionHolder selectedPortModel = (SelectionHolder) getModel(ComponentType.ethernetVlanModel);
		final PerformanceSmoother channelAggregationModel = (PerformanceSmoother) getModel(ComponentType.ethernetPerformanceSmootherModel);
		final ConnectionGroups layerModel = (ConnectionGroups) getModel(ComponentType.circuitBundleMaker, ConfigName.SHARED);
		final RstpPortStatusSource rackSettingsModel = (RstpPortStatusSource) getModel(ComponentType.ethernetRstpPortStatusSensor);
		final RstpBridgeStatus alarmModel = (RstpBridgeStatus) getModel(ComponentType.ethernetRstpStatusBridgeSensor);
		final SelectionModel sensorTreeModel = (SelectionModel) getModel(ComponentType.ethernetRstpStatusBridgeIdSensor);
		final RwprState contactCaptureModel = (RwprState) getModel(ComponentType.ethernetRstpCapabilityModel);
		final SettingsView portViewModel = (SettingsView) getModel(ComponentType.ethernetLinkAggGroupModel);

		// The cast of device to EthernetDevice throws ClassCastException unless the inherited
		// device is an EthernetDevice. The remaining arguments come from ten models of other
		// types, so all of them must resolve for this view to be built.
		final ModelListener2 view = new EthernetDashboardView(context, countersModel,
				mainModel, selectedPortModel, channelAggregationModel,
				layerModel, (EthernetDevice) device, rackSettingsModel, alarmModel,
				contactCaptureModel, sensorTreeModel, portViewModel);

		return view;
	}

	private ModelListener2 buildTableCard(
			final Context context) {
		// Both lookups use ConfigName.CURRENT; the casts rely on ethernetVlanModel yielding a
		// SelectionHolder and ethernetOptionModel a PortSettings2, which buildRowView returns.
		final SelectionHolder logicalPortModel = (SelectionHolder) getModel(ComponentType.ethernetVlanModel, ConfigName.CURRENT);
		final PortSettings2 channelModel = (PortSettings2) getModel(ComponentType.ethernetOptionModel, ConfigName.CURRENT);
		final SettingsView view = new SettingsView(context,
				logicalPortModel, channelModel);

		view.setCodec(new PropertyTable(context.getName(),context3, config, view));

		return view;
	}

	private ModelListener2 buildFormView(
			final Context context) {
		final PortMaxPacketSize model = (PortMaxPacketSize) getModel(ComponentType.ethernetPortMaxPacketSizeModel);
		// Wraps the PortMaxPacketSize built by buildTextPanel for ethernetPortMaxPacketSizeModel.
		final MaxPacketSize view = new MaxPacketSize(model, context);

		view.setCodec(new MaxPacketSizeCodec(context.getName(), context3,
				config, view));

		return view;
	}

	private ModelListener2 buildListPanel(
			final Context context) {
		// Reads the PortPriorityMode built by buildPlainNav for ethernetPortPriorityModeModel.
		final PortPriorityMode model = (PortPriorityMode) getModel(ComponentType.ethernetPortPriorityModeModel);
		final ComboSelector view = new ComboSelector(model,
				context);

		view.setCodec(new EthernetChannelPriority(
				context.getName(),context3, config, view));

		return view;
	}

	private ModelListener2 buildPlainNav(
			final Context context) {
		final PortPriorityMode viewModel = new PortPriorityMode(context);

		viewModel.setCodec(new PortPriorityController(context.getName(),context3, config, viewModel));

		return viewModel;
	}

	private ModelListener2 buildTextPanel(
			final Context context) {
		final PortMaxPacketSize scopeModel = new PortMaxPacketSize(context);

		scopeModel.setCodec(new PortMaxPacketSizeCodec(
				context.getName(), context3, config,
				scopeModel));

		return scopeModel;
	}

	private ModelListener2 buildRowView(
			final Context context) {
		final PortSettings2 portModel = new PortSettings2(context);

		portModel.setCodec(new RapidSpanningTreeOptions(
				context.getName(),context3, config,
				portModel));

		return portModel;
	}

	private ModelListener2 buildReportView(
			final Context context) {
		final PerformanceSensor viewModel = (PerformanceSensor) getModel(ComponentType.ethernetPerformanceSensor);
		final ModelListener2 view = new PerformanceSmoother(
				context, viewModel);

		return view;
	}

	private ModelListener2 buildLogPanel(
			final Context context) {
		// The local named device shadows the inherited device field for the rest of this method.
		final PriorityMapping device = new PriorityMapping(context);

		device.setCodec(new VlanTableCodec(
				context.getName(),context3, config,
				device));

		return device;
	}

	private ModelListener2 buildAlertPanel(
			final Context context) {
		// Same PriorityMapping class as buildLogPanel but with a PortConfigCommand codec;
		// buildWrapper and buildWrapperAlt wrap the DiffServ and 802.1p instances respectively.
		final PriorityMapping sessionModel = new PriorityMapping(context);

		sessionModel.setCodec(new PortConfigCommand(
				context.getName(),context3, config,
				sessionModel));

		return sessionModel;
	}

	private ModelListener2 buildWrapper(
			final Context context) {
		final PriorityMapping dictionary = (PriorityMapping) getModel(ComponentType.ethernetDiffServPriorityMappingModel);
		final PriorityMappingView view = new PriorityMappingView(dictionary,
				context);

		return view;
	}

	private ModelListener2 buildEthernetPanel(
			final Context context) {
		// ConnectionMode, AlarmLog and BinDataModel all come from SHARED models and are reused by
		// both history chains below.
		final ConnectionMode rootModel = (ConnectionMode) getModel(ComponentType.dateTimeSensor, ConfigName.SHARED);
		final AlarmLog logModel = (AlarmLog) getModel(ComponentType.terminalCorrelatedAlarmLogModel, ConfigName.SHARED);
		final BinDataModel binDataModel = (BinDataModel) getModel(ComponentType.historyClearModel, ConfigName.SHARED);
		// Each size model is an ActionPanel holding one RangedIntSetting at Address(0); the
		// quarter-hour and daily settings differ only in label and capability code.
		final ActionPanel quarterHourlySizeModel = new ActionPanel(
				context, context3, config, new RangedIntSetting(
						"Ethernet QHour last index", CapabilityCode.ETHERNET_QHOUR_LAST_INDEX,
						new Address(0), true));
		final ActionPanel dailySizeModel = new ActionPanel(
				context, context3, config, new RangedIntSetting(
						"Ethernet Day last index", CapabilityCode.ETHERNET_DAY_LAST_INDEX,
						new Address(0), true));

		// Each EthernetHistory combines the shared ConnectionMode with its own size model and is
		// marked DAILY or QUARTER_HOURLY.
		final EthernetHistory dailyPort2Model =
		        new EthernetHistory(context,
				context3, config, rootModel, dailySizeModel,
				EthernetHistory.DAILY);

		final EthernetHistory quarterHourPort2Model =
		        new EthernetHistory(context,
				context3, config, rootModel, quarterHourlySizeModel,
				EthernetHistory.QUARTER_HOURLY);

		// The quarter-hourly history is bucketed with 672 as the third argument, and the daily one
		// with 30. Both use the same log and bin models and PathKind.none.
		final BucketedDataModel quarterHourPort4Model = new BucketedDataModel(
				context, quarterHourPort2Model, 672, logModel, binDataModel,
				PathKind.none);

		final BucketedDataModel dailyPort4Model = new BucketedDataModel(
				context, dailyPort2Model, 30, logModel, binDataModel,
				PathKind.none);

		// The two bucketed models are joined into a single DualListModel, which is what
		// ethernetHistoryModel resolves to.
		final DualListModel view = new DualListModel(context,
				quarterHourPort4Model, dailyPort4Model);

		return view;
	}

	private ModelListener2 buildWrapperAlt(
			final Context context) {
		final PriorityMapping sessionModel = (PriorityMapping) getModel(ComponentType.ethernet8021pPriorityMappingModel);
		final PriorityMappingView view = new PriorityMappingView(sessionModel,
				context);

		return view;
	}

	private ModelListener2 buildSplitPanel(
			final Context context) {
		// The table joins the port model from buildStatusPanel, the ethernetVlanModel selection
		// and the channel VLAN source from buildMonitorPanel.
		final ProfileTableModel channelModel = (ProfileTableModel) getModel(ComponentType.ethernetPortModel);
		final SelectionHolder logicalPortModel = (SelectionHolder) getModel(ComponentType.ethernetVlanModel);
		final ChannelSource vlanTDS = (ChannelSource) getModel(ComponentType.ethernetChannelVlanModel);
		final PortVlanTable view = new PortVlanTable(context,
				channelModel, logicalPortModel, vlanTDS);

		return view;
	}

	private ModelListener2 buildMonitorPanel(
			final Context context) {
		final CapabilitySet rootModel = (CapabilitySet) getModel(ComponentType.capabilityModel);
		final ChannelSource vlanEntityModel = new ChannelSource(
				context, rootModel);

		vlanEntityModel
				.setCodec(new PropertyTable(context.getName(),context3, config, vlanEntityModel));

		return vlanEntityModel;
	}

	private ModelListener2 buildChannelVlanPanel(
			final Context context) {
		// Reads the ChannelSource that buildMonitorPanel builds for ethernetChannelVlanModel.
		final ChannelSource dataSource = (ChannelSource) getModel(ComponentType.ethernetChannelVlanModel);
		final ModelListener2 view = new ChannelVlanPanel(
				context, dataSource);

		return view;
	}

	private ModelListener2 buildStatusPanel(
			final Context context) {
		// Built over the PortSettings2 from buildRowView; registered for ethernetPortModel and
		// read by buildSplitPanel, buildSplitView, buildGraphPanel and buildMasterView.
		final PortSettings2 mainModel = (PortSettings2) getModel(ComponentType.ethernetOptionModel);
		final ProfileTableModel model = new ProfileTableModel(
				context, mainModel);

		model.setCodec(new PortCodec(
				context.getName(), context3, config,
				model));

		return model;
	}

	private ModelListener2 buildMessageList(
			final Context context) {
		// Casts the CURRENT ethernetChannelModel to CapacityModel, so the ChannelModel from
		// createTimerTask must satisfy that cast. The assignment inside parentheses lets
		// setPollInterval act on the same instance that is returned.
		final CapacityModel mainModel = (CapacityModel) getModel(ComponentType.ethernetChannelModel, ConfigName.CURRENT);
		final InterfaceModel model;

		(model = new InterfaceModel(
				context, context3, config,
				mainModel)).setPollInterval(4000);

		return model;
	}

	private ModelListener2 buildSplitView(
			final Context context) {
		final InterfaceModel interfaceCountersModel = (InterfaceModel) getModel(ComponentType.ethernetPortStatusSensor);
		final ProfileTableModel viewModel = (ProfileTableModel) getModel(ComponentType.ethernetPortModel);
		final PortTableController view = new PortTableController(
				context, interfaceCountersModel, viewModel);

		return view;
	}

	private ModelListener2 buildGraphPanel(
			final Context context) {
		final InterfaceModel trafficModel = (InterfaceModel) getModel(ComponentType.ethernetPortStatusSensor);
		final ProfileTableModel channelPerformanceModel = (ProfileTableModel) getModel(ComponentType.ethernetPortModel);
		final ModelListener2 view = new PortTableModel(context, trafficModel,
				channelPerformanceModel);

		return view;
	}

	private ModelListener2 buildTrendPanel(
			final Context context) {
		final TcCapability view;

		(view = new TcCapability(context)).setCodec(new TcCapabilityCodec(
				context.getName(), context3, config, view));

		return view;
	}

	private ModelListener2 buildHistoryPanel(
			final Context context) {
		final TcStatusPoller view;

		(view = new TcStatusPoller(
				context.getName(), context3, config, context))
				.setPollInterval(4000);

		return view;
	}

	private ModelListener2 buildScheduleView(
			final Context context) {
		// Combines TcStatus and TcCapability from the two builders above with the channel and port
		// status models.
		final ChannelModel rootModel = (ChannelModel) getModel(ComponentType.ethernetChannelModel);
		final InterfaceModel reportModel = (InterfaceModel) getModel(ComponentType.ethernetPortStatusSensor);
		final TcStatus headerModel = (TcStatus) getModel(ComponentType.ethernetTcStatusSensor);
		final TcCapability remoteView = (TcCapability) getModel(ComponentType.ethernetTcCapabilityModel);
		final ModelListener2 view = new TcStatusView(context, headerModel,
				remoteView, rootModel, reportModel );

		return view;
	}

	private ModelListener2 buildDetailDialog(
			final Context context) {
		final VlanPort view = new VlanPort(context);

		view.setCodec(new VlanCodec(
				context.getName(), context3, config, view));

		return view;
	}

	private ModelListener2 buildChannelVlanPanelAlt(
			final Context context) {
		// Both the model and its RstpBridgeCodec depend on the CURRENT RwprState that
		// buildPreviewPanel builds.
		final RwprState raModel = (RwprState) getModel(ComponentType.ethernetRstpCapabilityModel, ConfigName.CURRENT);
		final PriorityModel2 bridgePortModel = new PriorityModel2(
				context, raModel);

		bridgePortModel
				.setCodec(new RstpBridgeCodec(context.getName(),context3, config, bridgePortModel));

		return bridgePortModel;
	}

	private ModelListener2 buildCompareView(
			final Context context) {
		final RwprState layerModel = (RwprState) getModel(ComponentType.ethernetRstpCapabilityModel, ConfigName.CURRENT);
		final VlanPort portSettingsModel = (VlanPort) getModel(ComponentType.ethernetVlanModel, ConfigName.CURRENT);
		final ChannelModel endpointModel = (ChannelModel) getModel(ComponentType.ethernetChannelModel, ConfigName.CURRENT);
		final EthernetChannelPair view = new EthernetChannelPair(
				context, layerModel, portSettingsModel, endpointModel);

		view.setCodec(new RstpChannelModel(
				context.getName(), context3, config,view));

		return view;
	}

	private ModelListener2 buildPreviewPanel(
			final Context context) {
		final RwprState view = new RwprState(context);

		// The codec receives the model's settings field rather than the model, under the context
		// name plus " DataSource"; a context named "X" gives "X DataSource".
		view.setCodec(new EnumerationParameter(context
				.getName()
				+ " DataSource",context3,
				config, view.settings));

		return view;
	}

	private ModelListener2 buildDataSourcePanel(
			final Context context) {
		// Like buildCompareView, reads the CURRENT RwprState and VlanPort before constructing the
		// model and its codec.
		final RwprState mainModel = (RwprState) getModel(ComponentType.ethernetRstpCapabilityModel, ConfigName.CURRENT);
		final VlanPort channelModel = (VlanPort) getModel(ComponentType.ethernetVlanModel, ConfigName.CURRENT);
		final EthernetPortSettings model = new EthernetPortSettings(
				context, mainModel, channelModel);

		model.setCodec(new RwprConfigItem(context.getName(),context3, config,
				model));

		return model;
	}

	private ModelListener2 buildMasterView(
			final Context context) {
		// Gathers nine models from other types, including the RSTP bridge, channel and port models
		// built just above, so all must resolve for this panel to be created.
		final PriorityModel2 rackGroup = (PriorityModel2) getModel(ComponentType.ethernetRstpBridgeModel);
		final EthernetChannelPair cableModel = (EthernetChannelPair) getModel(ComponentType.ethernetRstpChannelModel);
		final EthernetPortSettings model = (EthernetPortSettings) getModel(ComponentType.ethernetRstpPortModel);
		final RwprState chassisModel = (RwprState) getModel(ComponentType.ethernetRstpCapabilityModel);
		final ProfileTableModel moduleContainerModel = (ProfileTableModel) getModel(ComponentType.ethernetPortModel);
		final InterfaceModel moduleContainerUtilModel = (InterfaceModel) getModel(ComponentType.ethernetPortStatusSensor);
		final VlanPort portSettingsModel = (VlanPort) getModel(ComponentType.ethernetVlanModel);
		final ChannelModel endpointModel = (ChannelModel) getModel(ComponentType.ethernetChannelModel);
		final SelectionModel sensorTreeModel = (SelectionModel) getModel(ComponentType.ethernetRstpStatusBridgeIdSensor);	
		final ModelListener2 view = new RwprPanel(
				context, model, cableModel, rackGroup, chassisModel,
				moduleContainerModel, moduleContainerUtilModel, portSettingsModel,
				endpointModel, sensorTreeModel);

		return view;
	}

	private ModelListener2 buildQueryPanel(
			final Context context) {
		final RwprState trapReceptorModel = (RwprState) getModel(ComponentType.ethernetRstpCapabilityModel);
		final RstpBridgeStatusPoller trapDetailPanel;
		(trapDetailPanel = new RstpBridgeStatusPoller(
				context, context3, config, trapReceptorModel)).setPollInterval(4000);

		return trapDetailPanel;
	}

	private ModelListener2 buildSearchPanel(
			final Context context) {
		final RwprState trapReceptorModel = (RwprState) getModel(ComponentType.ethernetRstpCapabilityModel);
		final RstpBridgeIdPoller view;

		(view = new RstpBridgeIdPoller(context, context3,
				config, trapReceptorModel)).setPollInterval(4000);

		return view;
	}

	private ModelListener2 buildReportPanel(
			final Context context) {
		final RwprState intervalModel = (RwprState) getModel(ComponentType.ethernetRstpCapabilityModel);
		final RstpPortStatusPoller view;

		(view = new RstpPortStatusPoller(
				context, context3, config, intervalModel)).setPollInterval(4000);

		return view;
	}

	private ModelListener2 buildSettingsPanel(
			final Context context) {
		final AlarmDefinitions tDSModel = (AlarmDefinitions) getModel(ComponentType.alarmDefinitionsModel);
		final Startable pollModel = (Startable) getModel(ComponentType.alarmStatusSensor);
		final ObjectDirectory componentModel = (ObjectDirectory) getModel(ComponentType.physicalComponentsModel, ConfigName.SHARED);
		final PhysicalLocation root = device.getPhysicalLocation();
		// Must stay in step with the EventOID choice in createMonitorTask: extended platform
		// first, then ALTERNATE product, then the default.
		final String getChassisStatusOID = (platform
				.isExtended()) ? "7.4.1.7"
				: (device.getProductType().equals(
						ProductType.ALTERNATE)) ? "7.3.1.7"
						: "7.3.1.12";
		final ModelListener2 view = new ProblemStatusView(
				context.getName(), tDSModel, pollModel, componentModel, root,
				getChassisStatusOID, device, context);

		return view;
	}

	private ModelListener2 buildTrendCompare(
			final Context context) {
		// Combines the inherited environment and config with the SHARED terminal model, cast to
		// LogicalComponentModel.
		final ModelListener2 view = new SensorsView(
				context,environment,
				(LogicalComponentModel) getModel(ComponentType.terminal, ConfigName.SHARED),
				config, new TextFormat(new TextValue("")));

		return view;
	}

}
