/*
 * Drives a node through saving its configuration, switching to it and confirming the final status,
 * as a state machine in notifyStatus. Each request method sends one transaction and stores it in
 * the shared pendingChanges field; the matching listener checks the response against that field,
 * turns the value read into an event code and calls notifyStatus, which sets the next status and
 * sends the next request. Polls that are not finished yet, and failed sends, are retried through a
 * one-second Swing timer. Only event -3 in the idle status START begins a sequence, and each
 * finishing path sets the status back to START, either releasing the connection or reporting an
 * error.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * State machine that saves the configuration of a node, switches the node to
 * it and then polls the node for the final status. Failures are reported as
 * errors.
 */
public final class ConfigPollMachine extends AbstractTerminalSession {
  // --------------------------------------------------------------------------
  // Constants
  // --------------------------------------------------------------------------

  /** The initial status of the state machine. */
  private static final int START = 5;

  //The listeners for the various actions ==========================================
  /** Listener to process the save command response. */
  private EventListener2 savePollListener= new EventListener2() {
    // Turns the save write response into an event: 2 when the transaction is not active, and 0 for
    // an active transaction, another response type, or a response whose source is not
    // pendingChanges; state 0 takes event 0 as a failed save.
    public final void onResponse(final EventInfo eventAdvice) {
      if (pendingChanges != null &&
          pendingChanges.equals(eventAdvice.getSource())) {
        if (eventAdvice.type == 0) {
          Transaction changesTransaction=pendingChanges.getTransaction();
          // An active transaction after the response takes the failure path: its statuses are
          // described, then event 0 is sent.
          if (changesTransaction.isActive()) {
            changesTransaction.describeStatuses();
            notifyStatus(0);
          } else
            notifyStatus(2);
        } else {
          notifyStatus(0);
        }
      } else {
        notifyStatus(0);
      }
    }
  };

  /** Listener to process the save state poll response. */
  private EventListener2 configPollListener= new EventListener2() {
    // Reads the save state: values 1 and 2 give event 3, and any value other than 3 or 4 gives
    // event 0, both of which make state 1 poll again; 3 gives event 5 to go on to the switch, and
    // 4 gives event 4, a save error.
    public final void onResponse(final EventInfo eventAdvice) {
      if (pendingChanges != null && pendingChanges.equals(eventAdvice.getSource())) {
        if (eventAdvice.type == 0) {
          Transaction changesTransaction=pendingChanges.getTransaction();
          if (changesTransaction.isActive()) {
            // Status 66 and any other status on an active transaction both lead to event 0; only
            // the describeStatuses call differs.
            if (changesTransaction.hasStatus(66))
              notifyStatus(0);
            else {
              changesTransaction.describeStatuses();
              notifyStatus(0);
            }
          } else {
            // The request built a single SAVE_STATE object, so the first entry is cast to
            // IntegerDataObject to read its value.
            final Object[] dataObjects=changesTransaction.toEntryArray();
            final IntegerDataObject dataObject=(IntegerDataObject)dataObjects[0];
            final int value=dataObject.value;
            new StringBuffer().append("Config save poll value - ").append(value).toString();
            switch (value) {
            case 1:
            case 2:
              notifyStatus(3);
              break;
            case 3:
              notifyStatus(5);
              break;
            case 4:
              notifyStatus(4);
              break;
            default:
              notifyStatus(0);
            }
          }
        } else {
          notifyStatus(0);
        }
      } else {
        notifyStatus(0);
      }
    }
  };

  /** Listener to process the switch command response. */
  private EventListener2 savePollStatusListener=new EventListener2() {
    // Same checks as the save listener, but success gives event 6, which state 2 takes as the
    // switch having been written.
    public final void onResponse(final EventInfo eventAdvice) {
      if (pendingChanges != null &&
          pendingChanges.equals(eventAdvice.getSource())) {
        if (eventAdvice.type == 0) {
          Transaction changesTransaction=pendingChanges.getTransaction();
          if (changesTransaction.isActive()) {
            changesTransaction.describeStatuses();
            notifyStatus(0);
          } else
            notifyStatus(6);
        } else {
          notifyStatus(0);
        }
      } else {
        notifyStatus(0);
      }
    }
  };

