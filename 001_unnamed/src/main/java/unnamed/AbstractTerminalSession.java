package unnamed;

/**
 * Manages the connection and state of a terminal session.
 */
public abstract class AbstractTerminalSession extends NamedBase
  implements Pollable {

  /** Active terminal connection. */
  private TerminalConnection activeConnection;

  /** Context of the associated terminal. */
  private ConfigNode terminalContext;

  /** Accessor to the connection preference settings. */
  private ConfigListener2 connectionSettings;

  /**
   * If not null, it is sent to the active connection when the
   * connection is released.
   */
  public Frame2 pendingChanges = null;

  /** Current status of the session. */
  public int status = 0;

  /**
   * Creates new instance of the class.
   * @param name of the session.
   * @param context of the associated terminal.
   * @param settings accessor to the connection preferences.
   * @pre context != null
   * @pre settings != null
   */
  public AbstractTerminalSession(String name,
      ConfigNode context, ConfigListener2 settings) {
    super(name);
    // Both the settings and the context are required.
    Preconditions.checkNotNull(settings, context);
    connectionSettings = settings;
    terminalContext = context;
  }

  /** Must not be called; fails when assertions are enabled. */
  public final void assertReachable() {
    assert false;
  }

  /** Notifies status -3. */
  public final void restartChecks() {
    notifyStatus(-3);
  }

  /** Notifies status -2. */
  public final void dismissCheck() {
    notifyStatus(-2);
  }

  /**
   * Callback to notify the session has changed state.
   * @param reason for state change.
   */
  public abstract void notifyStatus(int reason);

  /**
   * Request the session to release all resources associated with the
   * session.
   */
  public final void closeSession() {
    // The callback is removed, then pending changes are sent, and the session is disposed last.
    releaseActive();
    disconnectActive();
    dispose();
  }

  /**
   * Notifies the session that changes cannot be committed to previous
   * connection.
   * @param error detail.
   */
  public final void failCommit(String error) {
    releaseActive();
    disconnectActive();
    showErrors(new String[] { "Failed to commit changes to the terminal.", "- " + error });
  }

  /**
   * Releases the current connection.
   */
  public final void releaseConnection() {
    releaseActive();
    disconnectActive();
  }

  /**
   * @return connection for the address of the terminal context.
   */
  public final TerminalConnection getConnection() {
    return connect(currentKind());
  }

  /**
   * @return connection for the preferred address.
   */
  public final TerminalConnection getDefaultConnection() {
    return connect(connectionSettings.getPreferredAddress());
  }

  /**
   * @return true if the preferred address differs from the current one.
   */
  public final boolean hasDifferentKind() {
    // The terminal address must not be null, or equals throws.
    return !currentKind().equals(connectionSettings.getPreferredAddress());
  }

  /**
   * Sets the status of this session.
   * @param status value.
   */
  public final void setStatus(int status) {
    synchronized(this) {
      this.status = status;
    }
  }

  /**
   * Sends {@link #pendingChanges} to the active connection,
   * if it is set.
   */
  private void disconnectActive() {
    // Pending changes stay queued while there is no active connection. Once a send is tried they
    // are cleared even if it threw, so a failed send is never retried.
    if ((activeConnection != null) && (pendingChanges != null)) {
      try {
        activeConnection.sendMessage(pendingChanges);
      } catch (Exception iolException) {
        // Errors are ignored.
      }
      pendingChanges = null;
    }
  }

  /**
   * Releases active connection.
   */
  private void releaseActive() {
    // activeConnection is not cleared, so disconnectActive can still send pending changes to it.
    if (activeConnection != null) {
      activeConnection.removeCallback(this);
    }
  }

  /**
   * Acquires new connection.
   * @param kind of the new connection.
   * @pre kind != null
   * @return active connection.
   */
  private TerminalConnection connect(IpAddress kind) {
    // Must run before activeConnection is reassigned so pending changes go to the old connection,
    // not the new one.
    releaseActive();
    disconnectActive();
    activeConnection = ConnectionManager.getInstance().getSession(kind);
    return activeConnection;
  }

  /**
   * @return the address of the terminal context.
   */
  private IpAddress currentKind() {
    return terminalContext.getAddress();
  }

  /**
   * Listener for changes to the current state of the active connection.
   * @param status descriptor.
   */
  private void onStatusChanged(NodeStatus status) {
    // Only a change to connectionUp is ignored; every other status is reported as -1.
    if (status == NodeStatus.connectionUp) {
      return;
    }
    StringBuffer buffer = new StringBuffer();
    buffer.append("Connection status changed to ").append(status);
    notifyStatus(-1);
  }

  /**
   * Status change callback.
   * @param eventArgs new status.
   */
  public final void onStatusChange(ConnectionEvent eventArgs) {
    onStatusChanged(eventArgs.status);
  }
}
