package unnamed;

import java.awt.Component;

/**
 * Controller mapping three slots to values chosen through a shared
 * controller.
 *
 */
public final class TripleSlotController extends AbstractModel
implements SlotMapping, RingSupport {

    /** Model of the line. */
    private final CountdownModel lineModel;

    /** Controller shared by the slot controllers. */
    private final Controller controller;

    /** The first slot to control. */
    private final ProtectionController firstSlot;

    /** The second slot to control. */
    private final ProtectionController secondSlot;

    /** The third slot to control. */
    private final ProtectionController thirdSlot;

    /**
     * Registers this controller with its subordinate components.
     *
     * @param owner of the controller.
     * @param lineModel of the controller.
     * @param controller facilitating the slot assignments for this controller.
     */
    public TripleSlotController(final Owner owner,
            final CountdownModel lineModel, final Controller controller) {
        super(owner);
        // Only lineModel is checked; controller is registered as given.
        Preconditions.checkNotNull(lineModel);
        this.lineModel = lineModel;
        this.controller = controller;
        register(this.lineModel);
        register(this.controller);
        enabled = false;

        // A refresh from any of the three slots reloads the data of the whole controller, passing
        // true.
        final Refreshable refreshListener = new Refreshable() {
            public final void onViewChanged(final ProtectionController refreshable) {
                applyEnabled(TripleSlotController.this, true);
            }
        };
        // Each slot offers all SlotValue choices and starts at NONE. All three share one
        // controller.
        this.firstSlot =
                new ProtectionController(this.controller,
                        new SlotId(SlotId.FIRST),
                        SlotValue.choices(),
                        SlotValue.NONE);

        this.secondSlot =
                new ProtectionController(this.controller,
                        new SlotId(SlotId.SECOND),
                        SlotValue.choices(),
                        SlotValue.NONE);

        this.thirdSlot =
                new ProtectionController(this.controller,
                        new SlotId(SlotId.THIRD),
                        SlotValue.choices(),
                        SlotValue.NONE);

        this.firstSlot.addCallback(refreshListener);
        this.secondSlot.addCallback(refreshListener);
        this.thirdSlot.addCallback(refreshListener);

        // A change in any slot refreshes the view of the whole controller.
        final Callback3 changeListener = new Callback3() {
            public final void changed() {
                refreshAll(TripleSlotController.this);
            }
        };
        this.firstSlot.addChangeListener(changeListener);
        this.secondSlot.addChangeListener(changeListener);
        this.thirdSlot.addChangeListener(changeListener);
    }

    /**
     * The refresher is told of every slot change too, after the controller exists.
     */
    public final void setRefresher(final Refreshable refresher) {
        this.firstSlot.addCallback(refresher);
        this.secondSlot.addCallback(refresher);
        this.thirdSlot.addCallback(refresher);
    }

    /**
     * Only committed slots are visited, always in first, second, third order. Uncommitted slots
     * are skipped rather than reported as NONE.
     */
    public final void visitSides(final SideVisitor visitor) {
        if (this.firstSlot.committed) {
            visitor.visit(
                    SideKind.FIRST,
                    this.firstSlot.getSelection().seconds,
                    (SlotValue) this.firstSlot.getSelection().value);
        }

        if (this.secondSlot.committed) {
            visitor.visit(
                    SideKind.SECOND,
                    this.secondSlot.getSelection().seconds,
                    (SlotValue) this.secondSlot.getSelection().value);
        }

        if (this.thirdSlot.committed) {
            visitor.visit(
                    SideKind.THIRD,
                    this.thirdSlot.getSelection().seconds,
                    (SlotValue) this.thirdSlot.getSelection().value);
        }
    }

    public final ProtectionType getLineDescriptor() {
        return this.lineModel.getCurrentProtection();
    }

    public final boolean isReady() {
        return this.lineModel.isReady();
    }

    /** @return text for the associated slot. */
    public final String getLabel() {
        return this.lineModel.getEastUnitName();
    }

    public final String getName() {
        return this.lineModel.getWestUnitName();
    }

    /** @return GUI for first slot panel. */
    public final Component getFirstComponent() {
        return this.firstSlot.view;
    }

    /** @return GUI for second slot panel. */
    public final Component getSecondComponent() {
        return this.secondSlot.view;
    }

    /** @return GUI for third slot panel. */
    public final Component getThirdComponent() {
        return this.thirdSlot.view;
    }

    public final void revert() {
        // The slots are reset before the base revert.
        this.firstSlot.reset();
        this.secondSlot.reset();
        this.thirdSlot.reset();
        super.revert();
    }

    public final void apply() {
        // All three slots are committed before the shared controller refreshes, so it sees the
        // complete set; the base apply runs last.
        this.firstSlot.commit();
        this.secondSlot.commit();
        this.thirdSlot.commit();
        this.controller.refresh();
        super.apply();
    }

    /**
     * @return the value chosen for the second slot, or none if nothing is selected.
     */
    public final SlotValue getSecondValue() {
        // Index 0 is the no-selection entry, so NONE is returned without reading its value.
        if (this.secondSlot.getSelection().seconds == 0) {
            return SlotValue.NONE;
        }
        return (SlotValue) this.secondSlot.getSelection().value;
    }

    /**
     * @return the value chosen for the third slot, or none if nothing is selected.
     */
    public final SlotValue getThirdValue() {
        if (this.thirdSlot.getSelection().seconds == 0) {
            return SlotValue.NONE;
        }
        return (SlotValue) this.thirdSlot.getSelection().value;
    }

    /**
     * @return the value chosen for the first slot, or none if nothing is selected.
     */
    public final SlotValue getFirstValue() {
        if (this.firstSlot.getSelection().seconds == 0) {
            return SlotValue.NONE;
        }
        return (SlotValue) this.firstSlot.getSelection().value;
    }

    /**
     * Reloads the data of the specified controller.
     *
     * @param controller to reload.
     * @param enabled flag passed on.
     */
    public static void applyEnabled(final TripleSlotController controller,
            final boolean enabled) {
        controller.reloadData(enabled);
    }

    /**
     * Refreshes the view of the specified controller.
     *
     * @param controller to refresh.
     */
    public static void refreshAll(final TripleSlotController controller) {
        controller.refreshView();
    }
}
