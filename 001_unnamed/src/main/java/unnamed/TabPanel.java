/*
 * Wraps one TrafficChartPanel for a TabSwitcher and turns activation events from that chart's lead
 * label into a selection. The chart becomes the switcher's selected panel if it is not already,
 * and the event is passed to the container's setSampleRange.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;

public final class TabPanel extends ToggleablePanel {
    private TrafficChartPanel tab;
    private final TabSwitcher outer;

    public TabPanel(TabSwitcher tabSwitcher, TrafficChartPanel tab) {
        super();
        this.outer = tabSwitcher;
        this.tab = tab;
        this.tab.chart.setBorder(BorderFactory.createBevelBorder(1));
        this.hookTabSelection();
        this.setLayout(new BorderLayout());
        this.setBorder(BorderFactory.createLineBorder(Color.GRAY));
        this.setPreferredSize(new Dimension(0, 0));
    }

    private void hookTabSelection() {
        this.tab.chart.getLeadLabel().addListener(new TabListener() {
            private final TabPanel tabPanel;

            {
                this.tabPanel = TabPanel.this;
            }

            public final void onSelect(TabEvent tabEvent) {
                if (!tabEvent.isActivated()) {
                    return;
                }
                // Selecting only on a change avoids select resetting the labels of a panel that is
                // already selected.
                if (TabSwitcher.getSelected(TabPanel.getOuter(this.tabPanel)) != TabPanel.getTab(this.tabPanel)) {
                    TabSwitcher.setSelected(TabPanel.getOuter(this.tabPanel), TabPanel.getTab(this.tabPanel));
                }
                TabSwitcher.getContainer(TabPanel.getOuter(this.tabPanel)).setSampleRange(tabEvent);
            }
        });
    }

    public static TrafficChartPanel getTab(TabPanel tabPanel) {
        return tabPanel.tab;
    }

    public static TabSwitcher getOuter(TabPanel tabPanel) {
        return tabPanel.outer;
    }
}
