/*
 * Receives the timer state changes of one DiagnosticTimerController: it checks, when assertions
 * are enabled, that each state comes from the controller's own source, stores it as the
 * controller's pending state, refreshes the controller and then updates its views.
 */
package unnamed;

public final class DiagnosticTimerController$StateListener
    implements TimerStateListener
{

    public final void stateChanged(ControlTimerState state)
    {
        // Skipped when assertions are disabled; a state from another source raises an
        // AssertionError naming both sources.
        if(!DiagnosticTimerController$StateListener.$assertionsDisabled && !state.source.equals(DiagnosticTimerController.getSource(controller)))
            throw new AssertionError((new StringBuffer()).append(state.source).append(" != ").
                append(DiagnosticTimerController.getSource(controller)).toString());
        DiagnosticTimerController.setPendingState(controller, state);
        DiagnosticTimerController.refreshFrom(controller);
        controller.updateViews();
    }

    private DiagnosticTimerController$StateListener(DiagnosticTimerController controller)
    {
        this.controller = controller;
    }

    /**
     * The second argument is ignored; construction goes through the private constructor.
     */
    public DiagnosticTimerController$StateListener(DiagnosticTimerController controller, TimerOnOffCallback unused)
    {
        this(controller);
    }

    /**
     * Set once from DiagnosticTimerController's desired assertion status, loading that class only
     * if cachedClass is still null.
     */
    public static final boolean $assertionsDisabled = !(DiagnosticTimerController.cachedClass == null ?
        (DiagnosticTimerController.cachedClass = DiagnosticTimerController.loadClass("unnamed.DiagnosticTimerController")) : DiagnosticTimerController.cachedClass).desiredAssertionStatus();
    private final DiagnosticTimerController controller;

}
