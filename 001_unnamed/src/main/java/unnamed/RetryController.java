/*
 * Throttles reconnection attempts for a connection and reports the outcome to registered
 * callbacks. A request arriving while no cycle is running starts one: callbacks get onStart, an
 * attempt is counted, and either a one-shot timer fires after delayMillis, clearing the connecting
 * flag and sending onStop, or, once attempts exceed maxRetries, pending requests are dropped and
 * callbacks get onFinish. Attempts return to zero when every pending request is removed or on
 * reset. A separate component status, reported through getState and state listeners, is set to
 * FAILED by handleNode and back to OK by reset.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Timer;

public class RetryController implements ConfigListener, Model
{
    private ComponentStatus state;
    public boolean suspended;
    private final Set listeners;
    private ConnectionTarget connection;
    private final int delayMillis;
    private final int maxRetries;
    private boolean connecting;
    private int attempts;
    private final Set pendingRequests;
    private Set stateListeners;

    public RetryController(ConnectionTarget connectionTarget)
    {
        // Defaults: 5000 ms between attempts and at most 3 attempts.
        this(connectionTarget, 5000, 3);
    }

    public RetryController(ConnectionTarget connection, int delayMillis, int maxRetries)
    {
        state = ComponentStatus.OK;
        suspended = false;
        listeners = new HashSet();
        connecting = false;
        attempts = 0;
        pendingRequests = new HashSet();
        stateListeners = new HashSet();

        Preconditions.checkNotNull(connection);
        Preconditions.checkArgument(delayMillis > 10, "Invalid delay " + delayMillis);
        Preconditions.checkArgument(maxRetries > 0, "Invalid retry count " + maxRetries);

        this.connection = connection;
        this.delayMillis = delayMillis;
        this.maxRetries = maxRetries;
    }

    public final void handleStatus(TransactionCallback l)
    {
        listeners.add(l);
    }

    public final void handleNode(Message result)
    {
        setState(ComponentStatus.FAILED);
    }

    public final void handleConfig(ChildNode request)
    {
        pendingRequests.add(request);

        if (connecting)
        {
            // While a cycle is running, a new request is only recorded; it does not start another
            // timer.
            return;
        }

        connecting = true;
        notifyConnecting();

        // With maxRetries 3, the first three cycles schedule a retry; the fourth raises attempts
        // to 4 and gives up.
        if (!hasAttemptsLeft())
        {
            pendingRequests.clear();
            notifyDisconnected();
            // Clearing the flag lets the next request start a cycle, but that raises attempts to
            // 5, still above 3, so it fails at once until the attempts are reset.
            connecting = false;
            return;
        }
        scheduleRetry();
    }

    public final void handleRemoved(ChildNode request)
    {
        pendingRequests.remove(request);

        if (pendingRequests.isEmpty())
        {
            // Only when the last outstanding request goes does the count restart at zero.
            resetAttempts();
        }
    }

    private void resetAttempts()
    {
        pendingRequests.clear();
        attempts = 0;
    }

    private void scheduleRetry()
    {
        Timer timer = new Timer();
        timer.schedule(new RetryController$1(this), delayMillis);
    }

    private boolean hasAttemptsLeft()
    {
        attempts++;

        if (attempts > maxRetries)
        {
            return false;
        }
        return true;
    }

    private void notifyConnecting()
    {
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext())
        {
            TransactionCallback l = (TransactionCallback) iterator.next();
            l.onStart();
        }
    }

    private void notifyConnected()
    {
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext())
        {
            TransactionCallback l = (TransactionCallback) iterator.next();
            l.onStop();
        }
    }

    private void notifyDisconnected()
    {
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext())
        {
            TransactionCallback l = (TransactionCallback) iterator.next();
            l.onFinish();
        }

        // Holds on the path from handleConfig, which clears the pending requests before calling
        // this.
        assert pendingRequests.isEmpty();
    }

    public final ComponentStatus getState()
    {
        if (suspended)
        {
            // While suspended, the status is combined with GHOSTED through worse.
            return ComponentStatus.GHOSTED.worse(state);
        }
        return state;
    }

    /**
     * The terminal answers: models that wait on it may go ahead.
     */
    public final boolean isActive()
    {
        return getState().available;
    }

    public final boolean isEnabled()
    {
        return !suspended;
    }

    public final void reset()
    {
        setState(ComponentStatus.OK);
        resetAttempts();
        connection.reset();
    }

    private void setState(ComponentStatus componentStatus)
    {
        // State listeners fire only when the status actually changes.
        boolean flag = componentStatus != state;
        state = componentStatus;

        if (flag)
        {
            notifyStateListeners();
        }
    }

    public final void addStateListener(StateListener l)
    {
        stateListeners.add(l);
    }

    private void notifyStateListeners()
    {
        StateListener state;
        // The update clause runs after each body, so onChange is called on the listener just
        // fetched.
        for (Iterator iterator = stateListeners.iterator(); iterator.hasNext(); state.onChange())
        {
            state = (StateListener) iterator.next();
        }

    }

    public static void onRetryTimer(RetryController controller)
    {
        controller.notifyConnected();
    }

    public static boolean setConnecting(RetryController controller, boolean value)
    {
        return controller.connecting = value;
    }

    /**
     * Fires once after the retry delay: the burst ends and the listeners are told to try again.
     */
    private static final class RetryController$1 extends java.util.TimerTask
    {
        private final RetryController controller;

        RetryController$1(RetryController controller)
        {
            this.controller = controller;
        }

        public final void run()
        {
            // The flag is cleared before the callbacks run, so a request made from onStop starts a
            // new cycle.
            RetryController.setConnecting(controller, false);
            RetryController.onRetryTimer(controller);
        }
    }
}
