package unnamed;

public final class TimerOnOffCallback
    implements UpdateCallback
{

    /**
     * Commits the on/off value from the view each time the view reports a change.
     */
    public final void onUpdate()
    {
        controller.setValue(GQ.getView(controller).getOnOffValue());
    }

    public TimerOnOffCallback(GQ controller)
    {
        this.controller = controller;
    }

    private final GQ controller;
}
