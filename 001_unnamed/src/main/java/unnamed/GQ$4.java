package unnamed;

public final class GQ$4
    implements UpdateCallback
{

    /**
     * The view's time button renews the committed timer.
     */
    public final void onUpdate()
    {
        controller.refresh();
    }

    public GQ$4(GQ controller)
    {
        this.controller = controller;
    }

    private final GQ controller;
}
