package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * The session of the pre-commit model: before changes are committed it polls the configuration
 * save state of the node once a second while a save is still running there, then lets the
 * connection go. A failed poll is reported as an error.
 */
public final class ConfigPollListener extends AbstractTerminalSession {

  /** Waiting for event -3 to start a check. */
  private static final int IDLE = 0;

  /** Polling the save state. */
  private static final int POLLING = 1;

  /**
   * Maps the polled save state to events: 1 or 2 (a save is running) gives 3 (poll again), any
   * other value gives 5 (done); a failed reply gives 0.
   */
  private final EventListener2 savePollListener = new EventListener2() {
    public final void onResponse(final EventInfo eventAdvice) {
      // A reply counts only if it answers the request still pending and has type 0; any other
      // reply ends the check with an error.
      if (pendingChanges == null || !pendingChanges.equals(eventAdvice.getSource()) || eventAdvice.type != 0) {
        notifyStatus(0);
        return;
      }
      final Transaction changesTransaction = pendingChanges.getTransaction();
      // A transaction still active after its reply is treated as failed: its statuses are
      // described unless status 66 is among them.
      if (changesTransaction.isActive()) {
        if (!changesTransaction.hasStatus(66))
          changesTransaction.describeStatuses();
        notifyStatus(0);
      } else {
        // The reply holds the one record requested, the save state, as an integer.
        final int value = ((IntegerDataObject) changesTransaction.toEntryArray()[0]).value;
        notifyStatus(value == 1 || value == 2 ? 3 : 5);
      }
    }
  };

  public ConfigPollListener(String id, ConfigNode node, ConfigListener2 listener) {
    super(id, node, listener);
    setStatus(IDLE);
  }

  /**
   * Event -3 starts a check, -2 stops it and releases the connection; while polling, 3 polls
   * again after a second, 5 ends the check, and -1 or 0 end it with an error.
   */
  public final void notifyStatus(final int event) {
    switch (status) {
      case IDLE:
        // Other events while idle are ignored, so a late reply or a stop cannot restart polling.
        if (event == -3) {
          setStatus(POLLING);
          requestSavePoll();
        }
        break;
      case POLLING:
        switch (event) {
          case -2:
          case 5:
            setStatus(IDLE);
            releaseConnection();
            break;
          case -1:
          case 0:
            setStatus(IDLE);
            failCommit("Could not read the configuration save state.");
            break;
          case 3: {
            // A one-shot Swing timer, so the next poll runs on the event thread a second later; if
            // the check was stopped meanwhile, the poll is skipped.
            final Timer timer = new Timer(1000, new ActionListener() {
              public final void actionPerformed(final ActionEvent e) {
                if (status == POLLING)
                  requestSavePoll();
              }
            });
            timer.setRepeats(false);
            timer.start();
            break;
          }
          default:
            break;
        }
        break;
      default:
        break;
    }
  }

  private void requestSavePoll() {
    // Reads SAVE_STATE at address 0; the reply goes to savePollListener.
    final Transaction changesTransaction = new Transaction(
        new IntegerDataObject(PortContext.DISABLED, ConfigOids.SAVE_STATE, new Address(0)));
    try {
      pendingChanges = getConnection().sendRequest(savePollListener, this, changesTransaction,
          Span.single(RequestType.READ));
    } catch (Exception ex) {
      // A request that cannot be sent ends the check just as a failed poll would.
      notifyStatus(0);
    }
  }
}
