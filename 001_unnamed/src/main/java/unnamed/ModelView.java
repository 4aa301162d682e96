/*
 * Wraps a model and a controller behind a ProtectionController widget, whose view is the component
 * to show. Each widget change reloads the data. apply commits the widget and refreshes the
 * controller after the base apply; revert resets the widget after the base revert. It starts
 * disabled and can start only while the model is enabled.
 */
package unnamed;

import java.awt.Component;

public class ModelView extends StatefulModel implements StateListener3, Lifecycle, Refreshable
{
    private final Model model;
    private ProtectionController widget;
    private final Controller controller;

    public ModelView(Model model, Controller controller, Context context)
    {
        super(context);
        Preconditions.checkNotNull(model, controller);
        this.model = model;
        this.controller = controller;
        this.register(this.model);
        this.register(controller);
        // The widget is built on the controller with the default option, and this view receives
        // its change callbacks.
        this.widget = ProtectionController.create(controller, new Option(Option.DEFAULT));
        this.widget.addCallback(this);
        this.enabled = false;
    }

    public final boolean isEnabled4()
    {
        return this.model.isEnabled();
    }

    public final int getSelectedIndex()
    {
        // isReady is final and returns true, so this always reads the widget's current state.
        if(!this.isReady())
        {
            throw new IllegalStateException();
        }
        else
        {
            return this.widget.currentState().seconds;
        }
    }

    public final Component getView()
    {
        return this.widget.view;
    }

    public final boolean isReady()
    {
        return true;
    }

    public final boolean canStart()
    {
        return this.isEnabled4();
    }

    public final void onViewChanged(ProtectionController protectionController)
    {
        // Callbacks are expected only from this view's own widget.
        assert protectionController == this.widget;

        this.reloadData(true);
    }

    public final void apply()
    {
        // Order: base apply first, then the widget commit, then the controller refresh.
        super.apply();
        this.widget.commit();
        this.controller.refresh();
    }

    public final void revert()
    {
        super.revert();
        this.widget.reset();
    }
}
