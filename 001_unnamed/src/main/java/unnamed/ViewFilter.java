/*
 * Slot action for a SystemUnitsPanel: clears the item's text, removes its slot from the detector
 * state with list reloads suppressed, then refreshes the panel and requests a screen reload.
 */
package unnamed;

public final class ViewFilter {
    private final SystemUnitsPanel owner;

    public ViewFilter(SystemUnitsPanel systemUnitsPanel) {
        this.owner = systemUnitsPanel;
    }

    public final void apply(EditHost item) {
        item.setText("");
        SystemUnitsPanel.setSuppressUpdates(this.owner, true);
        SystemUnitsPanel.getDetectorState(this.owner).removeNode(item.getSlot());
        SystemUnitsPanel.setSuppressUpdates(this.owner, false);
        SystemUnitsPanel.refreshPanel(this.owner);
        SystemUnitsPanel.requestReload(this.owner);
    }
}