  /** Listener to process the switch state poll response. */
  private EventListener2 switchPollListener= new EventListener2() {
    // Reads the switch state: 1 and 2 give event 7 and unknown values give 0, so state 3 polls
    // again; 3 gives 8 to start the final status poll, and 4 gives 9, a switch error.
    public final void onResponse(final EventInfo eventAdvice) {
      if (pendingChanges != null &&
          pendingChanges.equals(eventAdvice.getSource())) {
        if (eventAdvice.type == 0) {
          Transaction changesTransaction=pendingChanges.getTransaction();
          if (changesTransaction.isActive()) {
            if (changesTransaction.hasStatus(66))
              notifyStatus(0);
            else {
              changesTransaction.describeStatuses();
              notifyStatus(0);
            }
          } else {
            final Object[] dataObjects=changesTransaction.toEntryArray();
            final IntegerDataObject dataObject=(IntegerDataObject)dataObjects[0];
            final int value=dataObject.value;
            new StringBuffer().append("Config poll switch value - ").append(value).toString();
            switch (value) {
            case 1:
            case 2:
              notifyStatus(7);
              break;
            case 3:
              notifyStatus(8);
              break;
            case 4:
              notifyStatus(9);
              break;
            default:
              notifyStatus(0);
            }
          }
        } else {
          notifyStatus(0);
        }
      } else {
        notifyStatus(0);
      }
    }
  };

  /** Listener to process the status poll response. */
  private EventListener2 statusPollListener=new EventListener2() {
    // Reads the configuration status: 2 gives event 10, which finishes and releases the
    // connection; 6 gives 11, another poll; any other value gives 12, a final status error. Unlike
    // the save and switch polls, an unknown value here fails instead of retrying.
    public final void onResponse(final EventInfo eventAdvice) {
      if (pendingChanges != null &&
          pendingChanges.equals(eventAdvice.getSource())) {
        if (eventAdvice.type == 0) {
          Transaction changesTransaction=pendingChanges.getTransaction();
          if (changesTransaction.isActive()) {
            if (changesTransaction.hasStatus(66))
              notifyStatus(0);
            else {
              changesTransaction.describeStatuses();
              notifyStatus(0);
            }
          } else {
            final Object[] dataObjects=changesTransaction.toEntryArray();
            final IntegerDataObject dataObject=(IntegerDataObject)dataObjects[0];
            final int value=dataObject.value;
            new StringBuffer().append("Config status value - ").append(value).toString();
            switch (value) {
            case 2:
              notifyStatus(10);
              break;
            case 6:
              notifyStatus(11);
              break;
            default:
              notifyStatus(12);
            }
          }
        } else {
          notifyStatus(0);
        }
      } else {
        notifyStatus(0);
      }
    }
  };


  // --------------------------------------------------------------------------
  // Construction
  // --------------------------------------------------------------------------

  /**
   * Constructs an instance of this class.
   *
   * @param id
   *   a unique identifier to assist in debugging.
   * @param node
   *   the configuration node  will be polled.
   * @param listener
   *   the listener that requested the save.
   */
  public ConfigPollMachine(String id,
                           ConfigNode node,
                           ConfigListener2 listener) {

    // The base class receives the id, node and listener; the status is then set to START so that
    // the first -3 event is accepted.
    super(id, node, listener);

    // Go to the initial state.
    setStatus(START);
  }


  // --------------------------------------------------------------------------
  // Behavior
  // --------------------------------------------------------------------------

