/*
 * Calls the controller's refresh, which renews the timer, whenever the view reports an update.
 */
package unnamed;

public final class TimerRenewCallback
    implements UpdateCallback
{

    public final void onUpdate()
    {
        controller.refresh();
    }

    public TimerRenewCallback(DiagnosticTimerController controller)
    {
        this.controller = controller;
    }

    private final DiagnosticTimerController controller;
}
