/*
 * Builds the G826 performance timeline components for a component factory: a quarter-hour model
 * and a daily bucketed data model per path, and a view model that merges them. createComponent
 * handles three component types itself and passes every other type to the base builder. The view
 * model looks up three quarter-hour containers and three daily containers by the names FIRST,
 * SECOND and THIRD, tags each with the protection, primary or secondary path kind, and feeds each
 * group of three into one bucket merger. Both mergers then go into a single row provider.
 */
package unnamed;

/**
 * Creates the components of the G826 timeline pages.
 */
public final class G826TimelineFactory extends ComponentBuilder2 {
  public G826TimelineFactory(ServiceContext serviceContext, BuilderOptions outputType, Context3 context,
      Config config, ResourceSet resources, ConfigListener configListener) {
    super(serviceContext, outputType, context, config, resources, configListener);
  }

  /**
   * Compares the type by identity against each handled constant in turn; any type that matches
   * none of them is created by the base class instead.
   */
  public final ModelListener2 createComponent(ComponentType type, Context owner) {
    if (type == ComponentType.operationalHistoryViewModel) {
      return createTimelineViewModel(owner);
    }

    if (type == ComponentType.timelineQHour) {
      return createQHourTimeline(owner);
    }

    if ( type == ComponentType.timelineDay) {
      return createDayTimeline(owner);
    }

    return super.createComponent(type, owner);
  }

  /**
   * Sizes the model at 7 * 24 * 4 = 672 buckets. The date-time sensor, alarm log and history clear
   * model are shared instances looked up by name, while the history and its action panel are built
   * new on each call.
   */
  private ModelListener2 createQHourTimeline(Context owner) {
    final ConnectionMode connectionMode = (ConnectionMode) componentOf(ComponentType.dateTimeSensor, ConfigName.SHARED);
    // The action panel wraps a ranged integer setting bound to the quarter-hour last change index
    // command at address 0.
    final ActionPanel actionPanel = new ActionPanel(owner, context, config,
        new RangedIntSetting("QHour G826 Last Change Index",
                        Commands.qHourG826LastChangeIndex, new Address(0)));

    final PerformanceHistory history = new PerformanceHistory(owner, context, config, connectionMode, actionPanel);
    final AlarmLog alarmLog = (AlarmLog)
    componentOf(ComponentType.terminalCorrelatedAlarmLogModel, ConfigName.SHARED);

    final HistoryModel historyModel = (HistoryModel)
    componentOf(ComponentType.historyClearModel, ConfigName.SHARED);

    // Quarter hours in a week.
    return new BucketedDataModel(owner, history, 7 * 24 * 4, alarmLog,
        historyModel, PathKind.none);
  }

  private ModelListener2 createDayTimeline(Context owner) {
    final ConnectionMode connectionMode = (ConnectionMode) componentOf(ComponentType.dateTimeSensor, ConfigName.SHARED);
    final ActionPanel actionPanel = new ActionPanel(owner, context, config,
        new RangedIntSetting("Daily G826 Last Change Index",
                        Commands.dailyG826LastChangeIndex, new Address(0)));

    final DailyPerformanceHistory dailyHistory = new DailyPerformanceHistory(owner, context, config, connectionMode, actionPanel);
    final AlarmLog alarmLog = (AlarmLog)
    componentOf(ComponentType.terminalCorrelatedAlarmLogModel, ConfigName.SHARED);

    final HistoryModel historyModel = (HistoryModel)
    componentOf(ComponentType.historyClearModel, ConfigName.SHARED);

    // Same wiring as the quarter-hour model, but with a daily history and 30 buckets instead of
    // 672.
    return new BucketedDataModel(owner, dailyHistory, 30, alarmLog,
        historyModel, PathKind.none);
  }

  private ModelListener2 createTimelineViewModel(Context owner) {
    if (!getRootComponent().supportsTimeline()) {
      // Without timeline support the view model registered under the second name is used.
      return componentOf(ComponentType.operationalHistoryViewModel, ConfigName.SECOND);
    }

    final PortContainer qHourFirst = (PortContainer)
    componentOf(ComponentType.timelineQHour, ConfigName.FIRST);

    final PortContainer qHourSecond = (PortContainer)
    componentOf(ComponentType.timelineQHour, ConfigName.SECOND);

    final PortContainer qHourThird = (PortContainer)
    componentOf(ComponentType.timelineQHour, ConfigName.THIRD);

    final PortContainer dayFirst = (PortContainer)
    componentOf(ComponentType.timelineDay, ConfigName.FIRST);

    final PortContainer daySecond = (PortContainer)
    componentOf(ComponentType.timelineDay, ConfigName.SECOND);

    final PortContainer dayThird = (PortContainer)
    componentOf(ComponentType.timelineDay, ConfigName.THIRD);

    // Each of the three names gets its own path kind, and the quarter-hour and daily containers
    // with the same name get the same kind.
    qHourFirst.addObserver(PathKind.protection);
    qHourSecond.addObserver(PathKind.primary);
    qHourThird.addObserver(PathKind.secondary);

    dayFirst.addObserver(PathKind.protection);
    daySecond.addObserver(PathKind.primary);
    dayThird.addObserver(PathKind.secondary);

    final BucketMerger qHourMerger = new BucketMerger(
        new ServiceInfo(owner, "qHourTimeline"), qHourFirst, qHourSecond, qHourThird);
    final BucketMerger dayMerger = new BucketMerger(
        new ServiceInfo(owner, "dayTimeline"), dayFirst, daySecond, dayThird);

    return new RowProvider(qHourMerger, dayMerger, owner, true);
  }
}
