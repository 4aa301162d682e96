/*
 * Connects a timer view to a timed option. User actions in the view come in through the on/off and
 * renew callbacks. Each one opens a TimerSession to get a duration and stores the result as the
 * committed state. A separate pending state is set from outside through setPendingState, or from
 * commit, and the committed flag picks which of the two is current. Successful setValue and
 * refresh calls run refreshIfChanged, then updateViews, then fireCallbacks. commit folds the
 * committed state back into the pending one and clears the flag.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class DiagnosticTimerController
{
    public final DiagnosticTimerView view;

    private final Option source;

    private final Object defaultValue;

    /**
     * Registered with the control interface for the source in the constructor.
     */
    private final DiagnosticTimerController$StateListener stateListener;

    /**
     * Refreshable callbacks in a HashSet, so adding the same callback twice keeps one entry and
     * the firing order is unspecified.
     */
    private final Set callbacks;

    private final Set changeListeners;

    /**
     * Set by setValue and refresh; it is treated as the current state only while committed is
     * true.
     */
    public ControlTimerState committedState;

    public ControlTimerState pendingState;

    /**
     * Picks committedState over pendingState in currentState, isValueSet and refreshIfChanged.
     */
    public boolean committed;

    /**
     * The last state handed to change listeners. It starts INVALID, so the first current state
     * that differs from it triggers a notification.
     */
    private ControlTimerState lastNotified;

    public static Class cachedClass;

    public DiagnosticTimerController(ControlInterface iface, Option source, Object values[], Object defaultValue)
    {
        this.callbacks = new HashSet();
        this.changeListeners = new HashSet();
        this.committed = false;
        this.committedState = ControlTimerState.INVALID;
        this.pendingState = ControlTimerState.INVALID;
        this.lastNotified = ControlTimerState.INVALID;
        Preconditions.checkNotNull(iface, source, values, defaultValue);
        this.source = source;
        this.defaultValue = defaultValue;
        this.stateListener = new DiagnosticTimerController$StateListener(this, null);
        this.view = new DiagnosticTimerView(values, this.defaultValue);
        // On/off changes in the view go to setValue, and time button presses go to refresh.
        view.addOnOffListener(new TimerOnOffCallback(this));
        view.addTimeButtonListener(new TimerRenewCallback(this));
        iface.addStateListener(stateListener, this.source);
        // With every state still INVALID, this restores the off value, clears the user override
        // and shows the reading.
        updateViews();
    }

    public static DiagnosticTimerController create(ControlInterface iface, Option source)
    {
        // The controller offers the single value ON with OFF as its default, so choosing OFF
        // clears the timer without opening a session.
        return new ProtectionController(iface, source, new Object[] {
            ControlTimerState.ON
        }, ControlTimerState.OFF);
    }

    /**
     * Falls back to the pending state for display without notifying change listeners or callbacks.
     */
    public final void reset()
    {
        committed = false;
        updateViews();
    }

    /**
     * Makes the committed state the pending one before clearing the flag, so currentState returns
     * the same object either way.
     */
    public final synchronized void commit()
    {
        pendingState = committedState;
        committed = false;
        view.hideUserTime();
    }

    public final void addCallback(Refreshable callback)
    {
        if(callback == null)
            return;
        callbacks.add(callback);
    }

    public final void fireCallbacks()
    {
        for(Iterator it = callbacks.iterator(); it.hasNext();)
        {
            Refreshable callback = (Refreshable)it.next();
            // The cast means this instance must be a ProtectionController, which is what create
            // builds.
            callback.onViewChanged((ProtectionController)this);
        }

    }

    public final void resetToDefault()
    {
        setValue(defaultValue);
    }

    // Renews the committed timer while keeping its value.
    public final void refresh()
    {
        try
        {
            TimerSession session = new TimerSession();
            // Keeps the existing value but takes a fresh duration from getRenewedDuration.
            committedState = new ControlTimerState(source, session.getRenewedDuration(), committedState.value);
            session.close();
        }
        catch(DiagnosticTimerController$SessionException e)
        {
            // On a session failure the committed flag and the listeners are left alone, and only
            // the views are redrawn.
            updateViews();
            return;
        }
        // A successful renewal makes the committed state current even if reset had cleared the
        // flag.
        committed = true;
        refreshIfChanged();
        updateViews();
        fireCallbacks();
    }

    public final void setValue(Object value)
    {
        // This is an identity comparison: only the exact defaultValue object skips the session,
        // and an equal but distinct object opens one.
        if(value != defaultValue)
        {
            boolean wasCommitted = committed;
            try
            {
                // The flag is raised before the session opens and restored from wasCommitted on
                // failure, so a failed attempt leaves it as it was.
                committed = true;
                TimerSession session = new TimerSession();
                committedState = new ControlTimerState(source, session.getDuration(), value);
                session.close();
            }
            catch(DiagnosticTimerController$SessionException e)
            {
                committed = wasCommitted;
                updateViews();
                return;
            }
        } else
        {
            // The default takes a zero duration and needs no session.
            committedState = new ControlTimerState(source, 0, defaultValue);
            committed = true;
        }
        refreshIfChanged();
        updateViews();
        fireCallbacks();
    }

    private void refreshIfChanged()
    {
        ControlTimerState state = committed ? committedState : pendingState;
        // Uses sameStateAs rather than identity, so a rebuilt but equivalent state does not notify
        // again. For example, with committed false and pendingState the same as lastNotified,
        // nothing fires.
        if(!state.sameStateAs(lastNotified))
        {
            lastNotified = state;
            notifyChangeListeners();
        }
    }

    public final boolean isValueSet()
    {
        // True when the current state reports isOff. The state is chosen by the committed flag, as
        // in currentState.
        return committed ? committedState.isOff() : pendingState.isOff();
    }

    public final void addChangeListener(ChangeCallback listener)
    {
        changeListeners.add(listener);
    }

    private void notifyChangeListeners()
    {
        for(Iterator it = changeListeners.iterator(); it.hasNext();)
        {
            ChangeCallback listener = (ChangeCallback)it.next();
            listener.changed();
        }

    }

    public final ControlTimerState currentState()
    {
        return committed ? committedState : pendingState;
    }

    public final void updateViews()
    {
        // The on/off control is set first from the current state, then the override area from
        // committedState, then the reading area from pendingState.
        updateDisplay();
        applyCommitted();
        applyPending();
    }

    private void applyPending()
    {
        ControlTimerState state;
        // An INVALID pending state means no reading is available yet.
        if((state = pendingState) == ControlTimerState.INVALID)
        {
            view.showReading();
            return;
        }
        if(state.isOff())
        {
            view.hideReading();
            return;
        } else
        {
            view.showCurrentState(state.isAlwaysOn(), state.getDisplayText(), state.getDisplayTextWithUnits());
            return;
        }
    }

    private void applyCommitted()
    {
        ControlTimerState k = committedState;
        // An uncommitted controller shows no override even if committedState holds a value.
        if(!committed || k == ControlTimerState.INVALID)
        {
            view.clearUserOverride();
            return;
        }
        if(k.isOff())
            view.showUserOverride(k.getDisplayText());
        else
            view.showUserTimeout(k.isAlwaysOn(), k.getDisplayText(), k.getDisplayTextWithUnits());
    }

    private void updateDisplay()
    {
        ControlTimerState state = currentState();
        // INVALID and off states both restore the off value; any other state's value selects the
        // on/off control.
        if(state.isOff() || state == ControlTimerState.INVALID)
            view.restoreOffValue();
        else
            view.setOnOffValue(state.value);
    }

    /**
     * These static accessors let other classes, such as TimerOnOffCallback, reach the view, the
     * source, pendingState and refreshIfChanged.
     */
    public static DiagnosticTimerView getView(DiagnosticTimerController x0)
    {
        return x0.view;
    }

    public static Option getSource(DiagnosticTimerController x0)
    {
        return x0.source;
    }

    public static Class loadClass(String name)
    {
        try
        {
            try
            {
                return Class.forName(name);
            }
            catch(ClassNotFoundException e)
            {
                // A missing class is rethrown as NoClassDefFoundError with the original as its
                // cause. The outer catch passes any throwable on unchecked.
                throw new NoClassDefFoundError().initCause(e);
            }
        }
        catch(Throwable thrown)
        {
            throw rethrow(thrown);
        }
    }

    public static ControlTimerState setPendingState(DiagnosticTimerController x0, ControlTimerState x1)
    {
        // Returns the assigned state; listeners hear nothing until refreshFrom is called.
        return x0.pendingState = x1;
    }

    public static void refreshFrom(DiagnosticTimerController x0)
    {
        x0.refreshIfChanged();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // T is erased, so the cast performs no check. The RuntimeException return type only lets
        // callers write throw rethrow(e).
        throw (T) thrown;
    }
}
