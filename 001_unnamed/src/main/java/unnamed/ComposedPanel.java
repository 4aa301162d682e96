/*
 * Combines a summary bus, a three-slot details controller, an optional unit, a sensor and a
 * location config into one refreshable panel. The constructor attaches and listens to each model,
 * builds a content helper from the factory over the sensor and config, and finally points the
 * protection panel back at this object as its source. Update, view-change and change-event
 * callbacks all refresh that protection panel, and events from anything other than the unit also
 * refresh the view. The accessors delegate slot and descriptor queries to the details controller
 * and widget queries to the summary, then derive Tx/Rx selections, link states and display text
 * from the summary's status widgets.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JComponent;

public final class ComposedPanel extends BasePanel2 implements Refreshable, ComponentSupport {

    private final Bus summary;
    private final TripleSlotController details;
    /**
     * May be null; when null it is neither attached nor listened to, and describe returns
     * "Unknown" for any index other than 0.
     */
    private final Sided unit;
    private final ContentHelper helper;
    /**
     * Built before the fields are set; its source is set only at the end of the constructor.
     */
    private ProtectionPanel contentPanel;

    public ComposedPanel(Context context, Bus summary, TripleSlotController details, Sided unit, Sensor sensor, LocationConfigModel config, HelperFactory factory) {
        this(context, summary, details, unit, sensor, config, factory, false);
    }

    public ComposedPanel(Context context, Bus summary, TripleSlotController details, Sided unit, Sensor sensor, LocationConfigModel config, HelperFactory factory, boolean hideCaption) {
        super(context);
        // The unit is left out of this check because a null unit is allowed and handled below.
        Preconditions.checkNotNull(new Object[]{summary, details, sensor, config, factory});

        contentPanel = new ProtectionPanel(hideCaption, true);

        this.summary = summary;
        this.details = details;
        this.unit = unit;

        attach(this.summary);
        attach(this.details);
        attach(sensor);
        attach(config);

        // Each model is cast to ModelListener2, so every one passed in must also implement it or
        // construction fails with a ClassCastException.
        listen((ModelListener2) this.summary);
        listen((ModelListener2) this.details);
        listen((ModelListener2) sensor);
        listen((ModelListener2) config);

        if (this.unit != null) {
            attach((ChildNode) this.unit);
            listen((ModelListener2) this.unit);
        }

        // Built after all models are attached, so the helper is created with the panel fully
        // wired.
        helper = factory.create(this, new ContentSource(sensor, config));

        // Set last so the protection panel refers back to this object only once every field is
        // ready.
        contentPanel.source = this;
    }

    public final void onUpdate() {
        super.onUpdate();
        contentPanel.refresh();
    }

    public final void onViewChanged(ProtectionController controller) {
        contentPanel.refresh();
    }

    /**
     * A change from any source refreshes the protection panel; only sources other than the unit
     * also trigger refreshView.
     */
    public final void onEvent(ChangeEvent4 changeEvent) {
        checkChanged(changeEvent.getSource());
        contentPanel.refresh();
    }

    private void checkChanged(Object obj) {
        if (obj == unit)
            return;

        refreshView();
    }

    public final Sided getUnit() {
        return unit;
    }

    public final Component getTopComponent() {
        return details.getFirstComponent();
    }

    public final Component getSecondComponent() {
        return details.getSecondComponent();
    }

    public final Component getThirdComponent() {
        return details.getThirdComponent();
    }

    public final Widget getSummaryWidget() {
        return summary.widget();
    }


    public final SlotValue getSecondValue() {
        return details.getSecondValue();
    }

    public final SlotValue getThirdValue() {
        return details.getThirdValue();
    }

    public final SlotValue getFirstValue() {
        return details.getFirstValue();
    }

    public final Widget primary() {
        return summary.primary();
    }

    public final Widget secondary() {
        return summary.secondary();
    }

    public final boolean isSummaryReady() {
        return summary.isReady();
    }

    /**
     * Which unit is Tx online, as the summary last read it.
     */
    public final UnitSelection getTxOnline() {
        return selectionOf(getSummaryWidget());
    }

    /**
     * Which unit's receiver is online, writing to the bus.
     */
    public final UnitSelection getRxOnline() {
        return selectionOf(primary());
    }

    /**
     * Which unit's ODU the online receiver takes its data from; BOTH when either.
     */
    public final UnitSelection getRxSource() {
        return selectionOf(secondary());
    }

    /**
     * The summary widgets must be StatusWidget instances, or this cast throws ClassCastException.
     */
    private static UnitSelection selectionOf(Widget widget) {
        return ((ProtectionStatusMonitor.StatusWidget) widget).getSelection();
    }

    /**
     * On while some unit transmits; null while the summary has not been read.
     */
    public final LinkState getTxState() {
        return stateOf(getTxOnline());
    }

    /**
     * On while some unit's receiver writes to the bus; null while the summary has not been read.
     */
    public final LinkState getRxState() {
        return stateOf(getRxOnline());
    }

    /**
     * Returns null until the summary is ready. After that, NONE gives off and PRIMARY, SECONDARY
     * or BOTH give on; for example, a Tx selection of BOTH makes getTxState return on.
     */
    private LinkState stateOf(UnitSelection selection) {
        if (!isSummaryReady())
            return null;

        return selection == UnitSelection.NONE ? LinkState.off : LinkState.on;
    }

    public final String getTxOnlineText() {
        return textOf(getTxOnline());
    }

    public final String getRxOnlineText() {
        return textOf(getRxOnline());
    }

    /**
     * A single unit is named as describe gives it; BOTH and NONE print as they are.
     */
    private String textOf(UnitSelection selection) {
        if (selection == UnitSelection.PRIMARY)
            return describe(0);

        if (selection == UnitSelection.SECONDARY)
            return describe(1);

        return selection.toString();
    }

    /**
     * The node is protected when its protection type pairs it with a partner.
     */
    public final boolean isProtected() {
        ProtectionType type = details.getLineDescriptor();
        return type != null && type.hasPartner;
    }

    /**
     * The Rx source can be locked unless the protection is tributary, where the receiver has only
     * its own ODU.
     */
    public final boolean getRxSourceLock() {
        ProtectionType type = details.getLineDescriptor();
        return type != null && !type.isTributary();
    }

    public final boolean isDetailsReady() {
        return details.isReady();
    }

    /**
     * Index 0 builds the primary label from the details label. Any other index is treated as the
     * secondary unit and uses the details name, but only while a unit is present and available.
     * For example, describe(1) with no unit returns "Unknown". The line descriptor is dereferenced
     * without a null check.
     */
    public final String describe(int index) {
        ProtectionType type = details.getLineDescriptor();
        String label;

        if (index == 0) {
            label = details.getLabel();

            return type.appendPrimaryLabel(label);
        }

        if (unit == null || unit.isAvailable() != true)
            return "Unknown";

        label = details.getName();

        return type.appendSecondaryLabel(label);

    }

    /**
     * Updates the helper before returning its component, so callers get content that reflects the
     * latest model state.
     */
    public final JComponent getContent() {
        helper.update();
        return helper.getComponent();
    }

    public final JComponent getPanel() {
        return contentPanel;
    }

    /**
     * Returns the protection panel itself, not the helper's component that getContent returns.
     */
    public final JComponent getContentComponent() {
        return getPanel();
    }

    public final String getUnitName() {
        return unit.getName();
    }
}
