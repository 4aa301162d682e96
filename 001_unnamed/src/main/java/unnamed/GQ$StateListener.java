package unnamed;

public final class GQ$StateListener
    implements TimerStateListener
{

    /**
     * The source check runs only when assertions are enabled. The state then becomes pending,
     * listeners fire if it differs, and the views redraw.
     */
    public final void stateChanged(ControlTimerState state)
    {
        if(!GQ$StateListener.$assertionsDisabled && !state.source.equals(GQ.getSource(controller)))
            throw new AssertionError((new StringBuffer()).append(state.source).append(" != ").
                append(GQ.getSource(controller)).toString());
        GQ.setPendingState(controller, state);
        GQ.refreshFrom(controller);
        controller.updateViews();
    }

    private GQ$StateListener(GQ controller)
    {
        this.controller = controller;
    }

    /**
     * The second argument is ignored.
     */
    public GQ$StateListener(GQ controller, TimerOnOffCallback unused)
    {
        this(controller);
    }

    public static final boolean $assertionsDisabled = !(GQ.cachedClass == null ?
        (GQ.cachedClass = GQ.loadClass("unnamed.GQ")) : GQ.cachedClass).desiredAssertionStatus();
    private final GQ controller;

}
