/*
 * Panel that shows the component held by a dashboard view model, bound under one required key, and
 * rebuilds its contents on each refresh.
 */
package unnamed;

import javax.swing.JComponent;

public final class ContentPanel extends ModulePanelBase
{
    private static final ConfigKey requiredKey;
    private DashboardViewModel device;
    private JComponent view;
    
    @Override
    public final ConfigKey[] getRequiredKeys() {
        // Builds a new array on each call, so changing the returned array leaves the stored key
        // untouched.
        return new ConfigKey[] { ContentPanel.requiredKey };
    }
    
    @Override
    public final void bind(final ContextSource params) {
        // Stores the model, in use while the panel is shown; the visible component changes at the next refresh.
        this.device = (DashboardViewModel)params.get(ContentPanel.requiredKey);
        this.bindContext(params);
    }
    
    @Override
    public final void onModelChanged(final EventSource context22, final ChangeEvent4 changeEvent4) {
    }
    
    @Override
    public final void setActive(final boolean active) {
        super.setActive(active);
        // Before the first refresh there is no view yet, so only the panel's own active state
        // changes.
        if (this.view != null) {
            this.view.setVisible(active);
        }
    }
    
    @Override
    public final void refresh() {
        super.refresh();
        // Clearing the children and resetting the layout leaves exactly one child after each
        // refresh. refresh needs bind to have run first, because it reads the bound model's
        // component.
        this.removeAll();
        this.setLayout(new GridBagLayoutManager());
        this.add(this.view = this.device.component, GridBagUtil.createDefaultCell(0, 0));
        this.validate();
        this.repaint();
    }
    
    static {
        requiredKey = new ConfigKey(ComponentType.ethernetDashboardViewModel, ConfigName.view);
    }
}
