/*
 * Polls the node connection every 100 ms on a Swing timer and exposes three flags: whether the
 * link is up, and whether the request count or the status code changed since the previous poll.
 * Listeners are notified only on ticks where any flag differs from its last value. The timer
 * starts in the constructor and is not stopped here.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

public final class Monitor {

    public Monitor () {
        refreshTimer.start ();
    }
    
    private final Timer refreshTimer = new Timer (100,
                                                  new ActionListener () {
        public final void actionPerformed (ActionEvent event) {
            Monitor.tick (Monitor.this);
        }
    }
    );
    
    private void poll () {
        boolean valueAChanged;
        boolean valueBChanged;
        boolean linkUp;
        if ((linkUp = checkLink ())) {
            int newValueA;
            // Warning is true only for the poll in which the count moved. For example, 5 then 6
            // sets it and dispatches, and a following 6 clears it and dispatches again.
            valueAChanged = ((newValueA = readValueA ()) != this.valueA);
            this.valueA = newValueA;
            int newValueB;
            valueBChanged = ((newValueB = readValueB ()) != this.valueB);
            this.valueB =  newValueB;
        }
        else {
            valueAChanged = (valueBChanged = false);
            // Because the stored values are zeroed, a nonzero reading after reconnecting counts as
            // a change.
            this.valueB = (this.valueA = 0);
        }
        // connected starts true, so a first poll with the link down dispatches, while a first poll
        // with the link up and both readings 0 does not.
        if ((this.connected != linkUp) ||
            (this.warning != valueAChanged) ||
            (this.alarm != valueBChanged)) {
            this.connected = linkUp;
            this.warning = valueAChanged;
            this.alarm = valueBChanged;
            dispatch ();
        }
    }
    
    private void dispatch () {
        this.dispatcher.forEach (new RunnableAdapter ());
    }
    
    public final boolean isConnected () {
        return (this.connected);
    }
    
    private static boolean checkLink () {
        return (ConnectionManager.getInstance ().isConnected ());
    }
    
    public final boolean isWarning () {
        return (this.warning);
    }
    
    public final boolean isAlarm () {
        return (this.alarm);
    }
    
    private static int readValueA () {
        TerminalConnection session;
        // A missing session reads as 0, the same value used when the link is down.
        if ((session = ConnectionManager.getInstance ().getCurrentSession ()) == null) { return (0); }
        return (session.requestCount);
    }
    
    private static int readValueB () {
        TerminalConnection session;
        if ((session = ConnectionManager.getInstance ().getCurrentSession ()) == null) { return (0); }
        return (session.getStatusCode ());
    }
    
    private boolean connected = true;
    private boolean warning = false;
    private int valueA = 0;
    private boolean alarm = false;
    private int valueB = 0;
    private final ListenerList dispatcher = new ListenerList ();
    
    public final void addListener (final UpdateCallback listener) {
        this.dispatcher.add (listener);
    }
    
    public static void tick (final Monitor monitor) {
        monitor.poll ();
    }

}