  /**
   * statemachine that executes the sequence for requesting a save
   *
   * @param event
   *   a value indicating the type of event being provided to the state machine.
   */
  public final void notifyStatus(final int event) {
    // Dispatches on the current status first and then on the event; an event a state does not
    // handle leaves the status unchanged. Event -2 in any of states 0 to 4 sets START and releases
    // the connection.
    switch (status) {

      // Save requested.
      case 0: {
        switch (event) {
          case -2:
            setStatus(START);
            releaseConnection();
            break;
          case -1:
          // Events -1 and 0 both end the sequence with a save error here, whereas state 2 ignores
          // -1.
          case 0:
            setStatus(START);
            reportSaveError();
            break;
          // A successful save write moves on to polling the save state.
          case 2:
            setStatus(1);
            requestConfigPoll();
            break;
          default:
            new StringBuffer().append("Unexpected event - ").append(event).append(" in state - ").append(status)
                .toString();
        }
        break;
      }

      // Polling the save state.
      case 1: {
        switch (event) {
          case -2:
            setStatus(START);
            releaseConnection();
            break;
          // Not finished or failed: the status stays 1 and the save state poll is sent again one
          // second later, with no count kept of the retries.
          case -1:
          case 0:
          case 3:
            // Restart the poll after a delay.
            scheduleAction(new ActionListener() {
              public final void actionPerformed(final ActionEvent e) {
                startConfigPoll(ConfigPollMachine.this);
              }
            });
            break;
          case 4:
            setStatus(START);
            reportSaveError();
            break;
          // Save state value 3 starts the switch by writing the switch state.
          case 5:
            setStatus(2);
            requestSavePoll();
            break;
          default:
            new StringBuffer().append("Unexpected event - ").append(event).append(" in state - ").append(status)
                .toString();
        }
        break;
      }

      // Switch requested.
      case 2: {
        switch (event) {
          case -2:
            setStatus(START);
            releaseConnection();
            break;
          // Event -1 is ignored here, leaving the machine waiting in state 2.
          case -1:
            break;
          case 0:
            setStatus(START);
            reportSwitchError();
            break;
          // When hasDifferentKind is true, all connections held by ConnectionManager are closed
          // before the switch state is polled; the polls from here on use getDefaultConnection.
          case 6:
            if (hasDifferentKind())
              ConnectionManager.getInstance().closeAll();
            setStatus(3);
            requestSwitchPoll();
            break;
          default:
            new StringBuffer().append("Unexpected event - ").append(event).append(" in state - ").append(status)
                .toString();
        }

        break;
      }

      // Polling the switch state.
      case 3: {
        switch (event) {
          case -2:
            setStatus(START);
            releaseConnection();
            break;
          // As in state 1, the switch poll is repeated after one second while the status stays 3.
          case -1:
          case 0:
          case 7:
            // Restart the poll after a delay.
            scheduleAction(new ActionListener() {
              public final void actionPerformed(final ActionEvent e) {
                startSwitchPoll(ConfigPollMachine.this);
              }
            });
            break;
          // Switch state value 3 moves on to polling the final configuration status.
          case 8:
            setStatus(4);
            requestStatusPoll();
            break;
          case 9:
            setStatus(START);
            reportSwitchError();
            break;
          default:
            new StringBuffer().append("Unexpected event - ").append(event).append(" in state - ").append(status)
                .toString();
        }
        break;
      }

      // Polling the final status.
      case 4: {
        switch (event) {
          case -2:
            setStatus(START);
            releaseConnection();
            break;
          case -1:
          case 0:
          case 11:
            // Restart the poll after a delay.
            scheduleAction(new ActionListener() {
              public final void actionPerformed(final ActionEvent e) {
                System.out.println("RadioCommitDataSource.actionPerformed");
                startStatusPoll(ConfigPollMachine.this);
              }
            });
            break;
          // Status value 2 completes the whole sequence successfully.
          case 10:
            setStatus(START);
            releaseConnection();
            break;
          case 12:
            setStatus(START);
            reportFinalStatusError();
            break;
          default:
            new StringBuffer().append("Unexpected event - ").append(event).append(" in state - ").append(status)
                .toString();
        }
        break;
      }

      // Idle, waiting for a save to be started.
      case START: {
        switch (event) {
          // Only event -3 starts a sequence; any other event while idle changes nothing.
          case -3:
            setStatus(0);
            requestSave();
            break;
          default:
            new StringBuffer().append("Unexpected event - ").append(event).append(" in state - ").append(status)
                .toString();
        }
        break;
      }

      // Status values outside 0 to 5 are ignored.
      default:
        break;
    }
  }


  /**
   * Reports that the final status value was incorrect.
   */
  private void reportFinalStatusError() {
    failCommit("Final status value was incorrect.");
  }

  /**
   * Reports that the switch was not correctly done.
   */
  private void reportSwitchError() {
    failCommit("Could not switch configuration.");
  }

  /**
   * Reports that the save failed.
   */
  private void reportSaveError() {
    failCommit("Could not save configuration.");
  }

  /**
   * Requests that the save happen.
   *
   */
  private void requestSave() {

    // Create a transaction for the command.
    final IntegerDataObject radioCommandChanges=
      new IntegerDataObject(PortContext.DISABLED, ConfigOids.SAVE_COMMAND, new Address(0));
    // The save is one WRITE carrying two objects at address 0 in a single transaction:
    // SAVE_COMMAND set to 0 and SAVE_STATE set to 1.
    radioCommandChanges.value=0;
    final Transaction changesTransaction=new Transaction(radioCommandChanges);
    final IntegerDataObject radioCommitChanges=
      new IntegerDataObject(PortContext.DISABLED,
                                                   ConfigOids.SAVE_STATE,
                                                   new Address(0));
    radioCommitChanges.value=1;
    changesTransaction.addEntry(radioCommitChanges);
    try {
      // Each request replaces pendingChanges, so a late response to an earlier request no longer
      // matches and its listener sends event 0.
      pendingChanges=
          getConnection().sendRequest(savePollListener,
                                  ConfigPollMachine.this,
                                  changesTransaction,
                                  Span.single(RequestType.WRITE));
    } catch (Exception ex) {
      // A failed send becomes event 0 one second later and is handled in whatever state the
      // machine is in by then; in state 0 that reports a save error, in the polling states it
      // retries.
      scheduleEvent(0);
    }
  }

