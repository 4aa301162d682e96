/*
 * Sends each event's range to the trail label of whichever chart panel the switcher has selected
 * at that moment.
 */
package unnamed;

public final class TabSwitchListener implements TabListener {
    private final TabSwitcher switcher;

    public TabSwitchListener(TabSwitcher switcher) {
        this.switcher = switcher;
    }

    public final void onSelect(TabEvent tabEvent) {
        TrafficChartPanel selected = TabSwitcher.getSelected(this.switcher);
        selected.chart.getTrailLabel().setRange(tabEvent);
    }
}
