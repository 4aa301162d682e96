package unnamed;

public final class GQ$2
    implements UpdateCallback
{

    /**
     * Commits the on/off value from the view each time the view reports a change.
     */
    public final void onUpdate()
    {
        controller.setValue(GQ.getView(controller).getOnOffValue());
    }

    public GQ$2(GQ controller)
    {
        this.controller = controller;
    }

    private final GQ controller;
}
