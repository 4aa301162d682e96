/*
 * Builds the model and view components of a protection view for a requested component type. The
 * public dispatch method matches the type and calls one private factory, and each factory pulls
 * the components it needs from the base class through findComponent, keyed by type and, where
 * sides or roles differ, by a ConfigName such as FIRST, SECOND, ACTIVE or STATUS. Results are cast
 * to the concrete types each factory expects, so a wrong registration shows up as a
 * ClassCastException. Several factories depend on others' output: the diagnostics view reads the
 * diagnostics model, and the plugin view reads the modem view and the info model.
 */
package unnamed;

public abstract class ComponentBuilder2 extends ComponentBuilderBase {

  /**
   * Passes every argument to the base class; this class keeps no state of its own.
   */
  public ComponentBuilder2(
                           Session session,
                           BuilderOptions options,
                           ConfigNode node,
                           ConfigLink config,
                           ComponentRegistry reg,
                           ConfigListener listeners
                           ) {
    super(session, options, node, config, reg, listeners);
  }

  /**
   * Dispatches on identity comparison of the type constant. Two branches build nothing:
   * diagnosticViewModel hands back whatever findComponent finds for the combined diagnostic view,
   * and logicalComponentInfoModel returns the root component as it is.
   */
  public ModelListener2 createComponent(ComponentType type, Context context) {
    if (type == ComponentType.alarmSeveritySensor) {
      return createDi(context);
    }
    else if (type == ComponentType.combinedDiagnosticViewModel) {
      return createOV(context);
    }
    else if (type == ComponentType.diagnosticViewModel) {
      return findComponent(ComponentType.combinedDiagnosticViewModel);
    }
    else if (type == ComponentType.linkSynchroniserModel) {
      return createRq(context);
    }
    else if (type == ComponentType.logicalComponentInfoModel) {
      return rootComponent;
    }
    else if (type == ComponentType.modemViewModel) {
      return createLa(context);
    }
    else if (type == ComponentType.problemStatusModel) {
      return createSe(context);
    }
    else if (type == ComponentType.protectionDiagnosticsModel) {
      return createJWithDwell(context);
    }
    else if (type == ComponentType.protectionDiagnosticsStatusSensor) {
      return createBH(context);
    }
    else if (type == ComponentType.protectionDiagnosticsViewModel) {
      return createAB(context);
    }
    else if (type == ComponentType.protectionInfoModel) {
      return createIP(context);
    }
    else if (type == ComponentType.protectionPluginViewModel) {
      return createGn(context);
    }
    else if (type == ComponentType.dacSmxPluginViewModel) {
      return createRm(context);
    }
    else if (type == ComponentType.protectionViewModel) {
      return createR(context);
    }
    else if (type == ComponentType.tributaryProtectionViewModel) {
      return createBM(context);
    }

    // Any type without a branch yields null, so callers must handle a null result.
    return null;
  }

  /**
   * Throws ClassCastException if the root component is not a Sided.
   */
  public final Sided getRootComponent() {
    return (Sided) rootComponent;
  }

  private ModelListener2 createDi(Context context) {
    // The unqualified alarmSeveritySensor request is served by pairing the FIRST and SECOND
    // sensors registered under the same type.
    Line a = (Line) findComponent(ComponentType.alarmSeveritySensor, ConfigName.FIRST);
    Line b = (Line) findComponent(ComponentType.alarmSeveritySensor, ConfigName.SECOND);

    return new Pair(context, a, b);
  }

  /**
   * Combines both sides' diagnostic views with the status view, the active terminal's model cache,
   * the active unit protection model and the root component.
   */
  private ModelListener2 createOV(Context context) {
    ComponentSupport ne1 = (ComponentSupport) findComponent(ComponentType.diagnosticViewModel, ConfigName.FIRST);
    ComponentSupport ne2 = (ComponentSupport) findComponent(ComponentType.diagnosticViewModel, ConfigName.SECOND);
    ComponentSupport status = (ComponentSupport) findComponent(ComponentType.protectionDiagnosticsViewModel, ConfigName.STATUS);
    LogicalComponentModel l = (LogicalComponentModel) findComponent(ComponentType.terminal, ConfigName.ACTIVE);
    PrimarySecondaryUnit m = (PrimarySecondaryUnit) findComponent(ComponentType.unitProtectionModel, ConfigName.ACTIVE);

    // Reading l.modelCache throws a NullPointerException if no active terminal is found.
    return new OVComponent(context, ne1, ne2, status, l.modelCache, m, rootComponent);
  }

  private ModelListener2 createRq(Context context) {
    // The assertion runs only with assertions enabled; without them a non-Branch root fails at the
    // cast instead.
    assert rootComponent instanceof Branch;
    return new PeerConfigSynchronizer(context, (Branch) rootComponent);
  }

  private ModelListener2 createLa(Context context) {
    BusNode n1 = (BusNode) findComponent(ComponentType.modemModel, ConfigName.FIRST);
    Switch sw1 = (Switch) findComponent(ComponentType.modelConstraintsModel, ConfigName.FIRST);
    ModemProfilePanel m1 = (ModemProfilePanel) findComponent(ComponentType.modemProfileSensor, ConfigName.FIRST);
    BusNode n2 = (BusNode) findComponent(ComponentType.modemModel, ConfigName.SECOND);
    Switch sw2 = (Switch) findComponent(ComponentType.modelConstraintsModel, ConfigName.SECOND);
    ModemProfilePanel m2 = (ModemProfilePanel) findComponent(ComponentType.modemProfileSensor, ConfigName.SECOND);

    // Each side contributes a modem node, a constraints switch and a profile panel, followed by
    // the root node of the Sided root.
    return new LaComponent(context, n1, sw1, m1, n2, sw2, m2, getRootComponent().getRootNode());
  }

