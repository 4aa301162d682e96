/*
 * Keeps a device table in step with an integer source setting through a state machine. Every
 * trigger becomes a numbered event for transition, which picks the next step from the current
 * state. evaluate compares currentValue with the source and, depending on the result, asks for the
 * next table entry (GGET_NEXT), asks the controller for an update, or resets currentValue. Timer
 * firings send GGET status requests, and both reply handlers store the new currentValue and send
 * event 2.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

public final class TablePoller extends StatusReporter implements Pollable {
    /**
     * State 4 is held before activate and after deactivate, 2 between evaluations, 0 while an
     * entry request is outstanding, and 3 while timed status requests run.
     */
    private int state = 4;
   
    private Timer timer;

    private Frame2 entryRequest = null;

    private Frame2 statusRequest = null;
    
    private EventListener2 entryHandler = new EventListener2() {
        public final void onResponse(EventInfo event) {
            // A reply counts only if its source equals the request saved by requestEntry; any
            // other reply, or a failed one, sends event 0, which from state 0 returns to state 2.
            if (TablePoller.this.entryRequest != null && TablePoller.this.entryRequest.equals(event.getSource())) {
                if (event.status == 0) {
                    Transaction response;
                    Object[] entries;
                    // When the statuses pass allStatusesIn and include 33, event 3 ends the entry
                    // request and asks the controller for an update.
                    if ((response = TablePoller.this.entryRequest.getTransaction()).allStatusesIn(new int[]{33})) {
                        if (response.hasStatus(33)) {
                            TablePoller.this.suspend();
                        } else {
                            entries = response.toEntryArray();
                            TablePoller.this.controller.handleTrap(entries);
                            // The first entry's instanceId becomes currentValue, which the next
                            // requestEntry hands to controller.addEntryRequest.
                            Address value = ((ProtocolObject)entries[0]).instanceId;
                            TablePoller.this.handleValue(value);
                        }
                    } else {
                        TablePoller.this.report(new Message(true, response.describeStatuses()));
                        TablePoller.this.transition(0);
                    }
                } else {
                    TablePoller.this.transition(0);
                }
            } else {
                TablePoller.this.transition(0);
            }
        }
    };
    private EventListener2 statusHandler = new EventListener2() {
        public final void onResponse(EventInfo event) {
            if (TablePoller.this.statusRequest != null && TablePoller.this.statusRequest.equals(event.getSource())) {
                if (event.status == 0) {
                    Transaction response;
                    Object[] entries;
                    if ((response = TablePoller.this.statusRequest.getTransaction()).allStatusesIn(new int[]{33})) {
                        if (response.hasStatus(33)) {
                            // Event 3 has no case in state 3, where status requests are made, so
                            // this leaves the state unchanged.
                            TablePoller.this.suspend();
                        } else {
                            entries = response.toEntryArray();
                            // The controller derives the next currentValue from the old one and
                            // the status entries; event 2 then moves state 3 to state 2.
                            Address value = TablePoller.this.controller.applyStatus(TablePoller.this.currentValue, entries);
                            TablePoller.this.handleNewValue(value);
                        }
                    } else {
                        TablePoller.this.report(new Message(true, response.describeStatuses()));
                        TablePoller.this.transition(0);
                    }
                } else {
                    // A failed status reply sends event 0, which in state 3 restarts the timer for
                    // another attempt.
                    TablePoller.this.transition(0);
                }
            } else {
                TablePoller.this.transition(0);
            }
        }
    };


    private Address currentValue;

 
    private Device controller;

    private final RangedIntSetting source;

    private final TableComparator comparator;

    private boolean requestPending = false;

    public TablePoller(Device controller, Context context, ConfigNode context3, ConfigLink config, int interval, RangedIntSetting source, TableComparator comparator) {
        super(context3, config, context);
        this.source = source;
        this.comparator = comparator;
        // An interval of 0 is accepted; source and comparator are already stored when these checks
        // throw.
        if (controller == null) {
            throw new NullPointerException();
        } else if (interval < 0) {
            throw new IllegalArgumentException();
        } else {
            this.controller = controller;
            this.timer = new Timer(interval, new ActionListener() {
                public final void actionPerformed(ActionEvent event) {
                    // Each firing stops the timer and sends event 6; only state 3 acts on it, by
                    // requesting status.
                    TablePoller.this.stopTimer();
                }
            });
            this.source.addListener(new ChangeListener2() {
                public final void changed(ChangeEvent2 event) {
                    // Every source change re-runs evaluate in any state; events without a case are
                    // ignored, but a negative comparison still resets currentValue.
                    TablePoller.this.evaluate(TablePoller.this.source.getValue3());
                }
            });
            this.currentValue = this.comparator.initialValue();
        }
    }

    public final void activate() {
        this.transition(8);
    }

    public final void deactivate() {
        this.transition(7);
    }

    private void transition(int event) {
        int current;
        // Only the read of state is locked; the chosen step runs outside the lock.
        synchronized(this) {
            current = this.state;
        }

        if (event == 7) {
            this.setState(4);
        } else {
            switch(current) {
            case 0:
                switch(event) {
                case 0:
                    this.setState(2);
                    break;
                case 1:
                    // Event 1 from onStatusChange moves states 0 and 2 to state 3 and starts the
                    // timer; in state 3 it only restarts the timer.
                    this.setState(3);
                    this.startTimer();
                    break;
                // An entry came back: back to idle, and on to the next entry while the source is ahead.
                case 2:
                    this.setState(2);
                    this.evaluate(this.source.getValue3());
                    break;
                case 3:
                    this.setState(2);
                    this.sendRequest();
                }
                break;
            case 2:
                switch(event) {
                case 0:
                    break;
                case 1:
                    this.setState(3);
                    this.startTimer();
                    break;
                // Clearing requestPending lets the next event 5 call requestUpdate again.
                case 4:
                    this.requestPending = false;
                    this.setState(0);
                    this.requestEntry();
                    break;
                case 5:
                    this.sendRequest();
                    break;
                case 6:
                    break;
                }
                break;
            case 3:
                switch(event) {
                case 0:
                    this.startTimer();
                    break;
                case 1:
                    this.startTimer();
                    break;
                case 2:
                    this.setState(2);
                    break;
                case 6:
                    this.requestStatus();
                }
                break;
            case 4:
                switch(event) {
                // Activation clears requestPending and evaluates the current source value at once
                // instead of waiting for a change.
                case 8:
                    this.requestPending = false;
                    this.setState(2);
                    this.evaluate(this.source.getValue3());
                }
            }

        }
    }

    private void sendRequest() {
        // requestUpdate runs at most once until event 4 in state 2 or event 8 in state 4 clears
        // requestPending.
        if (!this.requestPending) {
            this.requestPending = true;
            this.controller.requestUpdate();
        }

    }

    private void setState(int newState) {
        synchronized(this) {
            this.state = newState;
        }
    }

    private void handleValue(Address value) {
        this.setCurrentValue(value);
        this.transition(2);
    }

    private void setCurrentValue(Address value) {
        synchronized(this) {
            this.currentValue = value;
        }
    }

    private void handleNewValue(Address value) {
        this.setCurrentValue(value);
        this.transition(2);
    }

    private void evaluate(int sourceValue) {
        Address value;
        int result;
        TablePoller target;
        int event;
        synchronized(this) {
            value = this.currentValue;
        }

        // Example: compare returning 1 gives event 4 (fetch the next entry), 0 gives event 5
        // (controller update), and -1 resets currentValue and gives event 0, which changes nothing
        // in state 2.
        if ((result = this.comparator.compare(value, sourceValue)) > 0) {
            target = this;
            event = 4;
        } else if (result == 0) {
            target = this;
            event = 5;
        } else {
            if (result >= 0) {
                return;
            }

            this.setCurrentValue(this.comparator.initialValue());
            target = this;
            event = 0;
        }

        target.transition(event);
    }

    private void suspend() {
        this.transition(3);
    }

    private void requestEntry() {
        Address value;
        synchronized(this) {
            value = this.currentValue;
        }

        TerminalConnection connection;
        // Without a current session nothing is sent and event 0 follows, which from state 0
        // returns to state 2.
        if ((connection = ConnectionManager.getInstance().getCurrentSession()) != null) {
            connection.removeCallback(this);
            connection.addCallback(this);
            Transaction message = new Transaction();
            this.controller.addEntryRequest(message, value);

            try {
                EventListener2 handler;
                synchronized(this) {
                    handler = this.entryHandler;
                }

                // The request is saved only after sendRequest returns, and entryHandler matches
                // each reply's source against it.
                Frame2 request = connection.sendRequest(handler, null, message, Span.single(RequestType.GGET_NEXT));

                synchronized(this) {
                    this.entryRequest = request;
                }
            } catch (Exception e) {
                // A send failure is logged and then treated like a failed reply.
                System.out.println(new StringBuffer().append(this.controller).append(" table entry request send failed.").toString());
                this.transition(0);
            }
        } else {
            this.transition(0);
        }

    }

    private synchronized void startTimer() {
        this.timer.start();
    }

    private void stopTimer() {
        synchronized(this) {
            this.timer.stop();
        }

        this.transition(6);
    }

    private void requestStatus() {
        TerminalConnection connection;
        if ((connection = ConnectionManager.getInstance().getCurrentSession()) != null) {
            connection.removeCallback(this);
            connection.addCallback(this);
            Transaction message = new Transaction();
            this.controller.addStatusRequest(message);

            try {
                EventListener2 handler;
                synchronized(this) {
                    handler = this.statusHandler;
                }

                // Unlike requestEntry, no position is passed: the controller adds only its status
                // entries, which are sent as GGET.
                Frame2 request = connection.sendRequest(handler, null, message, Span.single(RequestType.GGET));

                synchronized(this) {
                    this.statusRequest = request;
                }
            } catch (Exception e) {
                this.transition(0);
            }
        } else {
            this.transition(0);
        }

    }

    public final void onStatusChange(ConnectionEvent event) {
        this.transition(1);
    }

}
