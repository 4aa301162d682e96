/*
 * Wraps a Gate model and a ProtectionController view as a refreshable model with three flags:
 * selected is set by the caller, ready is sampled from model.isOpen() when load runs, and valid is
 * resampled on each model update. The readiness checks combine these flags. Selection and view
 * changes both call reloadData(true). Reset and commit reach the view before the superclass, and
 * commit also reloads the parent context in between.
 */
package unnamed;

import java.awt.Component;

public final class ChannelPanel extends AbstractModel implements Refreshable {

    private boolean selected;
    private Gate model;
    private boolean ready;
    private boolean valid;
    private final ProtectionController view;
    private Controller parentContext;


    public ChannelPanel(Gate model, Controller parentContext, Owner owner) {
        super(owner);
        selected = false;
        // The model must be non-null; parentContext is not checked, although the view and commit
        // both use it.
        Preconditions.requireNonNull(model);
        this.model = model;
        this.parentContext = parentContext;
        addDependency(this.model);
        addDependency(parentContext);
        initialize();
        setSubject(this.model);
        view = ProtectionController.create(parentContext, new Option(Option.STANDARD));
        // The view reports back through onViewChanged.
        view.addCallback(this);
        // The panel starts disabled, whatever initialize set.
        enabled = false;
    }

    public final Component getView() {
        return view.view;
    }

    public final int getIndex() {
        return view.currentState().seconds;
    }

    public final boolean isFullyReady() {
        // Needs all three flags, so an unselected panel is never fully ready even when the gate is
        // open.
        if (selected && valid && ready)
            return true;
        else
            return false;
    }

    public final boolean isIdle() {
        // Idle ignores selection: it only needs the gate to have been closed both at load and at
        // the last update.
        if (!ready && !valid)
            return true;
        else
            return false;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
        reloadData(true);
    }

    public final void onUpdate(ModelChangeEvent changeEvent) {
        // Only valid follows updates; ready keeps the value sampled in load until load runs again.
        valid = model.isOpen();
        refreshView();
    }

    public final void load() {
        super.load();
        ready = model.isOpen();
    }

    public final boolean canStart() {
        if (super.canStart() && ready)
            return true;
        else
            return false;
    }

    public final void onViewChanged(ProtectionController controller) {
        reloadData(true);
    }

    public final void reset() {
        view.reset();
        super.reset();
    }

    public final void commit() {
        view.commit();
        parentContext.reload();
        super.commit();
    }


}