  private ModelListener2 createSe(Context context) {
    DataSource s1 = (DataSource) findComponent(ComponentType.problemStatusModel, ConfigName.FIRST),
      s2 = (DataSource) findComponent(ComponentType.problemStatusModel, ConfigName.SECOND);
    // The owner passed first is taken from the same context that is passed last.
    return new DualSourceNode(context.getOwner(), s1, s2, context);
  }

  private ModelListener2 createIP(Context context) {
    Controller2 r = (Controller2) findComponent(ComponentType.protectionModel, ConfigName.ACTIVE);
    Sided root = (Sided) rootComponent;

    return new IPComponent(r, root, context);
  }

  /**
   * Needs the protection info model to be available. The Dwell is built and set up with the
   * context's owner and an interval of 5000 before the controller that takes it is made. The
   * refresher is attached afterwards because it needs the finished controller j.
   */
  private ModelListener2 createJWithDwell(Context context) {
    IPComponent i = (IPComponent) findComponent(ComponentType.protectionInfoModel);
    Dwell dwell = new Dwell(context, session, config, i);

    dwell.setOwner(context.getOwner());
    dwell.setInterval(5000);

    TripleSlotController j = new TripleSlotController(context, i, dwell);
    j.setRefresher(new TimeoutComponent(context.getOwner(), session, config, j));

    return j;
  }

  private ModelListener2 createBH(Context context) {
    IPComponent i = (IPComponent) findComponent(ComponentType.protectionInfoModel);
    BHComponent bh = new BHComponent(context, i, session, config);

    // Sets a timeout of 4000 on the status sensor before it is returned.
    bh.setTimeout(4000);

    return bh;
  }

  /**
   * Assumes the protection diagnostics model is the TripleSlotController built by
   * createJWithDwell.
   */
  private ModelListener2 createAB(Context context) {
    Bus c = (Bus) findComponent(ComponentType.protectionDiagnosticsStatusSensor);
    TripleSlotController j = (TripleSlotController) findComponent(ComponentType.protectionDiagnosticsModel);
    Sensor s = (Sensor) findComponent(ComponentType.problemSummaryModel, ConfigName.ACTIVE);
    LocationConfigModel os = (LocationConfigModel) findComponent(ComponentType.detectedPhysicalComponentsSensor, ConfigName.ACTIVE);

    return new ComposedPanel(context, c, j, getRootComponent(), s, os, new PanelFactory() {

      // Each row of the composed panel is made as an online status row by this factory.
      public final PanelComponent createRow(ComposedPanel panel, MenuHandler handler) {
        return new RxOnlineStatusPanel(panel, handler);
      }
    });
  }

  /**
   * Casts the modemViewModel component to LaComponent, which createLa produces.
   */
  private ModelListener2 createGn(Context context) {
    Bus c = (Bus) findComponent(ComponentType.protectionDiagnosticsStatusSensor);
    IPComponent i = (IPComponent) findComponent(ComponentType.protectionInfoModel);
    LogicalComponentList al = (LogicalComponentList) findComponent(ComponentType.logicalComponentsModel, ConfigName.ACTIVE);
    LogicalComponentModel l = (LogicalComponentModel) findComponent(ComponentType.terminal, ConfigName.ACTIVE);
    LaComponent la = (LaComponent) findComponent(ComponentType.modemViewModel);

    return new GnComponent(context, i, c, al, l, (Sided) rootComponent, la);
  }

  private ModelListener2 createRm(Context context) {
    Source2 i1 = (Source2) findComponent(ComponentType.tributaryViewModel, ConfigName.FIRST);
    Load w1 = (Load) findComponent(ComponentType.busTributaryViewModel, ConfigName.FIRST);
    Source2 i2 = (Source2) findComponent(ComponentType.tributaryViewModel, ConfigName.SECOND);
    Load w2 = (Load) findComponent(ComponentType.busTributaryViewModel, ConfigName.SECOND);

    // The constructor takes both tributary views first, then both bus tributary views, unlike the
    // side-by-side order of the lookups.
    return new DualStatusModel(i1, i2, w1, w2, context);
  }

  private ModelListener2 createBM(Context context) {
    Generator ct = (Generator) findComponent(ComponentType.circuitTypeModel, ConfigName.ACTIVE);
    Pole t1 = (Pole) findComponent(ComponentType.tributaryModel, ConfigName.FIRST);
    DataSource s1 = (DataSource) findComponent(ComponentType.tributaryStatusModel, ConfigName.FIRST);
    Pole t2 = (Pole) findComponent(ComponentType.tributaryModel, ConfigName.SECOND);
    DataSource s2 = (DataSource) findComponent(ComponentType.tributaryStatusModel, ConfigName.SECOND);

    return new BMComponent(context, ct, (Sided) rootComponent, t1, s1, t2, s2);
  }

  private ModelListener2 createR(Context context) {
    Controller2 r = (Controller2) findComponent(ComponentType.protectionModel, ConfigName.ACTIVE);
    Sided s = (Sided) rootComponent;

    // Unlike createIP, this passes the root's node rather than the root itself.
    return new RComponent(r, s.getNode(), context);
  }
}
