/*
 * Shows a module's performance views, taken from a TributaryMonitorView that is looked up by a
 * configuration key. bind first installs the module's monitoring checkbox, direction panel,
 * summary panel and graph panel, then binds the base context. On each model change the panel shows
 * either those views or a no-data message, depending on whether the module reports monitoring as
 * active.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public final class PerformancePanel extends BasePanel {

    public PerformancePanel () {
        layoutComponents ();
    }

    private void layoutComponents () {
        this.noDataLabel.setText ("The selected module has no performance data, please select another module.");
        this.noDataLabel.setIcon ( AppIcon.INFO.createIcon () );
        this.noDataLabel.setHorizontalAlignment (SwingConstants.RIGHT);
        // Stays hidden until onModelChanged decides between this label and the other panels.
        this.noDataLabel.setVisible (false);

        JPanel spacer = new JPanel ();
        Dimension size = new Dimension (200, 200);
        spacer.setMinimumSize (size);
        spacer.setPreferredSize (size);
        // The 200 by 200 spacer holds the setup area's size until showModule replaces it with the
        // module's direction panel.
        this.noSetupPanel.add (spacer);
        this.noSetupPanel.setVisible (false);
        UiTheme.setTitledBorder (this.noSetupPanel, "Monitor Setup");

        this.performancePanel.setVisible (false);

        setLayout (new GridBagLayoutLowMem ());

        // The no-data label and the config panel share cell (0, 0); onModelChanged leaves exactly
        // one of them visible.
        add (this.noDataLabel,
                 GridBagUtil.createCell (0, 0));
        add (this.configPanel,
                 GridBagUtil.createCell (0, 0));
        add (this.noSetupPanel,
                 GridBagUtil.createCell (0, 1));
        add (this.performancePanel,
                 GridBagUtil.createCellWithInsets (1, 1,
                                                   new Insets (0, 24, 0, 0)));
        add (new FillerPanel (), GridBagUtil.createDefaultCell (2, 2));
    }

    public final ConfigKey[] getRequiredKeys () {
        return new ConfigKey[] {
            this.performanceSetting
        };
    }

    public final void bind (final ContextSource cfg) {
        // onModelChanged reads currentModule without a null check, so the module is installed
        // before the context is bound.
        showModule ((TributaryMonitorView) cfg.lookup ( this.performanceSetting ));
        super.bindContext (cfg);
    }

    private void showModule (final TributaryMonitorView tribMonView) {
        // A null view fails here, before any panel has been emptied.
        Preconditions.checkNotNull (tribMonView);
        this.currentModule = tribMonView;
        // Each call clears the previous module's components, so rebinding swaps the module in
        // place.
        configPanel.removeAll ();
        configPanel.add (this.currentModule.getMonitoringCheckBox ());
        this.noSetupPanel.removeAll ();
        this.noSetupPanel.add (this.currentModule
                                   .getDirectionPanel ());
        // Calling validate after removeAll and add lays out the new children at once.
        this.noSetupPanel.validate ();
        JPanel performanceBox;
        UiTheme.setTitledBorder (performanceBox = new ToggleablePanel (new GridBagLayoutLowMem ()),
                                   "Performance (since last setup change)");
        performanceBox.add (this.currentModule.getSummaryPanel (),
                 GridBagUtil.createFullCell (0, 0, 1, 1, 1.0, 0.0,
                                             17, 2,
                                             new Insets (0, 0, 6, 0))
                 );
        performanceBox.add (this.currentModule.getGraphPanel (),
                 GridBagUtil.createCellWithInsets (0, 1,
                                                   new Insets (0, 0, 0, 12))
                 );
        this.performancePanel.removeAll ();
        this.performancePanel.add (performanceBox,
                                   GridBagUtil.createFullCell (0, 0, 1, 1, 1.0, 0.0,
                                                               17, 2,
                                                               new Insets (0, 0, 12, 0))
                                   
                                   );
        this.performancePanel.validate ();     
    }

    public final void onModelChanged (final EventSource source,
                                        final ChangeEvent4 event)  {
        boolean tiServ;
        // One flag drives all four: true shows the config, setup and performance panels and hides
        // the no-data label, and false does the reverse.
        this.configPanel.setVisible (tiServ = this.currentModule.isMonitorActive ());
        this.noSetupPanel.setVisible (tiServ);
        this.performancePanel.setVisible (tiServ);
        this.noDataLabel.setVisible (!tiServ);
    }

    public final void setPanelEnabled (final boolean enabled) {
        super.setPanelEnabled (enabled);
        this.configPanel.setEnabled (enabled);
        // noDataLabel is not included, so its enabled state does not follow the panel.
        this.performancePanel.setEnabled (enabled);
        this.noSetupPanel.setEnabled (enabled);
    }

    private final JPanel noSetupPanel = new ToggleablePanel ();
    private final JPanel performancePanel = new ToggleablePanel (new GridBagLayoutLowMem ());
    private TributaryMonitorView currentModule;
    private JLabel noDataLabel = new JLabel ();
    private JPanel configPanel = new ToggleablePanel ();

    /**
     * The single key this panel requires; getRequiredKeys returns it, and bind looks the module up
     * with it.
     */
    public static final ConfigKey performanceSetting =
        new ConfigKey (ComponentType.tributaryPerformanceViewModel,
                       ConfigName.VIEW);

}
