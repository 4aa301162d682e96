/*
 * Builds, for an owner, the model or sensor matching a ComponentType, and hands any unlisted type
 * to createDefaultTask. Several builders fetch other models through getModel: the alarm tree and
 * selectable tree need the used-definitions model and the status sensor, and used definitions in
 * turn need the definitions and alarm-is-used models. So one type can only be built when the
 * models it depends on can be obtained. Action and usage models get a setter that refers back to
 * them, while sensors get fixed refresh intervals.
 */
package unnamed;

public abstract class TaskFactory extends TaskFactoryBase
{

  public TaskFactory(Device device, OutputType config, Context3 encode, Config owner, StatusSource status,
      ConfigListener changeSet)
  {
    super(device, config, encode, owner, status, changeSet);
  }

  /**
   * Identity comparison against the ComponentType constants. Each listed type maps to exactly one
   * builder.
   */
  public final ModelListener2 createTask(ComponentType type, Owner owner)
  {
      if (type==ComponentType.alarmActionModel)
      {
        return createWorkTask(owner);
      }
    else if (type==ComponentType.alarmStatusSensor)
    {
      return createPollTask(owner);
    }
    else if (type==ComponentType.alarmTreeModel)
    {
      return createBatchTask(owner);
    }
    else if (type==ComponentType.usedAlarmDefinitionsModel)
    {
      return createChainTask(owner);
    }
    else if (type==ComponentType.alarmIsUsedModel)
    {
      return createMonitorTask(owner);
    }
    else if (type==ComponentType.capabilityModel)
    {
      return createTimerTask(owner);
    }
    else if (type==ComponentType.manufactureDetailsSensor)
    {
      return createRemoteTask(owner);
    }
    else if (type==ComponentType.selectableAlarmTreeModel)
    {
      return createCompositeTask(owner);
    }
    else
    {
      return createDefaultTask(type, owner);
    }
  }

  /**
   * The setter needs the finished model, so the model is built first and the setter attached
   * afterwards. The model also gets the used-definitions model.
   */
  private ModelListener2 createWorkTask(Owner owner)
  {
    UsedAlarmDefinitionsModel usedAlarms =
        (UsedAlarmDefinitionsModel)getModel(ComponentType.usedAlarmDefinitionsModel);

    AlarmActionModel workTask = new AlarmActionModel(usedAlarms, owner);
    AlarmActionSetter setter = new AlarmActionSetter(owner.getContext(), device, config, workTask);
    workTask.setSetter(setter);
    return workTask;
  }

  /**
   * Same model-then-setter order as the work task, using the inherited statusModel.
   */
  private ModelListener2 createMonitorTask(Owner owner)
  {
    AlarmIsUsedModel usedAlarmsMonitor = new AlarmIsUsedModel(statusModel, owner);
    AlarmIsUsedSetter setter = new AlarmIsUsedSetter(owner.getContext(), device, config, usedAlarmsMonitor);
    usedAlarmsMonitor.setSetter(setter);
    return usedAlarmsMonitor;

  }

  private ModelListener2 createTimerTask(Owner owner)
  {
    // The owner is cast to Context, so it must implement Context or this throws
    // ClassCastException. Refresh interval is 20000.
    CapabilitySet sensor = new CapabilitySet((Context) owner, device, config);
    sensor.setEnabled(true);
    sensor.setRefreshInterval(20000);
    return sensor;
  }

  private ModelListener2 createPollTask(Owner owner)
  {
    // Also casts the owner to Context, sets the owner's context separately, and uses a refresh
    // interval of 4000, shorter than the capability sensor's 20000.
    AlarmControl sensor = new AlarmControl(device, config, statusModel, (Context) owner);
    sensor.setContext(owner.getContext());
    sensor.setRefreshInterval(4000);
    return sensor;
  }

  private ModelListener2 createBatchTask(Owner owner)
  {
    UsedAlarmDefinitionsModel usedDefs = (UsedAlarmDefinitionsModel)getModel(ComponentType.usedAlarmDefinitionsModel);
    Startable alarmStatusSensor = (Startable)getModel(ComponentType.alarmStatusSensor);
    return new AlarmTreeModel(owner, usedDefs, alarmStatusSensor);
  }

  private ModelListener2 createChainTask(Owner owner)
  {
    EventRegistry alarmModel = (EventRegistry)getModel(ComponentType.alarmDefinitionsModel);
    AlarmIsUsedModel usedAlarmsMonitor = (AlarmIsUsedModel)getModel(ComponentType.alarmIsUsedModel);
    return new UsedAlarmDefinitionsModel(alarmModel, usedAlarmsMonitor, owner);
  }

  /**
   * The diagnostic view model is fetched with SHARED scope, not through plain getModel.
   */
  private ModelListener2 createRemoteTask(Owner owner)
  {
    final CombinedDiagnosticViewModel diagViewModel =
        (CombinedDiagnosticViewModel)getScopedModel(ComponentType.combinedDiagnosticViewModel, ModelScope.SHARED);
    return new ManufactureDetailsSensor(owner, device, config, statusModel, diagViewModel);
  }

  /**
   * Takes the same two inputs as the plain alarm tree, in a different constructor order.
   */
  private ModelListener2 createCompositeTask(Owner owner)
  {
    UsedAlarmDefinitionsModel usedDefs = (UsedAlarmDefinitionsModel)getModel(ComponentType.usedAlarmDefinitionsModel);
    Startable alarmStatusSensor = (Startable)getModel(ComponentType.alarmStatusSensor);
    SelectableAlarmTreeModel alarmTask = new SelectableAlarmTreeModel(usedDefs, alarmStatusSensor, owner);
    return alarmTask;
  }
}
