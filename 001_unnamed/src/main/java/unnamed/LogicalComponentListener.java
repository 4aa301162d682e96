/*
 * Relays change records from the component registry to the owning LogicalComponentModel:
 * childChanged values go to its child handler as an EventSource, and visibilityChanged values go
 * to its visibility setter as a Boolean.
 */
package unnamed;

public final class LogicalComponentListener implements ModelChangeListener
{

    private final LogicalComponentModel model;

    LogicalComponentListener(LogicalComponentModel model)
    {
        this.model = model;
    }

    public final void onChange(ActionRecord event)
    {
        assert(event.getSource() == LogicalComponentModel.getComponentRegistry(this.model))
            : "This listener is only for the logical components model!";

        if (event.kind == ChangeKind.childChanged)
        {
            LogicalComponentModel.dispatchChildEvent(model, (EventSource)event.value);
        }
        else if (event.kind == ChangeKind.visibilityChanged)
        {
            LogicalComponentModel.dispatchVisibleChanged(model, (Boolean)event.value);
        }
        else
        {
            // With assertions disabled, other kinds are silently ignored.
            assert(false): "This listener should only get model changes for logical component changes!";
        }
    }
}
