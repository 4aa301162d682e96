/*
 * Combines two bucketed models into one composite, registering both as child models and as event
 * sources; onEvent hands every change event straight to relayEvent. The boolean argument of
 * getItems and getCount picks the primary model when true and the secondary when false, and
 * getCount returns that model's getStatus.
 */
package unnamed;

import java.util.List;

public final class DualListModel extends CompositeModel implements EventHandler {
    private final BucketedDataModel primary;
    private final BucketedDataModel secondary;
    
    public DualListModel(final Context context, final BucketedDataModel primary, final BucketedDataModel secondary) {
        super(context);
        this.primary = primary;
        this.secondary = secondary;
        this.addModel(this.primary);
        this.addModel(this.secondary);
        this.addEventSource((EventSource) this.primary);
        this.addEventSource((EventSource) this.secondary);
    }
    
    public final void onEvent(final ChangeEvent4 event) {
        super.relayEvent(event);
    }
    
    public final List getItems(final boolean primary) {
        return (primary ? this.primary : this.secondary).getBucketList();
    }
    
    public final int getCount(final boolean primary) {
        return (primary ? this.primary : this.secondary).getStatus();
    }
}
