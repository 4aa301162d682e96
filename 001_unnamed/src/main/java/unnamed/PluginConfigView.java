package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A view that allows selection and configuration of a plugin module.
 */
public final class PluginConfigView
extends BasePanel
implements PluginView {
  /**
   * The keys for the {@link ContextSource} that the view requires.
   */
  private final static ConfigKey ALL_COMPONENTS_KEY =
    new ConfigKey(ComponentType.allComponentsModel, ConfigName.defaultName),
    PROBLEM_SUMMARY_KEY =
      new ConfigKey(ComponentType.problemSummaryModel, ConfigName.defaultName),
    DETECTED_SENSORS_KEY =
      new ConfigKey(ComponentType.detectedPhysicalComponentsSensor, ConfigName.defaultName),
    REMOTE_MENU_KEY =
      new ConfigKey(ComponentType.remoteMenuModel, ConfigName.defaultName);

  /**
   * getKeys returns this array itself, and bind reads exactly these four keys, so a key added to
   * bind must also be listed here.
   */
  private static final ConfigKey[] KEYS = new ConfigKey[] {
    ALL_COMPONENTS_KEY,
    PROBLEM_SUMMARY_KEY,
    DETECTED_SENSORS_KEY,
    REMOTE_MENU_KEY};
  
  //
  // ------------------------------------------------ Fields ---------------------------------
  //

  /** Cached context slots. */
  private SlotCollection slotCollection = null;

  /** Context sensors. */
  private Sensor sensor;
  private LocationConfigModel locationModel;
  private RemoteLaunchMenu remoteMenu;

  /** The view name. */
  private final String viewName;

  /** Keeps track of the module selection. */
  private final ModuleSelector selector;

  private final NodeFilter filter;

  /** The listener that fires a module action when the selection changes. */
  private SelectionListener selectionListener;

  /** The registered listeners. */
  private final Set listeners = new HashSet();

  /** The current action key. */
  private ActionKey actionKey;


  //
  // -------------------------------------------------- UI -----------------------------------
  //

  /** The panel that reports why the selected module can't be used. */
  private final DisabledComponentPanel disabledPanel =
    new DisabledComponentPanel(
      this,
      "The selected module is missing, not the expected type, or not ready.  Please select another module, or resolve the problem.",
      Icons.problem);

  /** The body of the view added to the center area of the view. */
  private final JPanel bodyPanel = new JPanel(), contentPanel = new JPanel();

  /** The 'Module:' label. */
  private final JLabel moduleLabel = new JLabel();

  /** The property binder. */
  private final ComponentBinder binder = new ComponentBinder();

  /** The dispatcher for module actions. */
  private final EventDispatcher2 dispatcher = new EventDispatcher2();

  /** Fake space. */
  private final JPanel spacer = new JPanel();

  /** Whether the body is always shown regardless of the module state. */
  private boolean suppressBody = false;

  //
  // ---------------------------------- Constructor and initialisation ----------------------
  //

  public PluginConfigView(final String viewName, final NodeFilter filter) {
    Preconditions.checkNotNull(viewName, filter);
    this.viewName = viewName;
    // The same filter is given to the selector and kept in this.filter, which setActionKey uses to
    // check and replace incoming modules.
    this.selector = new ModuleSelector(filter);
    this.filter = filter;
    // buildUi runs after the selector exists because it registers the selection listener on it and
    // lays it out.
    buildUi();
  }


  //
  // ----------------------------------- ContextSource Binding ------------------------------------
  //

  /**
   * @inheritDoc
   */
  public ConfigKey[] getRequiredKeys() {
    return KEYS;
  }


  /**
   * @inheritDoc
   */
  public void bind(final ContextSource source) {
    // updateEnabled and reloadModules read slotCollection without a null check, so onChange must
    // not arrive before bind has run.
    this.slotCollection = (SlotCollection) source.getData(ALL_COMPONENTS_KEY);
    this.sensor = (Sensor) source.getData(PROBLEM_SUMMARY_KEY);
    this.locationModel = (LocationConfigModel) source.getData(DETECTED_SENSORS_KEY);
    this.remoteMenu = (RemoteLaunchMenu) source.getData(REMOTE_MENU_KEY);

    selector.setRenderers(sensor, locationModel);
    selector.setLaunchMenu(remoteMenu);
    bindContext(source);
  }

  /**
   * @inheritDoc
   */
  public void onModelChanged(final EventSource source, final ChangeEvent4 event) {
    // Enabling comes first so the controls are already enabled when reloadModules refreshes the
    // body and notifies listeners.
    updateEnabled();
    reloadModules();
  }

  /**
   * Sets whether the property bindings are active.
   * @param active the new active state.
   */
  public void setActive(final boolean active) {
    super.setActive(active);
    binder.setActive(active);
  }

  /**
   * Updates the enabled state of the module view once the slots are populated.
   */
  private void updateEnabled() {
    binder.setEnabledState(slotCollection.isKnown());
  }

  /**
   * Reloads all modules on a component change.
   */
  private void reloadModules() {
    // Before the slots are populated nothing is reloaded and listeners are not told; the selector
    // keeps its previous modules.
    if (slotCollection.isKnown()) {
      EditHost[] items = slotCollection.getAllItems();
      // The listener is detached while the module list is replaced, so setModules fires no module
      // action through it; refreshBody below fires one itself when setup is required.
      removeSelectionListener();
      selector.setModules(items);
      addSelectionListener();

      refreshBody();
      // notifyListeners reads actionKey.viewName, so setActionKey must have been called before the
      // first populated change.
      notifyListeners();
    }
  }

  //
  // ---------------------------------------- UI creation -----------------------------------
  //

  /**
   * Builds the UI.
   */
  private void buildUi() {
    // The module controls stay disabled until the slots are populated.
    binder.bind(moduleLabel);
    binder.bind(selector);
    binder.bind(disabledPanel);
    binder.setEnabledState(false);

    setName("PluginConfigView");

    bodyPanel.setLayout(new BorderLayout());
    bodyPanel.add(contentPanel, BorderLayout.CENTER);
    contentPanel.setLayout(new BorderLayout());

    // The label.
    moduleLabel.setText("Module:");
    // The name is derived from the panel name set above, giving "PluginConfigViewModuleLabel", so
    // setName must run first.
    moduleLabel.setName(getName() + "ModuleLabel");
    moduleLabel.setToolTipText("Selected module - F9 to change");
    moduleLabel.setLabelFor(selector);

    // The module selector.
    selector.setRequestFocusEnabled(true);
    selector.setToolTipText("Selected module - F9 to change");
    selector.setName("ModuleCombo");
    // The listener is kept in a field so the same instance can be removed and re-added around
    // setModules.
    selectionListener = new SelectionListener() {
      public void selectionChanged() {
        PluginConfigView.fireSelection(PluginConfigView.this);
      }
    };
    addSelectionListener();

    // The spacer asks for no size itself; its width comes from the 680 internal padding in its
    // constraints below.
    spacer.setPreferredSize(new Dimension(0, 0));

    // Lay out.
    setLayout(new GridBagLayoutLowMem());
    setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
    add(moduleLabel, new GridConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
      GridBagConstraints.NONE, new Insets(0, 0, 18, 12), 0, 0));
    add(selector, new GridConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
      GridBagConstraints.NONE, new Insets(0, 0, 12, 0), 0, 0));
    add(spacer, new GridConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
      GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 680, 0));
    add(disabledPanel, new GridConstraints(0, 2, 3, 1, 0, 0, GridBagConstraints.NORTHWEST,
      GridBagConstraints.BOTH, new Insets(0, 0, 12, 0), 0, 0));
    // Only the body has nonzero weights, so it takes all extra space while the label, selector and
    // status panel keep their preferred sizes.
    add(bodyPanel, new GridConstraints(0, 3, 3, 1, 1, 1, GridBagConstraints.NORTHWEST,
      GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  }

  private void addSelectionListener() {
    selector.addSelectionListener(selectionListener);
  }

  private void removeSelectionListener() {
    selector.removeSelectionListener(selectionListener);
  }

  /**
   * Replaces the content of the body panel.
   * @param panel the panel to add.
   * @param suppressed whether the body is always shown regardless of the module state.
   */
  public void setContent(Component panel, boolean suppressed) {
    // validate and repaint are needed because the content changes while the view may already be
    // shown. The new suppressed flag only takes effect at the next refreshBody.
    contentPanel.removeAll();
    contentPanel.add(panel, BorderLayout.CENTER);
    contentPanel.validate();
    contentPanel.repaint();
    suppressBody = suppressed;
  }

  private boolean isAccepted(EditHost node) {
    return filter.accepts(node);
  }

  /**
   * @inheritDoc
   */
  public void setActionKey(ActionKey key) {
    // The stored key supplies the view name that notifyListeners puts into every new key.
    this.actionKey = key;

    // Use the key's module if the filter accepts it, otherwise the closest match.
    EditHost node = (EditHost) key.module;
    // A null module stays null; findMatch is consulted only for a module the filter rejects.
    if (node != null && !isAccepted(node)) {
      node = filter.findMatch(node);
    }

    selector.setSelectedSilently(node);
  }

  /**
   * @inheritDoc
   */
  public void addListener(final PluginViewListener listener) {
    assert listener != null;
    listeners.add(listener);
  }

  /**
   * @inheritDoc
   */
  public void removeListener(final PluginViewListener listener) {
    assert listener != null;
    listeners.remove(listener);
  }

  /**
   * Notifies all listeners of the current action key.
   */
  private void notifyListeners() {
    // Listeners are called over a copy, so one may add or remove listeners in onKeyChanged without
    // breaking the iteration over the HashSet.
    final List copy = new ArrayList(listeners);
    for (Iterator iterator = copy.iterator(); iterator.hasNext();) {
      final PluginViewListener pluginViewListener = (PluginViewListener) iterator.next();
      // Each listener gets a fresh key pairing the stored view name with the module selected now.
      pluginViewListener.onKeyChanged(new ActionKey(actionKey.viewName, selector.selectedModule));
    }
  }

  /**
   * Refreshes the content when the module changes.
   */
  private void refreshBody() {
    final EditHost module = selector.selectedModule;
    updateDisabledPanel(module);
    // With suppressBody set, the body is always visible and no setup action fires, whatever the
    // module's state.
    if (!suppressBody) {
      // The body shows only for a selected module whose descriptor is ready; with no selection it
      // is hidden.
      setBodyVisible(module != null && module.getDescriptor().ready);
      if (requiresSetup(module)) fireModuleAction();
    } else {
      setBodyVisible(true);
    }
  }

  private void setBodyVisible(final boolean visible) {
    this.contentPanel.setVisible(visible);
  }

  /**
   * @return true if the params need to be initialised.
   */
  private static boolean requiresSetup(EditHost module) {
    // The instanceof test guards the cast, so setup is only requested for a ModuleEditNode that
    // has options.
    return module != null
      && module.getDescriptor().hasOptions()
      && module instanceof ModuleEditNode
      && ((ModuleEditNode) module).isSetupRequired();
  }

  /**
   * Updates the status panel for the selected module.
   * @param module the currently selected module.
   */
  private void updateDisabledPanel(final EditHost module) {
    final NamedIcon2 info;
    if (module != null && module instanceof ModuleEditNode) {
      info = ((ModuleEditNode) module).getStatusIcon();
    } else {
      info = new NamedIcon(Icons.problem.icon, "The selected module is missing, not the expected type, or not ready.  Please select another module, or resolve the problem.");
    }
    // The second argument is true when nothing is selected or the module is ready; a non-null
    // status shows the panel either way.
    disabledPanel.setStatus(info, module == null || module.getDescriptor().ready);
  }

  public void addActionListener(ActionListener listener) {
    dispatcher.addListener(listener);
  }

  private void fireModuleAction() {
    final EditHost module = selector.selectedModule;
      ModuleActionEvent event = new ModuleActionEvent(this, 1001, new ActionKey(viewName, module));
      dispatcher.dispatch(event);
  }

  /**
   * Static entry point used by the anonymous selection listener in buildUi.
   */
  public static void fireSelection(final PluginConfigView view) {
    view.fireModuleAction();
  }

  /**
   * Static accessor that DisabledComponentPanel uses through its owner to change its own
   * visibility.
   */
  public static DisabledComponentPanel getDisabledPanel(final PluginConfigView view) {
    return view.disabledPanel;
  }
}