  /**
   * Delivers the provided event code to the state machine after a delay.
   *
   * @param code the event code to send out.
   */
  private void scheduleEvent(final int code) {
    // The event code is captured by the listener and delivered only when the timer fires.
    final ActionListener action=new ActionListener() {
      public final void actionPerformed(final ActionEvent e) {
        notifyStatus(code);
      }
    };
    scheduleAction(action);
  }

  //Runs the action once after a delay of one second.
  private static void scheduleAction(final ActionListener action) {
    final int period=1*1000;
    // Swing runs the timer action on the event dispatch thread, so delayed events and restarted
    // polls call notifyStatus on that thread.
    final Timer timer=new Timer(period, action);
    timer.setRepeats(false);
    timer.start();
  }

  /**
   * Reads the save state without setting a value; configPollListener interprets the reply.
   */
  private void requestConfigPoll() {
    final IntegerDataObject switchedChanges=
      new IntegerDataObject(PortContext.DISABLED,
                                                  ConfigOids.SAVE_STATE,
                                                  new Address(0));
    final Transaction changesTransaction=new Transaction(switchedChanges);
    //Create a checker and register with the connection to get the status changes.
    try {
      pendingChanges=
          getConnection().sendRequest(configPollListener,
                                  ConfigPollMachine.this,
                                  changesTransaction,
                                  Span.single(RequestType.READ));
    } catch (Exception ex) {
      scheduleEvent(0);
    }
  }

  /**
   * Writes the switch state as 1 over getConnection; savePollStatusListener turns the reply into
   * event 6 or 0.
   */
  private void requestSavePoll() {
    final IntegerDataObject radioCommandChanges= new IntegerDataObject(PortContext.DISABLED,ConfigOids.SWITCH_STATE, new Address(0));
    radioCommandChanges.value=1;
    final Transaction changesTransaction=new Transaction(radioCommandChanges);
    //Create a checker and register with the connection to get the status changes.
    try {
      pendingChanges=
          getConnection().sendRequest(savePollStatusListener,
                                  ConfigPollMachine.this,
                                  changesTransaction,
                                  Span.single(RequestType.WRITE));
    } catch (Exception ex) {
      scheduleEvent(0);
    }
  }

  /**
   * Reads the switch state through getDefaultConnection rather than getConnection.
   */
  private void requestSwitchPoll() {
    final IntegerDataObject radioCommandChanges= new IntegerDataObject(PortContext.DISABLED,ConfigOids.SWITCH_STATE, new Address(0));
    final Transaction changesTransaction=new Transaction(radioCommandChanges);
    //Create a checker and register with the connection to get the status changes.
    try {
      pendingChanges=
          getDefaultConnection().sendRequest(switchPollListener,
                                         ConfigPollMachine.this,
                                         changesTransaction,
                                         Span.single(RequestType.READ));
    } catch (Exception ex) {
      scheduleEvent(0);
    }
  }

  /**
   * Reads the configuration status through getDefaultConnection for the final check done by
   * statusPollListener.
   */
  private void requestStatusPoll() {
    final IntegerDataObject switchedChanges=
      new IntegerDataObject(PortContext.DISABLED,
                                                  ConfigOids.CONFIG_STATUS,
                                                  new Address(0));
    Transaction changesTransaction = new Transaction(switchedChanges);
    //Create a checker and register with the connection to get the status changes.
    try {
      pendingChanges=
          getDefaultConnection().sendRequest(statusPollListener,
                                         ConfigPollMachine.this,
                                         changesTransaction,
                                         Span.single(RequestType.READ));
    } catch (Exception ex) {
      scheduleEvent(0);
    }
  }

  // --------------------------------------------------------------------------
  // Helper methods
  // --------------------------------------------------------------------------

  public final static void startConfigPoll(final ConfigPollMachine machine) {
    // These static methods are the entry points used by the retry timers in notifyStatus; each
    // forwards to the matching private request on the given machine.
    machine.requestConfigPoll();
  }

  public final static void startSwitchPoll(final ConfigPollMachine machine) {
    machine.requestSwitchPoll();
  }

  public final static void startStatusPoll(final ConfigPollMachine machine) {
    machine.requestStatusPoll();
  }
}
