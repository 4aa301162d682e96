/*
 * Passes the view's current on/off value to the controller's setValue whenever the view reports an
 * update.
 */
package unnamed;

public final class TimerOnOffCallback
    implements UpdateCallback
{

    public final void onUpdate()
    {
        controller.setValue(DiagnosticTimerController.getView(controller).getOnOffValue());
    }

    public TimerOnOffCallback(DiagnosticTimerController controller)
    {
        this.controller = controller;
    }

    private final DiagnosticTimerController controller;
}
