/*
 * Keeps one TrafficChartPanel selected among the wrapped chart panels and links a container chart
 * to it. Lead-label events on the container go to the selected chart's trail label, and range
 * events on the container go to the selected chart's applyRange. The constructor clears the first
 * panel's track state and selects it.
 */
package unnamed;

public final class TabSwitcher {
    private TabPanel[] tabPanels;
    private TrafficChartPanel container;
    private TrafficChartPanel selected;

    public TabSwitcher(TrafficChartPanel[] chartPanels, TrafficChartPanel container) {
        this.container = container;
        this.tabPanels = new TabPanel[chartPanels.length];
        
        int i = 0;
        while (i < chartPanels.length) {
            TrafficChartPanel panel = chartPanels[i];
            this.tabPanels[i] = new TabPanel(this, panel);
            ++i;
        }
        
        this.container.chart.zoomEnabled = true;
        this.container.chart.getLeadLabel().addListener(new TabSwitchListener(this));
        this.container.chart.addRangeListener(new TabListener() {
            private final TabSwitcher switcher;
            
            {
                this.switcher = TabSwitcher.this;
            }
            
            public final void onSelect(TabEvent event) {
                TrafficChartPanel selected = TabSwitcher.getSelected(this.switcher);
                selected.chart.applyRange(event);
            }
        });
        
        // An empty panel array throws ArrayIndexOutOfBoundsException here.
        TabPanel.getTab(this.tabPanels[0]).chart.clearTrackState();
        this.select(TabPanel.getTab(this.tabPanels[0]));
    }

    private void select(TrafficChartPanel panel) {
        // Before switching, the old selection's lead and trail labels are reset; after linking,
        // the container's lead label and the new selection's trail label are reset.
        if (this.selected != null) {
            this.selected.chart.getLeadLabel().reset();
            this.selected.chart.getTrailLabel().reset();
        }

        this.selected = panel;
        this.container.linkTo(panel);
        this.container.chart.getLeadLabel().reset();
        this.selected.chart.getTrailLabel().reset();
    }

    public static TrafficChartPanel getSelected(TabSwitcher switcher) {
        return switcher.selected;
    }

    public static void setSelected(TabSwitcher switcher, TrafficChartPanel panel) {
        switcher.select(panel);
    }

    public static TrafficChartPanel getContainer(TabSwitcher switcher) {
        return switcher.container;
    }
}
