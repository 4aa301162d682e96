/*
 * Builds and holds the program's named Swing actions, keyed by string ID, all created once in the
 * private constructor of a single lazily made instance. Most entries are ToggleAction objects that
 * are all given the same EventDispatcher2, and fireAction dispatches through that dispatcher too,
 * so every listener added with addListener hangs off one dispatcher. Cut, copy and paste are
 * instead the text editor kit's own actions, given the same kinds of properties by
 * configureAction. onStateChanged turns incoming state changes into enabling, selecting or
 * restyling particular entries. That is why the state-dependent actions such as Refresh, Send,
 * Back, Forward, Restore and Stop start disabled.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.HashMap;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;
import javax.swing.text.DefaultEditorKit;

public final class ActionRegistry implements ActionSource
{
  /**
   * Set by the first getInstance call and returned unchanged by every later call.
   */
  private static ActionRegistry instance = null;

  /**
   * Raw map from action ID String to Action, filled only by the constructor through putAction. A
   * second put under the same ID replaces the first.
   */
  private final HashMap actions = new HashMap();

  /**
   * Passed to every ToggleAction built here and used by both fireAction methods, so listeners
   * registered through addListener all sit on this one dispatcher.
   */
  private final EventDispatcher2 dispatcher = new EventDispatcher2();

  /**
   * Field initializers run before the constructor body, so this icon already exists when the Send
   * action is given it, and onStateChanged swaps back to it when the SEND state goes false.
   */
  private final Icon sendIcon = Icons.SEND.getIcon(this);

  /**
   * Icon shown on the Send action while the SEND state is true.
   */
  private final Icon sendIconEnabled = Icons.SEND_NEW.getIcon(this);

  /**
   * Creates the registry on first use, which also builds every action and loads its icons. Later
   * calls return that same object.
   */
  public static ActionRegistry getInstance()
  {
    if (instance == null)
    {
      instance = new ActionRegistry();
    }
    return instance;
  }

  private ActionRegistry()
  {
    // Refresh starts disabled and is enabled only through a REFRESH state change. A modifier of 0
    // makes the accelerator the bare F5 key.
    ToggleAction refreshAction = new ToggleAction(dispatcher, "FileRefreshAll", "Refresh", "Refresh",
        "Refresh from the terminal", KeyEvent.VK_R);
    refreshAction.setEnabled(false);
    refreshAction.setAccelerator(KeyEvent.VK_F5, 0);
    refreshAction.setIcon(Icons.REFRESH.getIcon(this));
    registerAction(refreshAction);

    // Send starts with the plain icon and no highlight, matching the look onStateChanged gives
    // when SEND is false.
    ToggleAction commitAction = new ToggleAction(dispatcher, "FileCommitAll", "Send", "Send", "Send to the terminal",
        KeyEvent.VK_S);
    commitAction.setEnabled(false);
    commitAction.setAccelerator(KeyEvent.VK_F7, 0);
    commitAction.setIcon(sendIcon);
    commitAction.setHighlighted(false);
    registerAction(commitAction);

    // Back and Forward are bound to Alt plus the left and right arrow keys, and the BACK_PAGE and
    // FORWARD_PAGE states enable them.
    ToggleAction backAction = new ToggleAction(dispatcher, "FileBackPage", "Back Page", "Back", null, KeyEvent.VK_B);
    backAction.setEnabled(false);
    backAction.setAccelerator(KeyEvent.VK_LEFT, InputEvent.ALT_MASK);
    backAction.setIcon(Icons.BACK.getIcon(this));
    registerAction(backAction);

    ToggleAction forwardAction = new ToggleAction(dispatcher, "FileForwardPage", "Forward Page", "Forward", null,
        KeyEvent.VK_F);
    forwardAction.setEnabled(false);
    forwardAction.setAccelerator(KeyEvent.VK_RIGHT, InputEvent.ALT_MASK);
    forwardAction.setIcon(Icons.FORWARD.getIcon(this));
    registerAction(forwardAction);

    // Backup and Restore are built with an explicit ActionKey and stored under a literal ID
    // through putAction instead of registerAction. Backup stays enabled, while Restore follows the
    // COMMIT state together with Send.
    ToggleAction backupAction = new ToggleAction(dispatcher, new ActionKey("FileBackup"), "Backup...", "Backup...",
        null, KeyEvent.VK_C);
    backupAction.setAccelerator(KeyEvent.VK_C, InputEvent.SHIFT_MASK | InputEvent.ALT_MASK);
    putAction("FileBackup", backupAction);

    ToggleAction restoreAction = new ToggleAction(dispatcher, new ActionKey("FileRestore"), "Restore...", "Restore...",
        null, KeyEvent.VK_T);
    restoreAction.setEnabled(false);
    restoreAction.setAccelerator(KeyEvent.VK_T, InputEvent.SHIFT_MASK | InputEvent.ALT_MASK);
    putAction("FileRestore", restoreAction);

    registerAction(new ToggleAction(dispatcher, "FileExit", "Exit", "", null, KeyEvent.VK_X));

    // The editor kit actions work on the focused text component. configureAction adds name, icon,
    // mnemonic and a Ctrl shortcut, so Cut has mnemonic T but accelerator Ctrl+X.
    configureAction(new DefaultEditorKit.CutAction(), "EditCut", "Cut", "", null, KeyEvent.VK_T,
        Icons.CUT.getIcon(this), KeyEvent.VK_X, InputEvent.CTRL_MASK);

    configureAction(new DefaultEditorKit.CopyAction(), "EditCopy", "Copy", "", null, KeyEvent.VK_C,
        Icons.COPY.getIcon(this), KeyEvent.VK_C, InputEvent.CTRL_MASK);

    configureAction(new DefaultEditorKit.PasteAction(), "EditPaste", "Paste", "", null, KeyEvent.VK_P,
        Icons.PASTE.getIcon(this), KeyEvent.VK_V, InputEvent.CTRL_MASK);

    // addAction must run before any getMenuAction for the same ID, because getMenuAction returns
    // null for an ID not yet put in the map.
    addAction("EditPreferences", "Preferences", "", null, KeyEvent.VK_F);
    getMenuAction("EditPreferences").setIcon(Icons.PREFERENCES.getIcon(this));
    addAction("InstLicensing", "Licensing", "", null, KeyEvent.VK_L);
    addAction("AsBuiltReport", "Reports", "", null, KeyEvent.VK_R);
    getMenuAction("AsBuiltReport").setAccelerator(KeyEvent.VK_R, InputEvent.CTRL_MASK | InputEvent.ALT_MASK);
    // Configuration entries take Ctrl+Alt accelerators; the diagnostic entries further down take
    // Shift+Ctrl.
    addAction("ConfEditInformation", "Information", "", null, KeyEvent.VK_I);
    getMenuAction("ConfEditInformation").setAccelerator(KeyEvent.VK_I, InputEvent.CTRL_MASK | InputEvent.ALT_MASK);
    addAction("ConfEditPlugins", "Plug-ins", "", null, KeyEvent.VK_U);
    getMenuAction("ConfEditPlugins").setAccelerator(KeyEvent.VK_U, InputEvent.CTRL_MASK | InputEvent.ALT_MASK);
    addAction("ConfEditCircuits", "Circuits", "", null, KeyEvent.VK_C);
    getMenuAction("ConfEditCircuits").setAccelerator(KeyEvent.VK_C, InputEvent.CTRL_MASK | InputEvent.ALT_MASK);
    addAction("ConfEditAuxCircuits", "Aux Circuits", "", null, KeyEvent.VK_X);
    getMenuAction("ConfEditAuxCircuits").setAccelerator(KeyEvent.VK_X, InputEvent.CTRL_MASK | InputEvent.ALT_MASK);
    addAction("ConfEditNetworking", "Networking", "", null, KeyEvent.VK_N);
    getMenuAction("ConfEditNetworking").setAccelerator(KeyEvent.VK_N, InputEvent.CTRL_MASK | InputEvent.ALT_MASK);
    addAction("ConfEditProtection", "Protection", "", null, KeyEvent.VK_P);
    getMenuAction("ConfEditProtection").setAccelerator(KeyEvent.VK_P, InputEvent.CTRL_MASK | InputEvent.ALT_MASK);
    addAction("ConfEditUnitProtection", "Protection", "", null, KeyEvent.VK_P);
    getMenuAction("ConfEditUnitProtection").setAccelerator(KeyEvent.VK_P,
        InputEvent.CTRL_MASK | InputEvent.ALT_MASK);
    addAction("ConfEditTime", "Date / Time", "", null, KeyEvent.VK_T);
    getMenuAction("ConfEditTime").setAccelerator(KeyEvent.VK_T, InputEvent.CTRL_MASK | InputEvent.ALT_MASK);
    addAction("ConfAlarmActions", "Alarm Actions", "", null, KeyEvent.VK_A);
    getMenuAction("ConfAlarmActions").setAccelerator(KeyEvent.VK_A, InputEvent.CTRL_MASK | InputEvent.ALT_MASK);
    addAction("ConfEditEvents", "Events", "", null, KeyEvent.VK_V);
    getMenuAction("ConfEditEvents").setAccelerator(KeyEvent.VK_V, InputEvent.CTRL_MASK | InputEvent.ALT_MASK);
    // Events starts disabled, and onStateChanged has no case for this ID.
    getMenuAction("ConfEditEvents").setEnabled(false);
    addAction("ConfEditEnableSecurity", "Security", "", null, KeyEvent.VK_Y);
    getMenuAction("ConfEditEnableSecurity").setAccelerator(KeyEvent.VK_Y,
        InputEvent.CTRL_MASK | InputEvent.ALT_MASK);
    addAction("ConfEditSecurity", "Security Accounts", "", null, KeyEvent.VK_U);
    getMenuAction("ConfEditSecurity").setAccelerator(KeyEvent.VK_U, InputEvent.CTRL_MASK | InputEvent.ALT_MASK);

    // Stop starts disabled, uses the bare F9 key, and is enabled by the STOP state.
    registerAction(new ToggleAction(dispatcher, "ConfStop", "Stop", null, null, KeyEvent.VK_T));
    getMenuAction("ConfStop").setEnabled(false);
    getMenuAction("ConfStop").setIcon(Icons.STOP.getIcon(this));
    getMenuAction("ConfStop").setEnabled(false);
    getMenuAction("ConfStop").setAccelerator(KeyEvent.VK_F9, 0);
    // The script open and save entries start disabled, and onStateChanged has no case for them.
    registerAction(new ToggleAction(dispatcher, "ConfOpenScript", "Open Config File...", "", null, KeyEvent.VK_L));
    getMenuAction("ConfOpenScript").setEnabled(false);
    registerAction(new ToggleAction(dispatcher, "ConfSaveScript", "Save Config File...", "", null, KeyEvent.VK_S));
    getMenuAction("ConfSaveScript").setEnabled(false);
    addAction("ConfSoftwareManagement", "Software Management", "", null, KeyEvent.VK_O);
    getMenuAction("ConfSoftwareManagement").setAccelerator(KeyEvent.VK_O,
        InputEvent.CTRL_MASK | InputEvent.ALT_MASK);

    addAction("DiagTerminalSummary", "System Summary", "System Summary", null, KeyEvent.VK_S);
    getMenuAction("DiagTerminalSummary").setAccelerator(KeyEvent.VK_S, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK);
    getMenuAction("DiagTerminalSummary").setIcon(Icons.SYSTEM_SUMMARY.getIcon(this));
    addAction("DiagSystemControls", "System / Controls", "", null, KeyEvent.VK_C);
    getMenuAction("DiagSystemControls").setAccelerator(KeyEvent.VK_C, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK);
    addAction("DiagHistory", "History", "", null, KeyEvent.VK_H);
    getMenuAction("DiagHistory").setAccelerator(KeyEvent.VK_H, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK);
    addAction("DiagPerformanceMonitor", "Performance", "", null, KeyEvent.VK_P);
    getMenuAction("DiagPerformanceMonitor").setAccelerator(KeyEvent.VK_P,
        InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK);
    addAction("DiagProblemsActiveAlarms", "Alarms", "", null, KeyEvent.VK_A);
    getMenuAction("DiagProblemsActiveAlarms").setEnabled(true);
    getMenuAction("DiagProblemsActiveAlarms").setAccelerator(KeyEvent.VK_A,
        InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK);
    addAction("DiagProblemsEventBrowser", "Event Browser", "", null, KeyEvent.VK_E);
    getMenuAction("DiagProblemsEventBrowser").setAccelerator(KeyEvent.VK_E,
        InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK);
    addAction("DiagParts", "Parts", "", null, KeyEvent.VK_R);
    getMenuAction("DiagParts").setAccelerator(KeyEvent.VK_R, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK);
    addAction("DiagCircuitLoopbacks", "Circuit Loopbacks", "", null, KeyEvent.VK_I);
    getMenuAction("DiagCircuitLoopbacks").setAccelerator(KeyEvent.VK_I,
        InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK);
    addAction("DiagSoftwareReset", "Advanced Management", "", null, KeyEvent.VK_M);
    getMenuAction("DiagSoftwareReset").setAccelerator(KeyEvent.VK_M, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK);
    // History Reset has no accelerator.
    addAction("DiagHistoryReset", "History Reset", "", null, KeyEvent.VK_H);

    registerAction(new ToggleAction(dispatcher, "HelpContents", "Help Contents", "Help", null, KeyEvent.VK_C));
    getMenuAction("HelpContents").setIcon(Icons.HELP.getIcon(this));
    addAction("HelpCustomerSupport", "Customer Support", "", null, KeyEvent.VK_P);
    // The label is built from Branding once, when the singleton is created, so it is not refreshed
    // later.
    addAction("HelpAboutWMT", "About " + Branding.getApplicationName(), "", null, KeyEvent.VK_A);
    getMenuAction("HelpAboutWMT").setIcon(Icons.ABOUT.getIcon(this));
    registerAction(new ToggleAction(dispatcher, "HelpEclipseManual", Branding.getProductName() + " Manual",
        "", null, KeyEvent.VK_E));
    registerAction(new ToggleAction(dispatcher, "HelpPortalManual", Branding.getApplicationShortName() + " Manual", "",
        null, KeyEvent.VK_M));
    // Shift+F1 opens the portal manual, while plain F1 below goes to context help.
    getMenuAction("HelpPortalManual").setAccelerator(KeyEvent.VK_F1, InputEvent.SHIFT_MASK);
    registerAction(new ToggleAction(dispatcher, "HelpContextSensitive", "Context Help", "Help", null, KeyEvent.VK_X));
    getMenuAction("HelpContextSensitive").setAccelerator(KeyEvent.VK_F1, 0);
    getMenuAction("HelpContextSensitive").setIcon(Icons.HELP.getIcon(this));

    registerAction(new ToggleAction(dispatcher, "DebugViewLog", "Show Log", "", null, KeyEvent.VK_S));
    // A mnemonic of 0 and a null short name are passed as given.
    registerAction(new ToggleAction(dispatcher, "ReloadScreen", "Reload Screen", null, null, 0));
  }

  /**
   * Returns null for an ID that was never registered. The assert only runs when assertions are
   * enabled.
   */
  public Action getAction(String actionID)
  {
    assert (actionID != null);
    return (Action)actions.get(actionID);
  }

  /**
   * Only valid for IDs stored as ToggleAction. EditCut, EditCopy and EditPaste hold editor kit
   * actions and would throw ClassCastException here, and an unknown ID yields null.
   */
  public ToggleAction getMenuAction(String actionID)
  {
    return (ToggleAction)getAction(actionID);
  }

  /**
   * The ID is only checked against the map. What is dispatched is a new ActionEvent whose command
   * is the ID, so listeners tell actions apart by command string, and an unknown ID throws
   * IllegalArgumentException.
   */
  public void fireAction(String actionID, Object source)
  {
    Preconditions.checkBothNotNull(actionID, source);

    Action action = getAction(actionID);
    if (action != null)
    {
      dispatcher.dispatch(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, actionID));
    }
    else
    {
      throw new IllegalArgumentException("Action ID not known");
    }
  }

  /**
   * Same check as the plain overload, but it dispatches a KeyedActionEvent carrying an ActionKey
   * of the ID and key. Only actionID and source are null-checked, so key may be null.
   */
  public void fireAction(String actionID, Object key, Object source)
  {
    Preconditions.checkBothNotNull(actionID, source);

    Action action = getAction(actionID);
    if (action != null)
    {
      dispatcher.dispatch(new KeyedActionEvent(source, ActionEvent.ACTION_PERFORMED, new ActionKey(actionID, key)));
    }
    else
    {
      throw new IllegalArgumentException("Action ID not known");
    }
  }

  /**
   * Listeners receive events from fireAction; how ToggleAction uses the shared dispatcher lies
   * outside this class.
   */
  public void addListener(ActionListener listener)
  {
    dispatcher.addListener(listener);
  }

  /**
   * Each state kind touches fixed entries, and kinds not listed are ignored. For example, SEND
   * with state true highlights Send, gives it sendIconEnabled and sets its description to "Send
   * new changes to terminal"; false reverses all three.
   */
  public void onStateChanged(StateChange event)
  {
    if (event.kind == StateKind.BACK_PAGE)
    {
      getAction("FileBackPage").setEnabled(event.state);
    }
    else if (event.kind == StateKind.FORWARD_PAGE)
    {
      getAction("FileForwardPage").setEnabled(event.state);
    }
    else if (event.kind == StateKind.REFRESH)
    {
      getAction("FileRefreshAll").setEnabled(event.state);
    }
    else if (event.kind == StateKind.COMMIT)
    {
      // COMMIT drives both Send and Restore, so Restore can only be used while Send is.
      getAction("FileCommitAll").setEnabled(event.state);
      getAction("FileRestore").setEnabled(event.state);
    }
    else if (event.kind == StateKind.STOP)
    {
      getAction("ConfStop").setEnabled(event.state);
    }
    else if (event.kind == StateKind.OPERATE_ON_REMOTE)
    {
      getMenuAction("ConfOperateOnRemote").setSelected(event.state);
    }
    else if (event.kind == StateKind.SEND)
    {
      getMenuAction("FileCommitAll").setHighlighted(event.state);
      getMenuAction("FileCommitAll").setIcon((event.state ? sendIconEnabled : sendIcon));
      getMenuAction("FileCommitAll").setDescription((event.state ? "Send new changes to terminal" : "Send to terminal"));
    }
  }

  /**
   * Stores the action under the ID the ToggleAction reports for itself.
   */
  private void registerAction(ToggleAction action)
  {
    putAction(action.getId(), action);
  }

  private void putAction(String actionID, Action action)
  {
    actions.put(actionID, action);
  }

  /**
   * Wraps the ID in an ActionKey and stores the new ToggleAction under the plain ID string.
   */
  private void addAction(String actionID, String name, String shortName, String shortDescription, int mnemonicKey)
  {
    putAction(actionID, new ToggleAction(dispatcher, new ActionKey(actionID), name, shortName, shortDescription,
        mnemonicKey));
  }

  /**
   * Sets the standard Action property keys plus a custom "ShortName" key. The final false in
   * getKeyStroke makes the shortcut fire on key press, not release.
   */
  private void configureAction(Action action, String actionID, String name, String shortName, String shortDescription,
      int mnemonicKey, Icon icon, int acceleratorKey, int acceleratorModifier)
  {
    action.putValue(Action.NAME, name);
    action.putValue("ShortName", shortName);
    action.putValue(Action.MNEMONIC_KEY, new Integer(mnemonicKey));
    action.putValue(Action.SMALL_ICON, icon);
    action.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(acceleratorKey, acceleratorModifier, false));
    action.putValue(Action.SHORT_DESCRIPTION, shortDescription);
    putAction(actionID, action);
  }
}
